/*
 * Models a login reply: the CommonReceive status fields plus session id, user id and school
 * attribute.
 */
package com.galdezo.fastm3.entity;

public class LoginReceive extends CommonReceive{

	/**
	 * 会话id
	 */
	public String sessionid;
	/**
	 * 用户id
	 */
	public String userid;
	/**
	 * 学校属性
	 */
	public String school_attr;
}
