/*
 * Plain stand-in for the Baidu map SDK's Marker (com.baidu.mapapi): a marker shown on the map as a
 * clickable view.
 */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
	final MarkerOptions options;
	final View view;

	Marker(MarkerOptions options, View view) {
		this.options = options;
		this.view = view;
	}

	public LatLng getPosition() {
		return options.position;
	}

	public String getTitle() {
		return options.title;
	}
}
