/*
 * Shows coupons, one CouponInfo per row, with validity period and amount. Row taps go to the
 * clickListener inherited from MyBaseAdapter, together with the position and the item_layout id,
 * so that listener must be set before any row is tapped.
 */
package com.galdezo.fastm3.adapter.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdezo.fastm3.R;
import com.galdezo.fastm3.adapter.MyBaseAdapter;
import com.galdezo.fastm3.adapter.ViewHolder;
import com.galdezo.fastm3.entity.CouponInfo;

import java.util.List;

/**
* 优惠券列表的适配器
*/
public class DiscountCouponAdapter extends MyBaseAdapter {

	public DiscountCouponAdapter(Context context, List<?> list) {
		super(context);
		setData(list);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_discount_coupon_item, null);
		}
		RelativeLayout layout = (RelativeLayout) ViewHolder.get(convertView, R.id.item_layout);
		TextView item_valide_start_time = (TextView) ViewHolder.get(convertView, R.id.item_valide_start_time);
		TextView item_valide_end_time = (TextView) ViewHolder.get(convertView, R.id.item_valide_end_time);
		TextView item_coupon_fund = (TextView) ViewHolder.get(convertView, R.id.item_coupon_fund);
		TextView item_coupon_fund_unit = (TextView) ViewHolder.get(convertView, R.id.item_coupon_fund_unit);
		CouponInfo couponInfo = (CouponInfo) getData().get(position);
		
		// A fund of "0" is shown as the full-amount label with the unit hidden, and any other
		// value is shown as written with the unit visible. Both branches set visibility because a
		// recycled row may carry the other state.
		if ("0".equals(couponInfo.coupon_fund)) {
			item_coupon_fund.setText("全额");
			item_coupon_fund_unit.setVisibility(View.GONE);
		}else {
			item_coupon_fund.setText(couponInfo.coupon_fund);
			item_coupon_fund_unit.setVisibility(View.VISIBLE);
		}
		
		// The first field shows the whole range as "start 至 end", while the second shows only the
		// end time.
		item_valide_start_time.setText(couponInfo.start_time + " 至 " + couponInfo.end_time);
		item_valide_end_time.setText(couponInfo.end_time);
		
		// A tap hands the row to the click listener, which shows the coupon's rules.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickListener.itemClick(v, position, R.id.item_layout);
			}
		});
		
		
		return convertView;
	}
}
