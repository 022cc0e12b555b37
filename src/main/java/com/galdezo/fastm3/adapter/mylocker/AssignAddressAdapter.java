/*
 * Lists delivery time slots, each a HashMap holding send_time_id and send_time, and lets the user
 * pick at most one. Before any tap, the highlighted slot comes from the saved choice for the
 * screen it was opened from: the user's profile for MineFragment, or the parcel for
 * ExpressFragment and BookLockerActivity. After the first tap, isAlerting stays true and only
 * lastIndex decides the highlight. Selections are reported to clickListener with the position, or
 * with -1 on deselect.
 */
package com.galdezo.fastm3.adapter.mylocker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdezo.fastm3.R;
import com.galdezo.fastm3.adapter.MyBaseAdapter;
import com.galdezo.fastm3.adapter.ViewHolder;
import com.galdezo.fastm3.application.BaseApplication;
import com.galdezo.fastm3.application.Constants;
import com.galdezo.fastm3.common.BaseActivity;
import com.galdezo.fastm3.entity.ExpressEntity;
import com.galdezo.fastm3.ui.fragment.MineFragment;
import com.galdezo.fastm3.ui.myexpress.BookLockerActivity;
import com.galdezo.fastm3.ui.myexpress.ExpressFragment;

import java.util.HashMap;
import java.util.List;

/**
* 指定收货时间段的适配器
*/
public class AssignAddressAdapter extends MyBaseAdapter {

	/**
	 * Holds the tag of the opening screen, which is compared with equals, so it must be non-null.
	 */
	private String whereFrom;
	private ExpressEntity expressEntity;
	private BaseApplication mApplication;
	
	/**上一次点击的下标*/
	private int lastIndex = -1;

	/**用户是否已点击选择过，选择过则只按点击的下标显示选中状态*/
	private boolean isAlerting = false;
	
	
	public AssignAddressAdapter(Context context, List<?> list,String whereFrom,ExpressEntity expressEntity) {
		super(context);
		// The context must be a BaseActivity; any other Context makes this cast throw.
		mApplication = (BaseApplication) ((BaseActivity) context).getApplication();
		setData(list);
		this.whereFrom = whereFrom;
		this.expressEntity = expressEntity;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_assign_locker_xlistview_item, null);
		}
		
		final RelativeLayout item_assign_layout = (RelativeLayout) ViewHolder.get(convertView, R.id.item_assign_layout);
		TextView item_locker_name = (TextView) ViewHolder.get(convertView, R.id.item_locker_name);
		final TextView item_send_time = (TextView) ViewHolder.get(convertView, R.id.item_locker_adress);
		
		@SuppressWarnings("unchecked")
		HashMap<String, String> hashMap = (HashMap<String, String>) getData().get(position);
		
		final String send_time_id = hashMap.get("send_time_id");
		String send_time = hashMap.get("send_time");
		
		// This layout is shared with the locker list, so the locker-name field is hidden and the
		// slot text goes into the address field.
		item_locker_name.setVisibility(View.GONE);
		item_send_time.setText(send_time);
		
		// The selected slot gets green text and a visible border, and every other row gets orange
		// text and no border, which resets recycled rows.
		boolean isShowBorder = isShowBorder(send_time_id,position);		
		if (isShowBorder) {
			item_assign_layout.setVisibility(View.VISIBLE);
			item_send_time.setTextColor(context.getResources().getColor(R.color.Green));
		}else {
			item_assign_layout.setVisibility(View.GONE);
			item_send_time.setTextColor(context.getResources().getColor(R.color.Orange));
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/**从我的页面进入且send_type为“2”时不执行选择时间段的操作*/
				if (whereFrom.equals(MineFragment.TAG) && mApplication.userInfo.send_type.equals("2")) {
					
				}else {
					// A hidden border means this slot gets selected and highlighting switches to
					// lastIndex. A visible border reports -1, clears lastIndex (so no row is
					// highlighted on a redraw) and hides the border on this row.
					if (!item_assign_layout.isShown()) {
						lastIndex = position;
						clickListener.itemClick(v, position, R.id.item_assign_layout);
						isAlerting = true;
						notifyDataSetChanged();
					}else {
						lastIndex = -1;
						isAlerting = true;
						clickListener.itemClick(v, -1, R.id.item_assign_layout);
						// This row is hidden and recoloured in place instead of redrawing the
						// whole list.
						item_assign_layout.setVisibility(View.GONE);
						item_send_time.setTextColor(context.getResources().getColor(R.color.Orange));
					}
				}
			}
		});
		
		return convertView;
	}
	
	/**
	 * 判断是否需要显示选中的按钮
	 * @param send_time_id
	 * @param position
	 * @return
	 */
	private boolean isShowBorder(String send_time_id,int position){
		// Example: opened from MineFragment with a saved send_time_id of "7", the row whose
		// send_time_id is "7" is bordered. Once the user taps row 3, only row 3 is bordered
		// whatever the saved ids are, and after a deselect no row is bordered.
		if (isAlerting) {
			return (lastIndex == position);
		}else {
			if (whereFrom.equals(MineFragment.TAG)) {
				/**上一次没有选择过时间段send_time_id为null*/
				return mApplication.userInfo.send_time_id != null && mApplication.userInfo.send_time_id.equals(send_time_id);
			}else if (whereFrom.equals(ExpressFragment.TAG) || whereFrom.equals(BookLockerActivity.TAG)) {
				// EXPRESS_ASSIGN_ADDRESS means the parcel already has a time slot, so
				// send_time_id is expected to be non-null here.
				return expressEntity.assign_type != null && expressEntity.assign_type.equals(Constants.EXPRESS_ASSIGN_ADDRESS) && expressEntity.send_time_id.equals(send_time_id);
			}else {
				return false;
			}
		}
	}

	/**
	 * 所有选项都不能被列表选中，点击由每一项自己处理
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}
}
