/*
 * Static Android helpers: sending an SMS that carries a verification code, producing a six-digit
 * code, applying a bundled light font to a TextView, and reading the system status bar height in
 * pixels.
 */
package com.galdezo.fastm3.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.telephony.SmsManager;
import android.widget.TextView;

import java.security.SecureRandom;

/**
 * 基础工具类
 *
 */
public class BaseUtil {

    /**
     * 发送短信息
     * @param mobile
     * @param authCode
     */
	public static void sendMessage(String mobile,String authCode) {
    	String content = "【优取快递柜】亲爱的"+mobile+",您本次的验证码是"+authCode+"。有效期为30分钟，请及时验证。使用优取，取件无烦恼！";
		SmsManager mes = SmsManager.getDefault();
		// Null sent and delivery intents mean the caller gets no report of whether the SMS went
		// out.
		mes.sendTextMessage(mobile, null,content, null, null); 
	} 

	/**
	 * 生成6位验证码
	 * @return
	 */
	public static String getAuthCode(){
		SecureRandom random = new SecureRandom();   
		String ss = random.nextInt(1000000)+"";
		// nextInt(1000000) yields 0 to 999999, so a value below 100000 gives fewer digits (4321
		// becomes "4321") and the method retries; results therefore lie in 100000 to 999999.
		if(ss.length() != 6){
			return getAuthCode();
		}else{
			return ss;
		}
	}
	
    /**
     * 设置字体
     * @param context
     * @param textView
     */
	public static void setTextFont(Context context,TextView textView) {
		Typeface typeFace = Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Light.ttf");// 字体的获取
		textView.setTypeface(typeFace);

	}

	/**
	 * 获得状态栏的高度
	 *
	 * @param context
	 * @return
	 */
	public static int getStatusBarHeight(Context context) {

		int statusHeight = 0;
			// Looks up the platform's status_bar_height dimension; if that id is not found, the
			// method returns 0.
			int i = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (i > 0) {
				statusHeight = context.getResources().getDimensionPixelSize(i);
			}
		return  statusHeight;
	}
}
