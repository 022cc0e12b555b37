/*
 * Plain billing stand-in for the Alipay payment helper, whose SDK and payment servers can't be had here.
 * Every payment answers unpaid, so onPayOK is never called unless a test's own call sets paid.
 */
package com.galdezo.util.alipay;

import android.app.Activity;
import android.widget.Toast;

public class AlipayUtil {
	public static boolean paid = false;

	private final Activity activity;
	private onPayOkListener listener;

	public interface onPayOkListener {
		void onPayOK();
	}

	public AlipayUtil(Activity activity) {
		this.activity = activity;
	}

	public void setOnPayOKListener(onPayOkListener listener) {
		this.listener = listener;
	}

	public void pay(String subject, String body, String price, String orderSn) {
		if (paid && listener != null) {
			listener.onPayOK();
		} else {
			Toast.makeText(activity, "支付未完成", Toast.LENGTH_SHORT).show();
		}
	}
}
