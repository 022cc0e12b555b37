/*
 * Shows a full-screen three-page image guide with a dot indicator, then moves to LoginActivity.
 * There are three ways out: the skip button, a tap on the last page, or a swipe past the last
 * page. canClick records whether the last page is selected. misScrolled records whether the latest
 * gesture was a drag that never settled, and the scroll-state listener uses it to detect the swipe
 * past the end.
 */
package com.galdezo.fastm3.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galdezo.fastm3.R;
import com.galdezo.fastm3.adapter.GrabViewPagerAdapter;
import com.galdezo.fastm3.common.BaseActivity;
import com.galdezo.fastm3.utils.UIHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 *
 */
public class GuideActivity extends BaseActivity {
	@ViewInject(R.id.guide_viewpager)
	private ViewPager guide_viewpager;// 页卡内容
	@ViewInject(R.id.guide_jump_btn)
	private TextView guide_jump_btn;// 跳过按钮
	@ViewInject(R.id.guide_dots_group)
	private RadioGroup guide_dots_group;
	/**
	 * One page and one dot are created for each entry in images.
	 */
	private int dotsCount;
	private List<View> views = new ArrayList<View>();
	private Context mContext;
	private GrabViewPagerAdapter adapter;
	private boolean canClick = false;
	private boolean misScrolled = true;
	/**
	 * Drawable ids; adding an entry adds a page and a dot.
	 */
	int images[] = { R.drawable.guide1, R.drawable.guide2, R.drawable.guide3 };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_guide);
		ViewUtils.inject(this);
		mContext = this;
		initView();
		initCarouselDots();
	}
	@SuppressLint("InflateParams")
	private void initView() {
		dotsCount = images.length;
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < images.length; i++) {
			// These ImageViews get no image here; the images array is handed to
			// GrabViewPagerAdapter together with them.
			ImageView layout = new ImageView(this);
			layout.setBackgroundColor(getResources().getColor(R.color.White));
			layout.setLayoutParams(mParams);
			layout.setScaleType(ImageView.ScaleType.FIT_CENTER);
			views.add(layout);
		}
		adapter = new GrabViewPagerAdapter(views, images);
	
		guide_viewpager.setAdapter(adapter);
		guide_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The dot index equals the page index, because initCarouselDots adds one button
				// per page in order.
				getRadioButton(position).setChecked(true);
				if (guide_viewpager.getCurrentItem() == guide_viewpager.getAdapter().getCount() - 1) {
					canClick = true;
				} else {
					canClick = false;
				}
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageScrollStateChanged(int state) {
				switch (state) {
				case ViewPager.SCROLL_STATE_IDLE:// 滑动结束后
					// Reaching IDLE with misScrolled false means a DRAGGING state had no SETTLING
					// after it. On the last page that is a drag past the end: drag left on page 3,
					// no page to settle on, IDLE arrives with false, and login opens. A normal
					// swipe from page 2 to 3 passes through SETTLING, which sets true, so it
					// stays.
					if (guide_viewpager.getCurrentItem() == guide_viewpager.getAdapter().getCount() - 1) {
						if (!misScrolled) {
							UIHelper.startActivity(mContext, LoginActivity.class);
							finish();
						}
					}
					misScrolled = true;
					break;
				case ViewPager.SCROLL_STATE_DRAGGING:// 拖动
					misScrolled = false;
					break;
				case ViewPager.SCROLL_STATE_SETTLING:// 抬起手时
					misScrolled = true;
					break;
				}
			}
		});
		guide_viewpager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (canClick) {
					// A lift that ends a drag (misScrolled cleared) is a swipe, which the pager or
					// the IDLE case above handles; only a tap opens the login screen here.
					if (event.getAction() == MotionEvent.ACTION_UP && misScrolled) {
						UIHelper.startActivity(mContext, LoginActivity.class);
						finish();
					}
				}
				// Returning false leaves the touch to the pager, so swiping still works.
				return false;
			} 
		});
		 
		guide_jump_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.startActivity(mContext, LoginActivity.class);
				finish();
			}
		});
	}
	private void initCarouselDots() {
		// Each dot is 20x20 pixels with a 30-pixel left margin.
		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(20, 20);
		params.setMargins(30, 0, 0, 0);
		for (int i = 0; i < dotsCount; i++) {
			RadioButton button = new RadioButton(mContext);
			button.setBackgroundResource(R.drawable.viewpager_dots_selector);
			button.setButtonDrawable(R.drawable.viewpager_dots_selector);
			guide_dots_group.addView(button, i, params);
		}
		// The first dot is checked here because onPageSelected is not called for the starting
		// page.
		getRadioButton(0).setChecked(true);
	}
	private RadioButton getRadioButton(int position) {
		// The cast relies on the group holding only the RadioButtons added above.
		return (RadioButton) guide_dots_group.getChildAt(position);
	}
}
