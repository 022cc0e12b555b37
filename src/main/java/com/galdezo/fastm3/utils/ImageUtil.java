/*
 * Loads network images into ImageView widgets through one xUtils BitmapUtils instance and fades
 * each loaded bitmap in from transparent over 500 ms. The constructor sets the shared settings:
 * placeholder and failure drawables, RGB_565 decoding and no disk cache. Each display overload
 * then rewrites the placeholder and failure drawables on that same instance before it starts the
 * load, so the last call's choice is what the loader keeps. Loads without a caller callback end in
 * CustomBitmapLoadCallBack, which hands the bitmap to fadeInDisplay.
 */
package com.galdezo.fastm3.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.galdezo.fastm3.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

public class ImageUtil  {
    private Context mContext;
	private BitmapUtils bitmapUtils;
	/**
	 * Placeholder and failure drawable used by the two-argument and callback display overloads;
	 * changing it affects only later display calls.
	 */
	private int defaultLoadingImage = R.drawable.banner3_noimg;

	public ImageUtil(Context context) {
		this.mContext = context;
		bitmapUtils = new BitmapUtils(mContext);

		/* 配置默认加载图片 */
		bitmapUtils.configDefaultLoadingImage(R.drawable.banner3_noimg);

		/* 配置加载失败的显示图片 */
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.banner3_noimg);

		// RGB_565 stores two bytes per pixel instead of four and has no alpha channel.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

		bitmapUtils.configDiskCacheEnabled(false);
	}


	public int getDefaultLoadingImage() {
		return defaultLoadingImage;
	}

	public void setDefaultLoadingImage(int defaultLoadingImage) {
		this.defaultLoadingImage = defaultLoadingImage;
	}

	private static final ColorDrawable TRANSPARENT_DRAWABLE = new ColorDrawable(
			Color.TRANSPARENT);

	/**
	 * 淡入动画显示
	 * @param imageView
	 * @param bitmap
	 */
	private void fadeInDisplay(ImageView imageView, Bitmap bitmap){
		// Layer 0 is fully transparent and layer 1 is the bitmap, so starting the transition
		// blends from nothing to the image.
		final TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] {
				TRANSPARENT_DRAWABLE, new BitmapDrawable(imageView.getResources(), bitmap) });
		imageView.setImageDrawable(transitionDrawable);
		transitionDrawable.startTransition(500);

	}

	/**
	 * 显示网络图片
	 * @param view
	 * @param url
     */
	public void display(ImageView view, String url) {
		// Set again on every call because the three-argument overload overwrites these defaults on
		// the shared BitmapUtils.
		bitmapUtils.configDefaultLoadingImage(defaultLoadingImage);

		/* 配置加载失败的显示图片 */
		bitmapUtils.configDefaultLoadFailedImage(defaultLoadingImage);

		bitmapUtils.display(view, url, new CustomBitmapLoadCallBack());
	}

	/**
	 * 当图片加载失败，指定失败后的图片显示
	 * @param view
	 * @param url
	 * @param loadFailImage
     */
	public void display(ImageView view, String url ,int loadFailImage) {
		// The one drawable serves as both placeholder and failure image, and it stays configured
		// until another display call resets it.
		bitmapUtils.configDefaultLoadingImage(loadFailImage);

		/* 配置加载失败的显示图片 */
		bitmapUtils.configDefaultLoadFailedImage(loadFailImage);

		bitmapUtils.display(view, url, new CustomBitmapLoadCallBack());
	}

	/**
	 * 可指定回调事件，如果为null则采用自定义的回调类
	 * @param view
	 * @param url
	 * @param callback 回调函数
     */
	public  void display(ImageView view, String url, DefaultBitmapLoadCallBack<ImageView> callback) {
		bitmapUtils.configDefaultLoadingImage(defaultLoadingImage);

		/* 配置加载失败的显示图片 */
		bitmapUtils.configDefaultLoadFailedImage(defaultLoadingImage);

		// A null callback falls back to the fade-in callback, so every path through these
		// overloads passes a callback.
		if(callback==null) {
			bitmapUtils.display(view, url, new CustomBitmapLoadCallBack());
		} else {
			bitmapUtils.display(view, url,callback);
		}
	}

	public class CustomBitmapLoadCallBack extends DefaultBitmapLoadCallBack<ImageView> {

		public CustomBitmapLoadCallBack() {
			super();
		}

		@Override
		public void onLoadCompleted(ImageView container, String uri,
									Bitmap bitmap, BitmapDisplayConfig config,
									BitmapLoadFrom from) {
			// Only success is handled here; onLoadFailed and onLoading have empty bodies.
			fadeInDisplay(container, bitmap);
		}

		@Override
		public void onLoadFailed(ImageView container, String uri,
								 Drawable drawable) {
		}

		@Override
		public void onLoading(ImageView container, String uri,
							  BitmapDisplayConfig config, long total, long current) {
		}
	}

	/**
	 * 动画显示
	 * @param imageView
	 * @param bitmap
	 */
	public void fadeInDisplay2(ImageView imageView, Bitmap bitmap){
		fadeInDisplay(imageView,bitmap);
	}


	/**
	 * 还可以单独配置显示
	 * @param config
	 */
	public void config(BitmapDisplayConfig config) {
		bitmapUtils.configDefaultDisplayConfig(config);
	}

	/**
	 * 清除磁盘缓存
	 */
	public void clearCache() {
		// Acts on the disk cache, which the constructor turns off for this instance.
		bitmapUtils.clearDiskCache();
	}
}
