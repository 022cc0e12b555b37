/*
 * Lists inbox messages, one CenterMsgInfo per row, with title, content, date and a dot that marks
 * read state. Rows are inflated once and reused, and their field views are looked up through
 * ViewHolder.
 */
package com.galdezo.fastm3.adapter.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdezo.fastm3.R;
import com.galdezo.fastm3.adapter.MyBaseAdapter;
import com.galdezo.fastm3.adapter.ViewHolder;
import com.galdezo.fastm3.entity.CenterMsgInfo;

import java.util.List;

/**
* 消息盒子列表的适配器
*/
public class MsgCenterAdapter extends MyBaseAdapter {

	public MsgCenterAdapter(Context context,List<?> list) {
		super(context);
		setData(list);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_msg_center_xlistview_item, null);
		}
		System.out.println("加载下标是------->"+position);
		View item_point = ViewHolder.get(convertView, R.id.item_point);
		TextView item_title = (TextView) ViewHolder.get(convertView, R.id.item_title);
		TextView item_content = (TextView) ViewHolder.get(convertView, R.id.item_content);
		TextView item_date = (TextView) ViewHolder.get(convertView, R.id.item_date);
		
		CenterMsgInfo centerMsgInfo = (CenterMsgInfo) getData().get(position);
		
		// An is_read of "1" hides the dot with INVISIBLE, which keeps its space, and "2" shows it.
		// Any other value leaves the dot as the recycled row had it. is_read must be non-null.
		if (centerMsgInfo.is_read.equals("1")) {
			item_point.setVisibility(View.INVISIBLE);
		}else if (centerMsgInfo.is_read.equals("2")) {
			item_point.setVisibility(View.VISIBLE);
		}
		
		item_title.setText(centerMsgInfo.msg_title);
		item_content.setText(centerMsgInfo.msg_content);
		item_date.setText(centerMsgInfo.msg_date);
		return convertView;
	}
}
