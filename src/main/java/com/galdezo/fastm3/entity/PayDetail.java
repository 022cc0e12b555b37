/*
 * Holds one top-up record: title, amount, time and order number, all as strings.
 */
package com.galdezo.fastm3.entity;

public class PayDetail {
	/**
	 * 充值标题
	 */
	public String pay_title;
	/**
	 * 充值金额
	 */
	public String charge_amount;
	/**
	 * 充值时间
	 */
	public String pay_time;
	/**
	 * 充值订单号
	 */
	public String order_sn;
}
