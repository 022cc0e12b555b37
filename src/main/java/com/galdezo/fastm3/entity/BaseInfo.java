/*
 * Holds the school and account fields shared by RegisterInfo and UserBaseInfo; DatabaseUtils fills
 * the account fields from User table columns.
 */
package com.galdezo.fastm3.entity;

public class BaseInfo {
	/**
	 * 学校ID
	 */
	public String school_id;
	/**
	 * 学校名称
	 */
	public String school_name;
	/**
	 * 是否要创建连接（0 创建连接 1 使用id登录 不需要创建连接）
	 */
	public String school_attr;
	/**
	 * 用户ID
	 */
	public String userid;
	/**
	 * 用户账号
	 */
	public String username;
	/**
	 * 密码
	 */
	public String password;
	/**
	 * 手机号
	 */
	public String phone;
	/**
	 * 头像存储地址
	 */
	public String head_url;
}
