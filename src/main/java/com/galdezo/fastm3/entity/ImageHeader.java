/*
 * Maps one ImageHeader table row; image_id is set only when a row is read back, never on insert.
 */
package com.galdezo.fastm3.entity;

public class ImageHeader {
	
	/**
	 * ID
	 */
	public String image_id;
	/**
	 * 用户ID
	 */
	public String user_id;
	/**
	 * 本地路径
	 */
	public String image_local_path;
	/**
	 * 服务器路径
	 */
	public String image_server_path;

}
