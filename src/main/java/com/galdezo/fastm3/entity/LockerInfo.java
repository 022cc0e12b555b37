/*
 * Describes one storage locker by name, address text and map coordinates;
 * DatabaseUtils.queryLocker builds one from each Locker row.
 */
package com.galdezo.fastm3.entity;

import java.io.Serializable;

public class LockerInfo implements Serializable{
	
	private static final long serialVersionUID = 1L;
	/**
	 * 储物柜ID
	 */
	public String locker_id;
	/**
	 * 储物柜名字
	 */
	public String locker_name;
	/**
	 * 是否为中心柜标志 0 是 1 否
	 */
	public String is_center_locker;
	/**
	 * 储物柜描述经地图显示详细的具体地址
	 */
	public String description;
	/**
	 * 纬度坐标
	 */
	public String latitude;
	/**
	 * 经度坐标
	 */
	public String longitude;
}
