/*
 * Forwards info and error messages to android.util.Log with the given tag.
 */
package com.galdezo.fastm3.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class FM3Log {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
