/*
 * Plain stand-in for the Baidu map SDK's BitmapDescriptor (com.baidu.mapapi): a marker's icon.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	final int resId;

	BitmapDescriptor(int resId) {
		this.resId = resId;
	}
}
