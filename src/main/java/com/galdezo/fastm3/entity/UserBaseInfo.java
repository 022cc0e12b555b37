/*
 * Extends BaseInfo with profile data, counts and default locker and delivery settings. getUserInfo
 * and queryUser fill only the fields stored in the User table, leaving the counts and delivery
 * settings null.
 */
package com.galdezo.fastm3.entity;

import java.io.Serializable;

public class UserBaseInfo extends BaseInfo implements Serializable{

	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 用户昵称
	 */
	public String nickname;
	/**
	 * 未读消息数量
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
	 * 总开支
	 */
	public String total_amount;
	/**
	 * 默认有空位储物柜ID
	 */
	public String locker_id;
	/**
	 * 储物柜位置
	 */
	public String locker_name;
	/**
	 * 快递邮寄类型 1 自取 2 邮寄
	 */
	public String send_type;
	/**
	 * 邮寄时间段ID
	 */
	public String send_time_id;
	/**
	 * 邮寄时间
	 */
	public String send_time;
	/**
	 * 默认地址，邮寄情所使用的收件地址(省市区)
	 */
	public String address;
}
