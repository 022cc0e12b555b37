/*
 * Hosts three express lists in a ViewPager, under a three-button radio group with a sliding tab
 * indicator. onCreate injects the views, sets the title and the tab count, installs the listeners,
 * and then builds one ExpressFragment per status and attaches them to the pager. The radio group
 * and the pager keep each other in step. Checking a button moves the pager, and selecting a page
 * checks its button. While the pager scrolls, the indicator moves by the scroll offset.
 */
package com.galdezo.fastm3.ui.myexpress;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galdezo.fastm3.R;
import com.galdezo.fastm3.adapter.MyBaseAdapter;
import com.galdezo.fastm3.adapter.mylocker.ViewPagerAdapter;
import com.galdezo.fastm3.application.Constants;
import com.galdezo.fastm3.common.BaseActivity;
import com.galdezo.fastm3.view.ScllorTabView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的快递
 * 
 */
public class MyExpressActivity extends BaseActivity implements MyBaseAdapter.OnItemClickListener{
	@ViewInject(R.id.my_locker_radiogroup)
	private RadioGroup radiogroup;
	@ViewInject(R.id.my_locker_radio_one)
	private RadioButton radio_one;
	@ViewInject(R.id.my_locker_radio_two)
	private RadioButton radio_two;
	@ViewInject(R.id.my_locker_radio_three)
	private RadioButton radio_three;

	
	@ViewInject(R.id.my_locker_viewPager)
	private ViewPager viewPager;
	@ViewInject(R.id.title_left_img)
	private ImageView title_left_img;
	@ViewInject(R.id.title_right_img)
	private ImageView title_right_img;
	@ViewInject(R.id.my_locker_radio_line)
	private ScllorTabView scllorTabView;

	private List<Fragment> listFragments;
	private ViewPagerAdapter viewPagerAdapter;
	private Context mContext;
	private MyExpressActivity mActivity;

	/**
	 * This must equal the three radio buttons and the three fragments that requestData builds.
	 */
	private int groupSize = 3;// 标签个数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_locker);
		ViewUtils.inject(this);
		mContext = this;
		mActivity = this;
		initView();
		initEvent();
		requestData();
	}

	private void initView() {
		initTitile("我的快递");
		// The indicator is split into groupSize equal tabs.
		scllorTabView.setTabNum(groupSize);
	}

	/**
	 * 创建各状态的快递列表页
	 */
	private void requestData() {
		// List order fixes the page indexes: 0 is to assign, 1 is to pick up and 2 is history.
		// The radio switch and onPageSelected both rely on this order.
		listFragments = new ArrayList<Fragment>();
		ExpressFragment assignExpressFragment = new ExpressFragment(Constants.EXPRESS_STATUS_ASSIGN);//待指派
		listFragments.add(assignExpressFragment);
		ExpressFragment waitExpressFragment = new ExpressFragment(Constants.EXPRESS_STATUS_WAIT);//待领取
		listFragments.add(waitExpressFragment);
		ExpressFragment historyExpressFragment = new ExpressFragment(Constants.EXPRESS_STATUS_HISTORY);//历史
		listFragments.add(historyExpressFragment);
		viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(),
				listFragments, R.id.my_locker_viewPager);
		viewPager.setAdapter(viewPagerAdapter);
	}

	private void initEvent() {
		// 设置viewpager监听器
		viewPager.setOnPageChangeListener(new MyViewPagerChangeListener());
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each button maps to the fragment at the same index in listFragments.
				switch (checkedId) {

				case R.id.my_locker_radio_one:
					viewPager.setCurrentItem(0);
					break;
				case R.id.my_locker_radio_two:
					viewPager.setCurrentItem(1);
					break;
				case R.id.my_locker_radio_three:
					viewPager.setCurrentItem(2);
					break;

				}
			}
		});
		// Checking the first button fires the listener installed just above, which asks for page
		// 0. This only works because the listener is set first.
		radio_one.setChecked(true);
	}

	/**
	 * viewpager监听事件类
	 * 
	 */
	class MyViewPagerChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Example: halfway from page 0 to page 1, position is 0 and positionOffset is 0.5, so
			// the indicator sits between the first two tabs.
			scllorTabView.setOffset(position, positionOffset);
		}

		@Override
		public void onPageSelected(int position) {
			// Checking the button fires onCheckedChanged, which then asks the pager for the page
			// that is already shown.
			switch (position) {
			case 0:
				radio_one.setChecked(true);
				break;
			case 1:
				radio_two.setChecked(true);
				break;
			case 2:
				radio_three.setChecked(true);
				break;
			}
		}
	}

	@Override
	public void itemClick(View v, int groupPosition, int childPosition) {
		
	}

}
