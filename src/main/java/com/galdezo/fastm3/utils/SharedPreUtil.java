/*
 * Stores login, school and first-run state in separate private SharedPreferences files, each named
 * by one of the constants below. Writers use commit, so the values are on disk when the call
 * returns. Readers fill a fresh entity and use "" for any missing key, never null. The user file
 * is written whole by saveUserInfo and one field at a time by the update methods. The pattern flag
 * is tied to the username the user file holds when the flag is set, so user info must be saved
 * before setIsDrawPattern is called.
 */
package com.galdezo.fastm3.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdezo.fastm3.entity.SchoolInfo;
import com.galdezo.fastm3.entity.UserBaseInfo;

public class SharedPreUtil {

	/**
	 * Each constant names a preferences file. IS_FIRST_LAUNCH and IS_DRAW_PATTERN are also the key
	 * inside their own file, and any of them can be passed to clearShared.
	 */
	public static String IS_FIRST_LAUNCH = "IsFirstLaunch";
	public static String USER_INFO = "UserInfo";
	public static String IS_DRAW_PATTERN = "IsDrawPattern";
	public static String SCHOOL_INFO = "SchoolInfo";
	/*
	 * 保存大学的信息
	 */
	public static void saveSchoolInfo(Context mContext, SchoolInfo info) {
		SharedPreferences preferences = mContext.getSharedPreferences(SCHOOL_INFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// info must be non-null, since each of its fields is read directly.
		editor.putString("school_id", info.school_id);
		editor.putString("school_name", info.school_name);
		editor.putString("school_address", info.school_address);
		editor.commit();
	}
	
	public static SchoolInfo getSchoolInfo(Context mContext) {
		SchoolInfo info = new SchoolInfo();
		SharedPreferences preferences = mContext.getSharedPreferences(SCHOOL_INFO, Context.MODE_PRIVATE);
		info.school_id = preferences.getString("school_id", "");
		info.school_name = preferences.getString("school_name", "");
		info.school_address = preferences.getString("school_address", "");
		return info;
	}
	

	/**
	 * 保存用户的信息
	 * 
	 * @param mContext
	 * @param info
	 */
	public static void saveUserInfo(Context mContext, UserBaseInfo info) {
		SharedPreferences preferences = mContext.getSharedPreferences(USER_INFO,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		System.out.println("保存的->" + info.nickname);
		editor.putString("nickname", info.nickname);
		editor.putString("username", info.username);
		editor.putString("password", info.password);
		editor.putString("phone", info.phone);
		// head_url is stored under the key "imageurl", which getUserInfo and updateUserImageurl
		// also use, so the three must change together.
		editor.putString("imageurl", info.head_url);
		editor.putString("school_attr", info.school_attr);
		editor.putString("userid", info.userid);
		editor.commit();
	}
	
	public static void saveUserPwd(Context mContext,String newPwd){
		 SharedPreferences preferences = mContext.getSharedPreferences(USER_INFO,
				 Context.MODE_PRIVATE);
		 SharedPreferences.Editor editor = preferences.edit();
		 // Writes the same key as updateUserPassword, so the two have the same effect.
		 editor.putString("password", newPwd);
		 editor.commit();
	}
	

	/**
	 * 获取用户的基本信息
	 * 
	 * @param mContext
	 * @return
	 */
	public static UserBaseInfo getUserInfo(Context mContext) {
		UserBaseInfo info = new UserBaseInfo();
		SharedPreferences preferences = mContext.getSharedPreferences(USER_INFO,
				Context.MODE_PRIVATE);
		info.nickname = preferences.getString("nickname", "");
		info.username = preferences.getString("username", "");
		info.password = preferences.getString("password", "");
		info.phone = preferences.getString("phone", "");
		info.head_url = preferences.getString("imageurl", "");
		info.school_attr = preferences.getString("school_attr", "");
		info.userid = preferences.getString("userid", "");

		return info;
	}
	
	/**
	 * 只更新用户的昵称
	 * @param mContext
	 * @param nickname
	 */
	public static void updateUserNickname(Context mContext, String nickname) {
		SharedPreferences preferences = mContext.getSharedPreferences(USER_INFO,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("nickname", nickname);
		editor.commit();
	}
	
	/**
	 * 只更新用户的密码
	 * @param mContext
	 * @param password
	 */
	public static void updateUserPassword(Context mContext, String password) {
		SharedPreferences preferences = mContext.getSharedPreferences(USER_INFO,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("password", password);
		editor.commit();
	}
	
	/**
	 * 只更新用户的手机号
	 * @param mContext
	 * @param phone
	 */
	public static void updateUserPhone(Context mContext, String phone) {
		SharedPreferences preferences = mContext.getSharedPreferences(USER_INFO,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("phone", phone);
		editor.commit();
	}
	
	/**
	 * 只更新用户的头像
	 * @param mContext
	 * @param imageurl
	 */
	public static void updateUserImageurl(Context mContext, String imageurl) {
		SharedPreferences preferences = mContext.getSharedPreferences(USER_INFO,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("imageurl", imageurl);
		editor.commit();
	}

	/**
	 * 更新是否是第一次启动的状态
	 * 
	 * @param mContext
	 */
	public static void setNotFirstLaunch(Context mContext) {
		SharedPreferences preferences = mContext.getSharedPreferences(
				IS_FIRST_LAUNCH, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Only ever sets false; a missing key reads back as true in getIsFirstLaunch, which is how
		// a fresh install is detected.
		editor.putBoolean(IS_FIRST_LAUNCH, false);
		editor.commit();
	}

	/** 判断是否第一次启动该应用 */
	public static boolean getIsFirstLaunch(Context mContext) {
		SharedPreferences preferences = mContext.getSharedPreferences(
				IS_FIRST_LAUNCH, Context.MODE_PRIVATE);
		return preferences.getBoolean(IS_FIRST_LAUNCH, true);
	}

	/**
	 * 保存是否是第一次画案的状态
	 * 
	 * @param mContext
	 */
	public static void setIsDrawPattern(Context mContext, boolean isDraw) {
		SharedPreferences preferences = mContext.getSharedPreferences(
				IS_DRAW_PATTERN, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(IS_DRAW_PATTERN, isDraw);
		// Records the current username with the flag so getIsDrawPattern can ignore the flag after
		// a different user logs in.
		editor.putString("username", getUserInfo(mContext).username);
		editor.commit();
	}

	/** 判断是否第一次画案 */
	public static boolean getIsDrawPattern(Context mContext) {
		SharedPreferences preferences = mContext.getSharedPreferences(
				IS_DRAW_PATTERN, Context.MODE_PRIVATE);
		String userName = getUserInfo(mContext).username;
		String preUserName = preferences.getString("username", "");
		// True only if the stored flag is true and was saved for the current username. For
		// example, after setIsDrawPattern(ctx, true) as user A and a later saveUserInfo as user B,
		// this returns false until the flag is set again. If no user was ever saved, both names
		// read as "" and the flag alone decides.
		return userName.equals(preUserName) && preferences.getBoolean(IS_DRAW_PATTERN, false);
	}
	
	 /** 清空数据 */
    public static void clearShared(Context mContext, String name) {
    	SharedPreferences preferences = mContext.getSharedPreferences(
				name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
    	// Removes every key in the named file; for example, USER_INFO wipes all login fields, and
    	// the defaults come back on the next read.
    	editor.clear();
    	editor.commit();
    }
}
