/*
 * Starts vibrations through a Vibrator service that is looked up once and cached in a static
 * field, so later calls reuse it whatever context they pass.
 */
package com.galdezo.fastm3.utils;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtil {
	private static Vibrator vibrator = null;

	public static void startVibrator(Context context) {
		if (vibrator == null) {
			vibrator = (Vibrator) context
					.getSystemService(Context.VIBRATOR_SERVICE);
		}
		// One fixed 1000 ms vibration.
		vibrator.vibrate(1000);
	}

	public static void startVibrator(Context context, long[] pattern, int type) {
		if (vibrator == null) {
			vibrator = (Vibrator) context
					.getSystemService(Context.VIBRATOR_SERVICE);
		}
		// 按照pattern模式来震动，type表示是否循环，-1为不循环
		vibrator.vibrate(pattern, type);

	}
}
