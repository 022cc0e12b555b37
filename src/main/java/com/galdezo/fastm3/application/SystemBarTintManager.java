/*
 * Adds a colored strip of status bar height to the top of an activity's decor view, under a
 * translucent status bar, or reuses the strip already there; it starts hidden, so callers set a
 * color and then enable it.
 */
package com.galdezo.fastm3.application;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galdezo.fastm3.utils.BaseUtil;

/**
 * 沉浸式状态栏：在透明状态栏下方铺一层颜色
 */
public class SystemBarTintManager {

	private static final String TINT_VIEW_TAG = "SystemBarTintView";

	private final View mStatusBarTintView;

	public SystemBarTintManager(Activity activity) {
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		// Looking up by tag keeps repeated construction on the same activity from stacking several
		// strips.
		View tintView = decorView.findViewWithTag(TINT_VIEW_TAG);
		if (tintView != null) {
			// 同一页面再次设置时沿用已有的着色层
			mStatusBarTintView = tintView;
			return;
		}
		mStatusBarTintView = new View(activity);
		mStatusBarTintView.setTag(TINT_VIEW_TAG);
		// The decor view is a FrameLayout, so these params with TOP gravity pin the strip to the
		// top edge at the height from BaseUtil.getStatusBarHeight.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, BaseUtil.getStatusBarHeight(activity));
		params.gravity = Gravity.TOP;
		mStatusBarTintView.setLayoutParams(params);
		mStatusBarTintView.setVisibility(View.GONE);
		decorView.addView(mStatusBarTintView);
	}

	public void setStatusBarTintColor(int color) {
		mStatusBarTintView.setBackgroundColor(color);
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}
}
