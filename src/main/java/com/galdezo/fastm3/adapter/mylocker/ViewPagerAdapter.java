/*
 * Pages a ViewPager through the caller's list of fragments, one page per entry: getItem returns
 * the fragment at each position and getCount is the list's size, so the list's order sets the
 * pages' order.
 */
package com.galdezo.fastm3.adapter.mylocker;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 我的快递中三个标签页的适配器
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;

	public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, int viewPagerId) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
