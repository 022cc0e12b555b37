/*
 * Fills a list of schools; each row is inflated once and then reused, and shows the name and
 * address of the SchoolInfo at its position. The list is passed in through the constructor and
 * read back through getData, both inherited from MyBaseAdapter.
 */
package com.galdezo.fastm3.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdezo.fastm3.R;
import com.galdezo.fastm3.entity.SchoolInfo;

import java.util.List;

/**
* 选择学校列表的适配器
*/
public class ChooseSchoolAdapter extends MyBaseAdapter {

	public ChooseSchoolAdapter(Context context,List<?> list) {
		super(context);
		setData(list);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_choose_school_item, null);
		}
		// Every list element must be a SchoolInfo, or this cast throws ClassCastException.
		SchoolInfo schoolInfo = (SchoolInfo) getData().get(position);
		
		TextView item_school_name = (TextView) ViewHolder.get(convertView, R.id.item_school_name);
		TextView item_school_address = (TextView) ViewHolder.get(convertView, R.id.item_school_address);
		
		item_school_name.setText(schoolInfo.school_name);
		item_school_address.setText(schoolInfo.school_address);
		
		return convertView;
	}
}
