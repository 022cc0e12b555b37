/*
 * Callback that hands over a chosen date as a string.
 */
package com.galdezo.fastm3.ui.myexpress;

/**
 * 时间选择的接口
 */
public interface CalendarInterface {
	public void onDateComplete(String date);
}
