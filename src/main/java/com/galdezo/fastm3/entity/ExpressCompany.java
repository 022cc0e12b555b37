/*
 * Identifies a courier company by id, name and logo address.
 */
package com.galdezo.fastm3.entity;

public class ExpressCompany {
	/**
	 * 快递公司id
	 */
	public String company_id;
	/**
	 * 快递公司名称
	 */
	public String express_company;
	/**
	 * 物流公司logo
	 */
	public String company_logo;
}
