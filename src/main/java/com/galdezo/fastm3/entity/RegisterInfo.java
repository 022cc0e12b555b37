/*
 * Holds registration input: the BaseInfo fields plus the repeated password and the verification
 * code.
 */
package com.galdezo.fastm3.entity;

public class RegisterInfo extends BaseInfo{
	/**
	 * 重复输入的密码
	 */
	public String repassword;
	/**
	 * 验证码
	 */
	public String authcode;
}
