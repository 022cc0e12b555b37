/*
 * Static helpers for toasts, one shared loading dialog, one shared no-data label, activity
 * launches with a slide animation, phone masking and a decimal limit on input fields. The dialog
 * and the label are each held in a static field, so only one of each exists at a time and each
 * show call first closes the previous one.
 */
package com.galdezo.fastm3.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galdezo.fastm3.R;
import com.galdezo.fastm3.common.AsyncDataActivity;

/**
 * 界面帮助类：提示、加载框与页面跳转
 */
public class UIHelper {

	/**
	 * Set by showLoadingDialog and cleared by closeLoadingDialog; alertLoadingDialogText acts only
	 * while it is non-null.
	 */
	private static Dialog loadingDialog;
	private static View noDataToast;

	public static void ToastMessage(Context context, String msg) {
		Toast(context, msg).show();
	}

	/**
	 * Returned unshown so a caller can adjust it before calling show.
	 */
	public static Toast Toast(Context context, String msg) {
		return Toast.makeText(context, msg, Toast.LENGTH_SHORT);
	}

	public static void showLoadingDialog(Context context) {
		showLoadingDialog(context, "加载中...");
	}

	public static void showLoadingDialog(Context context, String msg) {
		// Closing first means a second call replaces the dialog instead of leaving an earlier one
		// open with no reference left to close it.
		closeLoadingDialog();
		loadingDialog = new Dialog(context, R.style.loading_dialog);
		loadingDialog.setContentView(R.layout.loading_dialog);
		alertLoadingDialogText(msg);
		loadingDialog.show();
	}

	/**
	 * 修改正在显示的加载框的文字
	 */
	public static void alertLoadingDialogText(String msg) {
		if (loadingDialog != null) {
			((TextView) loadingDialog.findViewById(R.id.tipTextView)).setText(msg);
		}
	}

	public static void closeLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// Cleared even when the dialog was not showing, so later text changes are ignored until a
		// new dialog is shown.
		loadingDialog = null;
	}

	/**
	 * 显示加载框约2秒，然后把结果交给该页面的 handleUiData
	 */
	public static void showLoadDialog2s(final Context context, String msg, final int what) {
		// The context must be an AsyncDataActivity, or the cast after 2000 ms throws; handleUiData
		// then receives what and null data on the main thread.
		showLoadingDialog(context, msg);
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				closeLoadingDialog();
				((AsyncDataActivity) context).handleUiData(what, null);
			}
		}, 2000);
	}

	public static void startActivity(Context context, Class<?> cls) {
		startActivity(context, cls, null);
	}

	public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		startActivityAnim(context);
	}

	/**
	 * 页面切换动画
	 */
	public static void startActivityAnim(Context context) {
		// Only an Activity can override its transition; other contexts launch without the
		// animation.
		if (context instanceof Activity) {
			((Activity) context).overridePendingTransition(R.anim.enter_right_to_left, R.anim.exit_right_to_left);
		}
	}

	/**
	 * 隐藏手机号中间四位
	 */
	public static String hidePhone(String phone) {
		// Strings shorter than 11 characters come back unchanged, and null becomes "".
		if (phone == null || phone.length() < 11) {
			return phone == null ? "" : phone;
		}
		// Keeps the first three characters and everything from index 7, so "12345678901" becomes
		// "123****8901"; longer strings keep all their trailing characters.
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}

	/**
	 * 在页面上显示无数据的提示，下次请求返回时移除
	 */
	public static void addToast(Activity activity, String msg) {
		closeNoToast();
		TextView view = (TextView) activity.getLayoutInflater().inflate(R.layout.common_toast, null);
		view.setText(msg);
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
		noDataToast = view;
	}

	public static void closeNoToast() {
		if (noDataToast != null && noDataToast.getParent() != null) {
			((ViewGroup) noDataToast.getParent()).removeView(noDataToast);
		}
		noDataToast = null;
	}

	/**
	 * 限制输入框小数点后的位数
	 */
	public static void setPricePoint(final EditText editText, final int digits) {
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				int point = s.toString().indexOf(".");
				// With digits 2, "12.345" has its point at 2 and three decimals (6 - 2 - 1), so
				// delete(5, 6) leaves "12.34". The delete triggers this method again, which then
				// finds nothing to cut; text without a point is never cut.
				if (point >= 0 && s.length() - point - 1 > digits) {
					s.delete(point + digits + 1, s.length());
				}
			}
		});
	}
}
