/*
 * Small working replacement for xUtils 2's BitmapUtils (com.lidroid.xutils), which no registry
 * serves: keeps the settings it is given and loads images from their URL through Picasso, reporting
 * to the caller's callback.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.util.HashSet;
import java.util.Set;

public class BitmapUtils {
	private final Context context;
	private int loadingImage;
	private int loadFailedImage;
	private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
	private boolean diskCacheEnabled = true;
	private BitmapDisplayConfig displayConfig = new BitmapDisplayConfig();
	// Picasso keeps only weak references to its targets, so pending loads are held here.
	private final Set<Target> pending = new HashSet<Target>();

	public BitmapUtils(Context context) {
		this.context = context;
	}

	public BitmapUtils configDefaultLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public BitmapUtils configDefaultLoadFailedImage(int resId) {
		loadFailedImage = resId;
		return this;
	}

	public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
		bitmapConfig = config;
		return this;
	}

	public BitmapUtils configDiskCacheEnabled(boolean enabled) {
		diskCacheEnabled = enabled;
		return this;
	}

	public BitmapUtils configDefaultDisplayConfig(BitmapDisplayConfig config) {
		displayConfig = config;
		return this;
	}

	public <T extends View> void display(final T container, final String uri, final DefaultBitmapLoadCallBack<T> callback) {
		RequestCreator request = Picasso.with(context).load(uri).config(bitmapConfig);
		if (loadingImage != 0) {
			request.placeholder(loadingImage);
		}
		if (loadFailedImage != 0) {
			request.error(loadFailedImage);
		}
		// Turning the disk cache off also stops storing in Picasso's memory cache, while xUtils
		// sets its memory cache apart from its disk cache.
		if (!diskCacheEnabled) {
			request.memoryPolicy(MemoryPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_STORE);
		}
		Target target = new Target() {
			@Override
			public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
				pending.remove(this);
				callback.onLoadCompleted(container, uri, bitmap, displayConfig,
						from == Picasso.LoadedFrom.MEMORY ? BitmapLoadFrom.MEMORY_CACHE
								: from == Picasso.LoadedFrom.DISK ? BitmapLoadFrom.DISK_CACHE : BitmapLoadFrom.URI);
			}

			@Override
			public void onBitmapFailed(Drawable errorDrawable) {
				pending.remove(this);
				callback.onLoadFailed(container, uri, errorDrawable);
			}

			@Override
			public void onPrepareLoad(Drawable placeHolderDrawable) {
				// Always reports zero total and current bytes, where xUtils passes download
				// progress to this callback.
				callback.onLoading(container, uri, displayConfig, 0, 0);
			}
		};
		pending.add(target);
		request.into(target);
	}

	public void clearDiskCache() {
		// Loads go through Picasso, which keeps no disk cache of its own: there is nothing to clear.
	}
}
