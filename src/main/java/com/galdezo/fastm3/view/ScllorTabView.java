/*
 * Draws a colored bar one tab wide whose left edge follows the pager's position plus offset, so it
 * slides between tabs as the pages scroll.
 */
package com.galdezo.fastm3.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.galdezo.fastm3.R;

/**
 * 标签页下方随页面滑动的指示线
 */
public class ScllorTabView extends View {

	/**
	 * Defaults to one, so before setTabNum the bar spans the whole width.
	 */
	private int tabNum = 1;
	private int position;
	private float offset;
	private final Paint paint = new Paint();

	public ScllorTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(getResources().getColor(R.color.Green));
	}

	public void setTabNum(int tabNum) {
		this.tabNum = tabNum;
		invalidate();
	}

	public void setOffset(int position, float offset) {
		this.position = position;
		this.offset = offset;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float tabWidth = getWidth() / (float) tabNum;
		// With width 900 and three tabs, position 1 and offset 0.5 put the 300-wide bar at 450.
		float left = (position + offset) * tabWidth;
		canvas.drawRect(left, 0, left + tabWidth, getHeight(), paint);
	}
}
