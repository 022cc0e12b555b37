/*
 * Pairs sign-in credentials with the account's spending total, phone, nickname and pending counts;
 * every value, the counts included, is a string.
 */
package com.galdezo.fastm3.entity;

public class LoginAccount {
	public String username;
	public String password;
	/**
	 * 总支出
	 */
	public String total_amount;
	/**
	 * 手机号
	 */
	public String phone;
	/**
	 * 用户昵称
	 */
	public String nickname;
	/**
	 * 消息数量
	 */
	public String msg_number;
	/**
	 * 待取件数量
	 */
	public String wait_pickup_number;
	/**
	 * 未分拣数量
	 */
	public String not_assign_number;
	/**
	 * 学校ID
	 */
	public String school_id;
}
