/*
 * Holds both ends of a shipment, sender and recipient, each with phone, name, region and street
 * address, plus the chosen courier by name and id.
 */
package com.galdezo.fastm3.entity;

import java.io.Serializable;

public class SenderInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * 发件人手机号
	 */
	public String send_phone;
	/**
	 * 发件人姓名
	 */
	public String send_name;
	/**
	 * 发件人省市区
	 */
	public String send_pcd_address;
	/**
	 * 发件人详细地址
	 */
	public String send_detail_address;
	/**
	 * 收件人手机号
	 */
	public String receive_phone;
	/**
	 * 收件人姓名
	 */
	public String receive_name;
	/**
	 * 收件人所在省市区
	 */
	public String receive_pcd_address;
	/**
	 * 收件人详细地址
	 */
	public String receive_detail_address;
	/**
	 * 快递公司
	 */
	public String express_company;
	/**
	 * 快递公司id
	 */
	public String company_id;
}
