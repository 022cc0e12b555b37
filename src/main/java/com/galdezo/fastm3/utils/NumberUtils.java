/*
 * Rounds doubles to text with exactly one, two or three decimal places. The "#0" part keeps at
 * least one integer digit, so 0.5 gives "0.50" in the two-place form, and the decimal separator
 * follows the default locale.
 */
package com.galdezo.fastm3.utils;

import java.text.DecimalFormat;

public class NumberUtils {
	
	/**
	 * 将double 保留一位小数
	 * @param d
	 */
	public static String formatOneDecimal(double d){
		DecimalFormat df = new DecimalFormat("#0.0");
		return df.format(d);
	}
	
	/**
	 * 将double 保留两位小数
	 * @param d
	 */
	public static String formatTwoDecimals(double d){
		DecimalFormat df = new DecimalFormat("#0.00");
		return df.format(d);
	}
	
	/**
	 * 将double 保留三位小数
	 * @param d
	 */
	public static String formatThreeDecimals(double d){
		DecimalFormat df = new DecimalFormat("#0.000");
		return df.format(d);
	}
	
	
	public static void main(String args[]) {
		
	}
}
