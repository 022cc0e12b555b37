/*
 * Lists the user's parcels with company, number, date and delivery location, plus two buttons that
 * open the time-slot screen or the locker screen for that parcel, tagged with
 * BookLockerActivity.TAG. What a row shows depends on the parcel's assign_type and on the
 * express_list_status passed to the constructor. The school_attr of the login data in mApplication
 * decides which buttons are enabled. In the to-assign list, tapping the row itself clicks the
 * single open button when the school offers only one way of delivery.
 */
package com.galdezo.fastm3.adapter.mylocker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdezo.fastm3.R;
import com.galdezo.fastm3.adapter.MyBaseAdapter;
import com.galdezo.fastm3.adapter.ViewHolder;
import com.galdezo.fastm3.application.Constants;
import com.galdezo.fastm3.entity.ExpressEntity;
import com.galdezo.fastm3.ui.myexpress.AssignAddressActivity;
import com.galdezo.fastm3.ui.myexpress.AssignLockerActivity;
import com.galdezo.fastm3.ui.myexpress.BookLockerActivity;
import com.galdezo.fastm3.view.CircularImage;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
* 预订的快递列表的适配器
*/
public class BookExpressListAdapter extends MyBaseAdapter {
	
	private AlphaAnimation mShowAnimation;
	private AlphaAnimation mHiddenAnimation;
	private String express_list_status;
	
	public BookExpressListAdapter(Context context, List<ExpressEntity> list,String express_list_status) {
		super(context);
		setData(list);
		this.express_list_status = express_list_status;
		
		/* 透明度动画 */
		mShowAnimation = new AlphaAnimation(0.0f, 1.0f);
		mShowAnimation.setDuration(500);
		mHiddenAnimation = new AlphaAnimation(1.0f, 0.0f);
		mHiddenAnimation.setDuration(300);
		 
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.fragment_child_express_xlistview_item, null);
		}
		
		CircularImage imageView = (CircularImage) ViewHolder.get(convertView, R.id.item_image);
		TextView item_express_description = (TextView) ViewHolder.get(convertView, R.id.item_express_description);
		TextView item_name = (TextView) ViewHolder.get(convertView, R.id.item_express_name);
		TextView item_locker = (TextView) ViewHolder.get(convertView, R.id.item_locker_name);
		TextView item_date = (TextView) ViewHolder.get(convertView, R.id.item_express_date);
		
		LinearLayout item_assign_layout = (LinearLayout) ViewHolder.get(convertView, R.id.item_assign_layout);
		final TextView item_assign_address_btn = (TextView) ViewHolder.get(convertView, R.id.item_assign_address_btn);
		final TextView item_assign_locker_btn = (TextView) ViewHolder.get(convertView, R.id.item_assign_locker_btn);
		
		// express is final so the button listeners below open the screens for this row's own
		// parcel.
		final ExpressEntity express = (ExpressEntity) getData().get(position);
		
		item_name.setText(express.express_company + express.express_no);
		item_date.setText(express.time);
		
		/**如果assign_type等于“2”则表示上次是按时间段选择的*/
		if (Constants.EXPRESS_ASSIGN_ADDRESS.equals(express.assign_type)) {
			// send_place holds AssignAddressActivity.separator as a marker, which is removed
			// before display.
			item_locker.setText(express.send_place.replace(AssignAddressActivity.separator, ""));
			item_assign_address_btn.setTextColor(context.getResources().getColor(R.color.Green));
			
			/**表明该学校同时开通了快递柜和人工派送*/
			if ("3".equals(mApplication.loginReceive.school_attr)) {
				item_assign_locker_btn.setTextColor(context.getResources().getColor(R.color.black_3));
			}
			
		}else if (Constants.EXPRESS_ASSIGN_LOCKER.equals(express.assign_type)) {
			item_locker.setText(express.locker_name);
			item_assign_locker_btn.setTextColor(context.getResources().getColor(R.color.Green));

			/**表明该学校同时开通了快递柜和人工派送*/
			if ("3".equals(mApplication.loginReceive.school_attr)) {
				item_assign_address_btn.setTextColor(context.getResources().getColor(R.color.black_3));
			}
			
		}else {
			item_locker.setText("");
			item_assign_address_btn.setTextColor(context.getResources().getColor(R.color.black_3));
			item_assign_locker_btn.setTextColor(context.getResources().getColor(R.color.black_3));
		}
		
		
		// Only in the to-assign list: EXPRESS_NOT_ASSIGN means nothing is booked yet.
		// assign_type must be non-null here, or equals throws.
		if (Constants.EXPRESS_STATUS_ASSIGN.equals(express_list_status)) {
			/** 未预约时清空说明并按快件状态显示所在位置，已预约时显示“已预定” */
			if (express.assign_type.equals(Constants.EXPRESS_NOT_ASSIGN)) {
				item_express_description.setText("");
				
				/**如果已经快件在校区中心没有预约快递柜应显示“校区中心”*/
				if(express.express_status.equals("1")){
					item_locker.setText("校区中心");
					
				/**如果已经快件在中心快递柜没有预约快递柜应显示“中心快递柜”*/
				}else if(express.express_status.equals("4")){
					item_locker.setText("中心快递柜");
				}
			}else {
				item_express_description.setText("已预定");
			}
			
		}
		
		/** 按学校开通的派送方式启用或禁用按钮 */
		if ("2".endsWith(mApplication.loginReceive.school_attr)) {
			item_assign_address_btn.setEnabled(true);
			item_assign_locker_btn.setEnabled(false);
			item_assign_locker_btn.setText("快递柜（未开通）");
			
		}else if ("1".endsWith(mApplication.loginReceive.school_attr)) {
			item_assign_address_btn.setEnabled(false);
			item_assign_locker_btn.setEnabled(true);
			item_assign_address_btn.setText("人工派送（未开通）");
			item_assign_address_btn.setVisibility(View.INVISIBLE);
			
		}else {
			item_assign_layout.setVisibility(View.VISIBLE);
			item_assign_address_btn.setEnabled(true);
			item_assign_locker_btn.setEnabled(true);
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Outside the to-assign list, or when both ways are open, a row tap does nothing,
				// while the buttons still work on their own.
				if (Constants.EXPRESS_STATUS_ASSIGN.equals(express_list_status)) {
					/**表明该学校只开通了人工派送*/
					if ("2".endsWith(mApplication.loginReceive.school_attr)) {
						item_assign_address_btn.performClick();
					
					/**表明该学校只开通了快递柜*/
					}else if ("1".endsWith(mApplication.loginReceive.school_attr)) {
						item_assign_locker_btn.performClick();
					}
				}
			}
		});
		
		item_assign_address_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts the screen with the constructor's context, the parcel and
				// BookLockerActivity.TAG as origin. That origin makes the assign adapters
				// highlight the parcel's own saved choice.
				AssignAddressActivity.actionStart(context, express, BookLockerActivity.TAG);
			}
		});
		
		item_assign_locker_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AssignLockerActivity.actionStart(context, express, BookLockerActivity.TAG);
			}
		});
		
		// Every row shows the same logo, taken from resources.
		Picasso.with(context)
				.load(R.drawable.book_express_logo)
				.into(imageView);
		
		return convertView;
	}

}
