/*
 * Plain stand-in for the Baidu map SDK's Projection (com.baidu.mapapi): converts between points in
 * degrees and screen points, around the map's centre at its zoom (256 pixels span the world at zoom 0).
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	private double pixelsPerDegree() {
		return 256 * Math.pow(2, mapView.status.zoom) / 360;
	}

	private LatLng centre() {
		return mapView.status.target != null ? mapView.status.target : new LatLng(0, 0);
	}

	/**
	 * Linear in latitude, unlike the SDK's Mercator map, so points far from the centre land
	 * elsewhere than on a real map.
	 */
	public Point toScreenLocation(LatLng latLng) {
		double scale = pixelsPerDegree();
		return new Point(
				(int) Math.round(mapView.getWidth() / 2.0 + (latLng.longitude - centre().longitude) * scale),
				(int) Math.round(mapView.getHeight() / 2.0 - (latLng.latitude - centre().latitude) * scale));
	}

	public LatLng fromScreenLocation(Point point) {
		double scale = pixelsPerDegree();
		return new LatLng(centre().latitude - (point.y - mapView.getHeight() / 2.0) / scale,
				centre().longitude + (point.x - mapView.getWidth() / 2.0) / scale);
	}
}
