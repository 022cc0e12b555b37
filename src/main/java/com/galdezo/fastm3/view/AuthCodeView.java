/*
 * Text button that, once started, disables itself and counts down sixty seconds in its own text,
 * then restores the saved text and re-enables itself.
 */
package com.galdezo.fastm3.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 获取验证码按钮：点击后倒计时，结束前不能再次点击
 */
public class AuthCodeView extends TextView {

	private static final long COUNT_DOWN = 60 * 1000L;

	private CharSequence normalText;
	private CountDownTimer timer;

	public AuthCodeView(Context context) {
		super(context);
	}

	public AuthCodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startOrNotifyTimer() {
		if (timer != null) {
			// A non-null timer means a countdown is running, so repeated calls do nothing until
			// onFinish clears it.
			return;
		}
		normalText = getText();
		setEnabled(false);
		timer = new CountDownTimer(COUNT_DOWN, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Adding 999 rounds up, so 59400 ms left shows 60 and 400 ms shows 1.
				setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
			}

			@Override
			public void onFinish() {
				timer = null;
				setText(normalText);
				setEnabled(true);
			}
		}.start();
	}
}
