/*
 * Plain stand-in for the Baidu map SDK's MapView (com.baidu.mapapi): a real ViewGroup that lays out
 * its markers and info window at their projected points; no map tiles are drawn.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MapView extends ViewGroup {
	MapStatus status = new MapStatus(null, 12);
	boolean loaded;
	private final BaiduMap map = new BaiduMap(this);

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void showScaleControl(boolean show) {
	}

	public void showZoomControls(boolean show) {
	}

	/**
	 * Lifecycle calls do nothing here, while the real MapView needs them to pause, resume and free
	 * its map renderer.
	 */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Projection projection = map.getProjection();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			Object tag = child.getTag();
			Point point;
			if (tag instanceof Marker) {
				point = projection.toScreenLocation(((Marker) tag).getPosition());
			} else if (tag instanceof InfoWindow) {
				point = projection.toScreenLocation(((InfoWindow) tag).position);
				point.y -= ((InfoWindow) tag).yOffset;
			} else {
				continue;
			}
			int left = point.x - child.getMeasuredWidth() / 2;
			int top = point.y - child.getMeasuredHeight();
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
		}
		if (!loaded) {
			loaded = true;
			map.onFirstLayout();
		}
	}
}
