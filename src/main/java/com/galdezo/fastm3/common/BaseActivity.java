/*
 * Gives every activity shared setup and helpers. onCreate runs these in order: it removes the
 * title bar, registers the activity with the application, builds the helpers and fixes the
 * keyboard mode. Subclasses get a title bar with a back button, a tinted translucent status bar,
 * and paging fields for lists that refresh or load more.
 */
package com.galdezo.fastm3.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galdezo.fastm3.R;
import com.galdezo.fastm3.application.BaseApplication;
import com.galdezo.fastm3.application.SystemBarTintManager;
import com.galdezo.fastm3.utils.ImageUtil;
import com.galdezo.util.alipay.AlipayUtil;

import java.text.DecimalFormat;

public class BaseActivity extends AsyncDataActivity {
	/**
	 * This activity itself, set in onCreate.
	 */
	public Context mContext;
	public BaseActivity mActivity;

	public BaseApplication mApplication;

	public DoubleClickExitHelper mDoubleClickExitHelper;
	public ImageUtil imageUtil;
	public AlipayUtil alipayUtil;

	/**
	 * These are static but not final; refreshOrLoadMore holds one of the two values.
	 */
	public static int refresh = 0;
	public static int loadMore = 1;

	/**
	 * Paging starts at page 1 with 8 items per page.
	 */
	public int pageNow = 1;
	public int pageSize = 8;
	public int refreshOrLoadMore = refresh;

	public DecimalFormat formatter3 = new DecimalFormat("#.###");
	public DecimalFormat formatter2 = new DecimalFormat("#.##");

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature must come before any setContentView, so subclasses have to call
		// super.onCreate before setting their layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 取消标题栏

		mApplication = (BaseApplication) getApplication();
		mApplication.addActivity(this);

		mDoubleClickExitHelper = new DoubleClickExitHelper(this);

		imageUtil = new ImageUtil(this);

		alipayUtil = new AlipayUtil(BaseActivity.this);

		mContext = BaseActivity.this;
		mActivity = BaseActivity.this;
	    // 键盘弹出时调整页面大小
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 键盘弹出时平移页面（覆盖上一行的设置）
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	/**
	 * The layout must contain R.id.title and R.id.title_left_img, or this throws
	 * NullPointerException. Tapping the left image finishes the activity.
	 */
	public void initTitile(String titileName) {
		getTextview(R.id.title).setText(titileName);
		findViewById(R.id.title_left_img).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						finish();
					}
				});

		setImmerStatusBar();
	}

	public void setImmerStatusBar(int colorId){
		// Below KitKat (API 19) nothing happens, and any exception thrown while tinting is printed
		// and ignored.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
				// mActivity is set in onCreate, so the tint is applied only after onCreate has
				// run.
				if (mActivity != null) {
					tintManager = new SystemBarTintManager(mActivity);
					tintManager.setStatusBarTintColor(getResources().getColor(colorId));
					tintManager.setStatusBarTintEnabled(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private SystemBarTintManager tintManager;
	public void setImmerStatusBar(){
		setImmerStatusBar(R.color.Green);
	}
	/**
	 * Returns null if the current layout has no view with that id.
	 */
	public TextView getTextview(int textId) {
		return (TextView) findViewById(textId);
	}

	@Override
	public void finish() {
		super.finish();
	}

}
