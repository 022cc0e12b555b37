/*
 * Parses "yyyy-MM-dd" strings into Date, returning null when parsing fails.
 */
package com.galdezo.fastm3.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {

	/**
	 * "yyyy-MM-dd" 格式的字符串转为日期，无法解析时返回 null
	 */
	public static Date StringToDate(String date) {
		try {
			// A new formatter on each call means no SimpleDateFormat instance is shared between
			// threads.
			return new SimpleDateFormat("yyyy-MM-dd").parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}
}
