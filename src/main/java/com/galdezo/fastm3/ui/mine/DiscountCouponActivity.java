/*
 * Lists the user's coupons. onCreate sends COUPONLIST behind a loading dialog. handleUiData then
 * either shows the empty-state layout for an empty list, or builds a DiscountCouponAdapter over
 * the list with this activity as its click listener. Tapping any coupon opens the same rules
 * dialog.
 */
package com.galdezo.fastm3.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galdezo.fastm3.R;
import com.galdezo.fastm3.adapter.MyBaseAdapter;
import com.galdezo.fastm3.adapter.mine.DiscountCouponAdapter;
import com.galdezo.fastm3.common.BaseActivity;
import com.galdezo.fastm3.entity.CouponInfo;
import com.galdezo.fastm3.ui.PublicDialog;
import com.galdezo.fastm3.utils.UIHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class DiscountCouponActivity extends BaseActivity implements MyBaseAdapter.OnItemClickListener{
	
	@ViewInject(R.id.discount_coupon_listview)
	private ListView listView;
	@ViewInject(R.id.no_data_view_layout)
	private LinearLayout no_data_view_layout;
	
	private Context mContext;
	private DiscountCouponActivity mActivity;
	private List<CouponInfo> dataList;
	private DiscountCouponAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discount_coupon);
		ViewUtils.inject(this);
		mContext = this;
		mActivity = this;
		initView();
		initEvent();
		requestData();
	}
	
	private void initView(){
		initTitile("我的优惠券");
	}

	private void initEvent(){

	}
	
	/**
	 * 请求优惠券
	 */
	private void requestData(){
		UIHelper.showLoadingDialog(mContext);
		mApplication.sendRequest(this, "COUPONLIST");
	}
	
	@Override
	public void handleUiData(Object action, Object data) {
		UIHelper.closeLoadingDialog();
		// The empty view is hidden first so that each response decides it afresh; it is shown
		// again only when the list has no items.
		no_data_view_layout.setVisibility(View.GONE);
		UIHelper.closeNoToast();
		if("COUPONLIST".equals(action)){
			// data is cast unchecked to a list of CouponInfo, so the COUPONLIST response has to
			// carry that type.
			dataList = (List<CouponInfo>)data;
			if(dataList.size() ==0 ){
				no_data_view_layout.setVisibility(View.VISIBLE);
			}else{
				adapter = new DiscountCouponAdapter(mContext, dataList);
				adapter.setClickListener(this);
				listView.setAdapter(adapter);
			}
		}
	}

	@Override
	public void itemClick(View v, int groupPosition, int childPosition) {
		// Both position arguments are ignored, so every item gives the same dialog. It keeps only
		// the cancel button, relabelled, and hides the confirm one.
		PublicDialog dialog = new PublicDialog(mContext);
		dialog.getCancelView().setText("好");
		dialog.getSureView().setVisibility(View.GONE);
		dialog.getContentView().setText("优惠券的使用规则...");
		dialog.show();
		
	}


}
