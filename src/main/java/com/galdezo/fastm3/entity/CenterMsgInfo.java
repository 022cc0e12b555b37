/*
 * Holds one message-centre entry plus row_count, the total number of records, and is Serializable
 * so it can be written and read back whole.
 */
package com.galdezo.fastm3.entity;

import java.io.Serializable;

public class CenterMsgInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * 消息ID
	 */
	public String msg_id;
	/**
	 * 消息标题
	 */
	public String msg_title;
	/**
	 * 消息内容
	 */
	public String msg_content;
	/**
	 * 消息时间
	 */
	public String msg_date;
	/**
	 * 消息是否已读 0 未读（该字段在快递到达通知也一样用）
	 */
	public String is_read;
	/**
	 * 记录总数
	 */
	public int row_count;
}
