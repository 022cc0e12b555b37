/*
 * Carries the locker and delivery choices for one parcel, identified by express_no; every value,
 * numeric codes included, is held as a string.
 */
package com.galdezo.fastm3.entity;

public class AssignLockerInfo {
	/**
	 * 储物柜id
	 */
	public String locker_id;
	/**
	 * 储物柜名称
	 */
	public String locker_name;
	/**
	 * 是否支持自动邮寄（0不支持，1支持）
	 */
	public String send_type;
	/**
	 * 当送到学校后，发送地址，具体地址在快递详情信息中
	 */
	public String send_place;
	/**
	 * 邮寄时间ID（0 最明天 1 两天后 2 最迟后天 3 最迟第三天）
	 */
	public String send_time_id;
	/**
	 * 快递单号
	 */
	public String express_no;
}
