/*
 * Stand-in replacement for xUtils 2's BitmapDisplayConfig (com.lidroid.xutils): the display settings
 * BitmapUtils hands to its callbacks.
 */
package com.lidroid.xutils.bitmap;

import android.graphics.drawable.Drawable;

public class BitmapDisplayConfig {
	public Drawable loadingDrawable;
	public Drawable loadFailedDrawable;
}
