/*
 * Describes one parcel: its courier, tracking number, locker, status and delivery timing, plus
 * row_count for the total number of records. express_status and assign_type are numeric codes held
 * as strings, so they must be compared as text.
 */
package com.galdezo.fastm3.entity;

import java.io.Serializable;

public class ExpressEntity implements Serializable{

	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 快递公司ID
	 */
	public String company_id;
	/**
	 * 关联储物柜ID
	 */
	public String locker_id;
	/**
	 * 储物柜名称
	 */
	public String locker_name;
	/**
	 * 快递公司名称
	 */
	public String express_company;
	/**
	 * 快递单号
	 */
	public String express_no;
	/**
	 * 快递状态（1 待取件 2 等待发出 3 转告第三方发件 4 已签收  5 申请配送 6 配送中 7 配送完成）
	 */
	public String express_status;
	/**
	 * 配送时间
	 */
	public String time;
	/**
	 * 快递时间段ID
	 */
	public String send_time_id;
	/**
	 * 分拣方式（1代表手动，2代表自动）
	 */
	public String assign_type;
	/**
	 * 邮寄始发地址
	 */
	public String send_place;
	/**
	 * 预测送达时间
	 */
	public String send_time;
	/**
	 * 取件码
	 */
	public String delivery_code;
	/**
	 * logo地址
	 */
	public String company_logo;
	/**
	 * 记录总数
	 */
	public int row_count;
}
