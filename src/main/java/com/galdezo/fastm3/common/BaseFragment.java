/*
 * Abstract fragment base for the screens. onCreateView fetches the application, then calls
 * initView and initEvent in that order and returns mView. Subclasses must therefore assign mView
 * inside initView, since findViewById and the title helpers all read it. Screen metrics and
 * imageUtil are filled only by the three-argument constructor; the no-argument one leaves them
 * zero or null. handleUiData and handleError are empty hooks that the async loader calls with
 * request results.
 */
package com.galdezo.fastm3.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.galdezo.fastm3.R;
import com.galdezo.fastm3.application.BaseApplication;
import com.galdezo.fastm3.application.SystemBarTintManager;
import com.galdezo.fastm3.utils.ImageUtil;

/**
 * Fragment基类
 * 
 */
public abstract class BaseFragment extends Fragment {
	protected BaseApplication mApplication;
	protected Activity mActivity;
	protected Context mContext;

	protected View mView;

	// 屏幕显示区域宽度（像素）
	protected int mScreenWidth;
	// 屏幕显示区域高度（像素）
	protected int mScreenHeight;

	protected float mDensity;

	public static int refresh = 0;
	public static int loadMore = 1;

	public int pageNow = 1;
	public int pageSize = 8; // 8条记录一页
	public int refreshOrLoadMore = refresh;

	public ImageUtil imageUtil;

	public BaseFragment() {
	}

	/**
	 * mActivity must be non-null, because its window manager is read right away to measure the
	 * display.
	 */
	public BaseFragment(BaseApplication mApplication, Activity mActivity, Context mContext) {
		super();
		this.mApplication = mApplication;
		this.mActivity = mActivity;
		this.mContext = mContext;

		DisplayMetrics metric = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		mScreenWidth = metric.widthPixels; // 屏幕宽度（像素）
		mScreenHeight = metric.heightPixels; // 屏幕高度（像素）
		mDensity = metric.density; // 屏幕密度（0.75 / 1.0 / 1.5）

		imageUtil = new ImageUtil(mContext);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reassigned from the host activity, so mApplication is set even when the no-argument
		// constructor was used.
		mApplication = (BaseApplication) this.getActivity().getApplication();
		// initView runs before initEvent, so listeners can be attached to views that already
		// exist.
		initView();
		initEvent();

		// If initView left mView null, the fragment has no UI.
		return mView;
	}

	/**
	 * 重写此方法，在此方法内进行View的事件监听
	 */
	protected abstract void initEvent();

	/**
	 * 重写此方法，在此方法中进行View的初始化
	 */
	protected abstract void initView();

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Throws NullPointerException if mView has not been set yet.
	 */
	public View findViewById(int id) {
		return mView.findViewById(id);
	}

	public void handleUiData(Object obj, Object loadDataObject) {

	}

	public void handleError(Object obj, Object loadDataObject) {

	}

	/**
	 * Unlike the activity version, this sets only the text: no back button and no status bar tint.
	 */
	public void initTitile(String titileName) {
		getTextview(R.id.title).setText(titileName);
	}

	public TextView getTextview(int textId) {
		return (TextView) findViewById(textId);
	}

	public void setImmerStatusBar(){
		setImmerStatusBar(R.color.Green);
	}
	
	private SystemBarTintManager tintManager;
	/**
	 * Does nothing below KitKat; exceptions are printed and ignored.
	 */
	public void setImmerStatusBar(int colorId){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try{
				getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
				
				if (getActivity() != null) {
					tintManager = new SystemBarTintManager(getActivity());
			        tintManager.setStatusBarTintColor(getResources().getColor(colorId));
			        tintManager.setStatusBarTintEnabled(true);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Only works while the fragment is attached, since getActivity() must be non-null.
	 */
	public void sendBroadcast(Intent intent) {
		getActivity().sendBroadcast(intent);
	}
}
