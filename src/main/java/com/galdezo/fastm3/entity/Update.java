/*
 * Models an update-check reply: the CommonReceive status plus version, download address,
 * description and forced-update flag.
 */
package com.galdezo.fastm3.entity;

public class Update extends CommonReceive{
	/**
	 * 版本号
	 */
	public String version;
	/**
	 * apk地址
	 */
	public String apk_url;
	/**
	 * 更新信息描述
	 */
	public String context;
	/**
	 * 是否强制更新 0 否 1 是
	 */
	public String isforced_updating;
}
