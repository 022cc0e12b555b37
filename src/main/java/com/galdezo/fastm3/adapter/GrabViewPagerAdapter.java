/*
 * Pages through a fixed list of ImageViews, setting page i's picture from images[i] when the pager
 * builds that page and detaching it when the pager drops it, so views and images run in parallel
 * and images needs at least views.size() entries.
 */
package com.galdezo.fastm3.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 引导页适配器：每页一张图片
 */
public class GrabViewPagerAdapter extends PagerAdapter {

	private List<View> views;
	private int[] images;

	public GrabViewPagerAdapter(List<View> views, int[] images) {
		this.views = views;
		this.images = images;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Each page's view is also its key object, which is why isViewFromObject compares by
		// identity; the cast requires every view to be an ImageView.
		View view = views.get(position);
		((ImageView) view).setImageResource(images[position]);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
