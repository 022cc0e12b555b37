/*
 * Holds one coupon's amount and validity window, all kept as strings.
 */
package com.galdezo.fastm3.entity;

public class CouponInfo {
	/**
	 * 优惠券金额
	 */
	public String coupon_fund;
	/**
	 * 优惠券开始时间
	 */
	public String start_time;
	/**
	 * 优惠券结束时间
	 */
	public String end_time;
}
