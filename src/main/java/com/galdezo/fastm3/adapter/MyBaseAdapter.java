/*
 * Base for list adapters that keeps rows in an internal list and answers count, item and id from
 * it, leaving getView to subclasses, which get the inflater, application and click listener as
 * protected fields.
 */
package com.galdezo.fastm3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.galdezo.fastm3.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类
 */
public abstract class MyBaseAdapter extends BaseAdapter {

	protected Context context;
	protected LayoutInflater mInflater;
	protected BaseApplication mApplication;
	protected OnItemClickListener clickListener;
	/**
	 * Neither setData nor addData calls notifyDataSetChanged, so callers must do it after changing
	 * the rows.
	 */
	private List<Object> data = new ArrayList<Object>();

	public interface OnItemClickListener {
		void itemClick(View v, int position, int param);
	}

	public MyBaseAdapter(Context context) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		// The cast requires the app's Application class to be BaseApplication.
		this.mApplication = (BaseApplication) context.getApplicationContext();
	}

	public void setData(List<?> list) {
		// A fresh list is created rather than cleared, so a list obtained earlier from getData
		// keeps the old rows.
		data = new ArrayList<Object>();
		addData(list);
	}

	public void addData(List<?> list) {
		// A null list adds nothing, so setData(null) leaves the adapter empty.
		if (list != null) {
			data.addAll(list);
		}
	}

	@SuppressWarnings("rawtypes")
	public List getData() {
		return data;
	}

	public void setClickListener(OnItemClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an item's id changes when rows before it are added or
		// removed.
		return position;
	}
}
