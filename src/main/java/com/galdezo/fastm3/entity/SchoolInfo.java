/*
 * Identifies a school by id, name and address.
 */
package com.galdezo.fastm3.entity;

public class SchoolInfo {
	/**
	 * 学校ID
	 */
	public String school_id;
	/**
	 * 学校名字
	 */
	public String school_name;
	/**
	 * 学校地址
	 */
	public String school_address;
}
