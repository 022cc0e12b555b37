/*
 * Holds wallet balances (available, total and frozen) plus the coupon count, all as strings.
 */
package com.galdezo.fastm3.entity;

public class WalletInfo {
	/**
	 * 可用金额
	 */
	public String useable_amount;
	/**
	 * 总金额
	 */
	public String total_amount;
	/**
	 * 冻结金额
	 */
	public String freeze_amount;
	/**
	 * 优惠券数量
	 */
	public String coupon_number;
}
