/*
 * Caches a row's child views in a SparseArray kept in the row's tag, so findViewById runs once per
 * id per row; the row's tag must not be used for anything else.
 */
package com.galdezo.fastm3.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表行的子控件缓存：每个子控件只查找一次，保存在行上
 */
public class ViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		SparseArray<View> holder = (SparseArray<View>) view.getTag();
		if (holder == null) {
			holder = new SparseArray<View>();
			view.setTag(holder);
		}
		View child = holder.get(id);
		if (child == null) {
			child = view.findViewById(id);
			// A null lookup result is stored too, but holder.get returns null for it, so a missing
			// id is searched again on every call.
			holder.put(id, child);
		}
		return (T) child;
	}
}
