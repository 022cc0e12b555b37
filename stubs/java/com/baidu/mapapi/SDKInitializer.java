/*
 * Plain stand-in for the Baidu map SDK's initializer (com.baidu.mapapi): the map renderer is not
 * rebuilt, so there is nothing to start.
 */
package com.baidu.mapapi;

import android.content.Context;

/**
 * Empty here, while the real SDK initializer sets up the map engine and must run before any
 * MapView is made.
 */
public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
