/*
 * Lists lockers as LockerInfo rows and lets the user pick at most one, using the same selection
 * scheme as the time-slot list. Before any tap, the highlight follows the saved locker_id of the
 * user (MineFragment) or of the parcel (ExpressFragment, BookLockerActivity). After a tap only
 * lastIndex counts. Every tap reports the position, or -1 on deselect, to clickListener with the
 * item_assign_layout id and then redraws the list.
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
import com.galdezo.fastm3.entity.LockerInfo;
import com.galdezo.fastm3.ui.fragment.MineFragment;
import com.galdezo.fastm3.ui.myexpress.BookLockerActivity;
import com.galdezo.fastm3.ui.myexpress.ExpressFragment;

import java.util.List;

/**
* 指定快递柜的适配器
*/
public class AssignLockerAdapter extends MyBaseAdapter {

	/**
	 * Must be non-null, since isShowBorder and the click handler both call equals on it.
	 */
	private String whereFrom;
	private ExpressEntity expressEntity;
	private BaseApplication mApplication;
	
	/**上一次点击的下标*/
	private int lastIndex = -1;

	/**用户是否已点击选择过，选择过则只按点击的下标显示选中状态*/
	private boolean isAlerting = false;
	
	
	public AssignLockerAdapter(Context context, List<?> list,String whereFrom,ExpressEntity expressEntity) {
		super(context);
		// The context must be a BaseActivity, or this cast throws.
		mApplication = (BaseApplication) ((BaseActivity) context).getApplication();
		setData(list);
		this.whereFrom = whereFrom;
		this.expressEntity = expressEntity;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Reuses the time-slot list's row layout, but here both the name field and the
			// description field are filled.
			convertView = mInflater.inflate(R.layout.activity_assign_locker_xlistview_item, null);
		}
		
		final RelativeLayout item_assign_layout = (RelativeLayout) ViewHolder.get(convertView, R.id.item_assign_layout);
		TextView item_locker_name = (TextView) ViewHolder.get(convertView, R.id.item_locker_name);
		TextView item_locker_adress = (TextView) ViewHolder.get(convertView, R.id.item_locker_adress);
		
		LockerInfo lockerInfo = (LockerInfo) getData().get(position);
		
		item_locker_name.setText(lockerInfo.locker_name);
		item_locker_adress.setText(lockerInfo.description);
		
		// A selected row gets a visible border with green name and description. Other rows get no
		// border, an orange name and a black_6 description, which resets recycled rows.
		boolean isShowBorder = isShowBorder(lockerInfo,position);		
		if (isShowBorder) {
			item_assign_layout.setVisibility(View.VISIBLE);
			item_locker_name.setTextColor(context.getResources().getColor(R.color.Green));
			item_locker_adress.setTextColor(context.getResources().getColor(R.color.Green));
		}else {
			item_assign_layout.setVisibility(View.GONE);
			item_locker_name.setTextColor(context.getResources().getColor(R.color.Orange));
			item_locker_adress.setTextColor(context.getResources().getColor(R.color.black_6));
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/**从我的页面进入且send_type为“1”时不执行选择快递柜的操作*/
				if (whereFrom.equals(MineFragment.TAG) && mApplication.userInfo.send_type.equals("1")) {
					
				}else {
					// Both selecting and deselecting switch to click-based highlighting: selecting
					// stores the position, deselecting resets lastIndex to -1. Both redraw the list.
					if (!item_assign_layout.isShown()) {
						lastIndex = position;
						clickListener.itemClick(v, position, R.id.item_assign_layout);
						isAlerting = true;
					}else {
						lastIndex = -1;
						clickListener.itemClick(v, -1, R.id.item_assign_layout);
						isAlerting = true;
					}
					// Redrawing after either branch re-runs isShowBorder for the visible rows,
					// which moves the border off the previous row.
					notifyDataSetChanged();
				}
			}
		});
		
		return convertView;
	}
	
	/**
	 * 判断是否需要显示选中的按钮
	 * @param lockerInfo
	 * @param position
	 * @return
	 */
	private boolean isShowBorder(LockerInfo lockerInfo,int position){
		// Example: opened from ExpressFragment for a parcel with assign_type EXPRESS_ASSIGN_LOCKER
		// and locker_id "12", the row whose locker_id is "12" is bordered until the first tap.
		// From then on only lastIndex matters, and the -1 left by a deselect means no row is
		// bordered.
		if (isAlerting) {
			return (lastIndex == position);
		}else {
			if (whereFrom.equals(MineFragment.TAG)) {
				/**上一次没有选择过快递柜locker_id为null*/
				return mApplication.userInfo.locker_id != null && mApplication.userInfo.locker_id.equals(lockerInfo.locker_id);
			}else if (whereFrom.equals(ExpressFragment.TAG) || whereFrom.equals(BookLockerActivity.TAG)) {
				// EXPRESS_ASSIGN_LOCKER means the parcel already has a locker, so locker_id is
				// expected to be non-null here.
				return expressEntity.assign_type != null && expressEntity.assign_type.equals(Constants.EXPRESS_ASSIGN_LOCKER) && expressEntity.locker_id.equals(lockerInfo.locker_id);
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
