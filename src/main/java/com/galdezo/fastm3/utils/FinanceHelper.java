/*
 * Converts money amounts between fen and yuan and validates input strings. Each check applies a
 * pattern chosen by a key and shows a toast through UIHelper when the input fails; an unknown key
 * or a match returns true.
 */
package com.galdezo.fastm3.utils;

import android.content.Context;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 资金操作类
 *
 */
public class FinanceHelper {
	
	
	/**
	 * Builds a DecimalFormat pattern with the given number of fixed decimals: 2 gives "##0.00",
	 * and 0 or a negative value gives "##0".
	 */
	public static String getFormatPattern(int precision){
		
		String pattern="##0";
		if(precision>0){
		   //add point at end
		  	pattern+=".";
		}

	   for(int i=0;i<precision;i++){
		  pattern+="0";
	   }
		
		return pattern;
	}

	/**
	 * 格式化钱,从分转换成元,格式## 0.00
	 * @param price
	 * @return
	 */
	public static String formatPrice(double price) {
		DecimalFormat formater = new DecimalFormat(getFormatPattern(2));
		// Divides fen by 100 and pads to two decimals: 1234 gives "12.34" and 5 gives "0.05".
		return formater.format(price / 100);
	}
	
	
	/**
	 * 格式化钱,从元转换成分
	 * @param price
	 * @return
	 */
	public static String parsePrice(double price){
		DecimalFormat formater = new DecimalFormat(getFormatPattern(0));
		// Multiplies yuan by 100 and rounds to a whole number using DecimalFormat's default
		// half-even mode: 0.125 becomes 12.5, which prints as "12".
		return formater.format(price * 100);
	}

    /**
     * 验证方法
	 * @param context
	 * @param inputTxt
	 * @param identifying
     * @return
     */
	public static boolean isVerifyRegex(Context context,String inputTxt , String identifying) {
		System.out.println("inputText---->"+inputTxt);
		// identifying selects the rule by exact string, and a null identifying throws
		// NullPointerException here. Pattern.matches tests the entire input, so each pattern must
		// match all of it.
		if (identifying.equals("phone-1")) {
			// 移动号码正则表达式：^(134|135|136|137|138|139|150|151|152|157|158|159|182|183|184|178|147)\d{8}$
			if(!Pattern.matches("^(13(4|5|6|7|8|9)|15(0|1|2|7|8|9)|18(2|3|4|7|8)|178|147)\\d{8}$", inputTxt)){
				UIHelper.ToastMessage(context, "输入的移动手机号码有误！");
				return false;
			}
		} else if (identifying.equals("phone-2")) {
			// 联通号码正则表达式：
			if(!Pattern.matches("^(13(0|1|2)|15(5|6)|18(5|6)|176|145)\\d{8}$", inputTxt)){
				UIHelper.ToastMessage(context,  "输入的联通手机号码有误！");
				return false;
			}
		} else if (identifying.equals("phone-3")) {
			// 电信号码正则表达式：
			if(!Pattern.matches("^((133|153|18(0|1|9)|177)\\d{8})|1349\\d{7}$", inputTxt)){
				UIHelper.ToastMessage(context,  "输入的手机号码有误！");
				return false;
			}
		} else if (identifying.equals("email")) {
			// 是否是邮箱
			if(!Pattern.matches("^([a-zA-Z0-9_.-]+)@([a-zA-Z0-9_-]{2,})((\\.[a-zA-Z_-]{2,3}){1,2})$",inputTxt)){
				UIHelper.ToastMessage(context,  "输入的邮箱地址有误！");
				return false;
			}
		} else if (identifying.equals("fix-phone-left")) {
			// 固话区号是否有3个或4个数字
			if(!Pattern.matches("^([0-9]){3,4}$",inputTxt)){
				UIHelper.ToastMessage(context,  "输入的电话区号有误！");
				return false;
			}
		} else if (identifying.equals("fix-phone-right")) {
			// 固话号码是否有7个或8个数字
			if(!Pattern.matches("^([0-9]){7,8}$",inputTxt)){
				UIHelper.ToastMessage(context,  "输入的电话号码有误！");
				return false;
			}
		} else if (identifying.equals("fax-no-left")) {
			// 传真号码是否有区号及是3个或4个数字
			if(!Pattern.matches("^([0-9]){3,4}$",inputTxt)){
				UIHelper.ToastMessage(context,  "输入的传真区号有误！");
				return false;
			}
		} else if (identifying.equals("fax-no-right")) {
			// 传真区号是否及是7个或8个数字
			if(!Pattern.matches("^([0-9]){7,8}$",inputTxt)){
				UIHelper.ToastMessage(context,  "输入的传真号码有误！");
				return false;
			}
		} else if (identifying.equals("password")) {
			// 密码
			if(!Pattern.matches("^[a-zA-Z\\d]{6,20}$",inputTxt)){
				UIHelper.ToastMessage(context,  "密码只能是由6-20个英文字母(区分大小写)或数字组成！");
				return false;
			}
		}
		return true;
	}




	
	/**
	 * 输入框的权限
	 *
	 * @param context
	 * @param inputTxt
	 */
	public static boolean checkInput(Context context,String inputTxt) {
		boolean result = true;

		// Commas inside the character class are literal, so commas are allowed too. The set covers
		// ASCII letters, digits and punctuation, the Latin-1 range, CJK ideographs, CJK and
		// full-width punctuation, and newline. The trailing * lets the empty string pass.
		String regEx="[A-Za-z0-9,\\u4e00-\\u9fa5,\\-,\\/,\\|,\\$,\\+,\\%,\\&,\\',\\(,\\),\\*,\\x20-\\x2f,\\x3a-\\x40,\\x5b-\\x60,\\x7b-\\x7e,\\x80-\\xff," +
				"\\u3000-\\u3002,\\u300a,\\u300b,\\u300e-\\u3011,\\u2014,\\u2018,\\u2019," +
				"\\u201c,\\u201d,\\u2026,\\u203b,\\u25ce,\\uff01-\\uff5e,\\uffe5,\\n]*";
		
		if (!Pattern.matches(regEx, inputTxt)) {
			UIHelper.ToastMessage(context, "请输入数字、字母、中文、中英文标点符号！");
			result = false;
		}
		return result;
	}

	
}
