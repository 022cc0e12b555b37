/*
 * Splits the time left until a "yyyy-MM-dd HH:mm:ss" deadline into {hours, minutes, seconds}, the
 * layout SyncThread counts down. Both methods write into and return the same instance field, so a
 * later call overwrites arrays returned earlier.
 */
package com.galdezo.fastm3.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

	private int[] times = new int[3];

	@SuppressLint("SimpleDateFormat")
	public int[] CountDown(String endTime) {
		Date today = new Date();// 得到当前时间
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		try {
			Date endData = sDateFormat.parse(endTime);// 把倒计时时间转换成date类型
			long wide = endData.getTime() - today.getTime();// 得到时间差，转换成毫秒
			long x = wide / 1000;// 把毫秒转换成秒 此时数据的数据为秒
			if (x > 0) {
				// Hours are not capped at 24; for example, 3725 seconds left gives {1, 2, 5}.
				times[0] = (int) (x / 3600);
				times[1] = (int) ((x - (times[0] * 3600)) / 60);
				times[2] = (int) (x - (times[0] * 3600) - (times[1] * 60));
			} else {
				times[0] = 0;
				times[1] = 0;
				times[2] = 0;
			}

		} catch (ParseException e) {
			e.printStackTrace();
			// On a string that cannot be parsed, a fresh zero array is returned and the shared
			// array keeps its previous values.
			return new int[3];
		}
		return times;
	}
	
	@SuppressLint("SimpleDateFormat")
	public int[] CountDown1(String endTime) {
		Date today = new Date();// 得到当前时间
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		try {
			Date endData = sDateFormat.parse(endTime);// 把倒计时时间转换成date类型
			long wide = endData.getTime() - today.getTime();// 得到时间差，转换成毫秒
			long x = wide / 1000;// 把毫秒转换成秒 此时数据的数据为秒
			if (x > 0) {
				// Same split as CountDown, done with remainders: 3725 gives 5 seconds, 2 minutes
				// and 1 hour.
				times[2] = (int) (x % 60);
				times[1] = (int) ((x / 60) % 60);
				times[0] = (int) ((x / 60) / 60);
			} else {
				times[0] = 0;
				times[1] = 0;
				times[2] = 0;
			}

		} catch (ParseException e) {
			e.printStackTrace();
			return new int[3];
		}
		return times;
	}
}
