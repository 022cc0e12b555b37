/*
 * Handles the back key so that a first press shows a hint and opens a two-second window, and a
 * second press inside it calls the application's finishAllActivity; the activity forwards
 * onKeyDown here and returns the result.
 */
package com.galdezo.fastm3.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

import com.galdezo.fastm3.application.BaseApplication;

/**
 * 双击返回键退出应用
 */
public class DoubleClickExitHelper {

	private final Activity mActivity;
	private boolean isOnKeyBacking;
	private Toast mBackToast;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Closes the window when 2000 ms pass without a second press, so the next press starts over.
	 */
	private final Runnable onBackTimeRunnable = new Runnable() {
		@Override
		public void run() {
			isOnKeyBacking = false;
			if (mBackToast != null) {
				mBackToast.cancel();
			}
		}
	};

	public DoubleClickExitHelper(Activity activity) {
		mActivity = activity;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			// Non-back keys return false so the activity handles them itself.
			return false;
		}
		if (isOnKeyBacking) {
			// The pending reset is removed so it cannot fire after the exit.
			mHandler.removeCallbacks(onBackTimeRunnable);
			if (mBackToast != null) {
				mBackToast.cancel();
			}
			((BaseApplication) mActivity.getApplication()).finishAllActivity();
		} else {
			isOnKeyBacking = true;
			mBackToast = Toast.makeText(mActivity, "再按一次返回键退出应用", Toast.LENGTH_SHORT);
			mBackToast.show();
			mHandler.postDelayed(onBackTimeRunnable, 2000);
		}
		return true;
	}
}
