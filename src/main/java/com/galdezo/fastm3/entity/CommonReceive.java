/*
 * Holds the status fields common to replies; LoginReceive and Update extend it with their own
 * data.
 */
package com.galdezo.fastm3.entity;

public class CommonReceive {
	/**
	 * 是否成功(1失败，0成功)
	 */
	public String isSucc;
	/**
	 * 错误信息描述
	 */
	public String errorDesc;
	/**
	 * 服务器时间
	 */
	public String sysTime;
}
