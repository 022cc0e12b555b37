/*
 * Displays one message passed from MsgCenterActivity as the "CenterMsgInfo" extra. If the message
 * has is_read "2", an ALERTMSGSTATUS request with "0" is sent first. A CENTERMSGDETAIL request
 * then fetches the title, date and content, which handleUiData writes into the three text views.
 */
package com.galdezo.fastm3.ui.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.galdezo.fastm3.R;
import com.galdezo.fastm3.common.BaseActivity;
import com.galdezo.fastm3.entity.CenterMsgInfo;
import com.galdezo.fastm3.utils.UIHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MsgDetailActivity extends BaseActivity {

	@ViewInject(R.id.msg_title_tx)
	private TextView msg_title_tx;
	@ViewInject(R.id.msg_date_tx)
	private TextView msg_date_tx;
	@ViewInject(R.id.msg_content_tx)
	private TextView msg_content_tx;

	private Context mContext;
	private MsgDetailActivity mActivity;
	private CenterMsgInfo centerMsgInfo;
	private String msg_id = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_detail);

		ViewUtils.inject(this);

		mContext = this;
		mActivity = this;

		initView();

		reqestData();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		initTitile("消息中心");

		// Must run before reqestData, which reads is_read and msg_id from this object; onCreate
		// keeps that order.
		centerMsgInfo = (CenterMsgInfo) getIntent().getSerializableExtra("CenterMsgInfo");
		
		
	}
	
	private void reqestData(){
		if(centerMsgInfo.is_read.equals("2")){
			String howTo = "0";
			// Sent without its own loading dialog. handleUiData updates views only for
			// CENTERMSGDETAIL, so this reply changes nothing on screen.
			mApplication.sendRequest(mActivity, "ALERTMSGSTATUS", howTo, centerMsgInfo.msg_id);
		}
		
		UIHelper.showLoadingDialog(mContext, "加载中...");
		mApplication.sendRequest(mActivity, "CENTERMSGDETAIL", centerMsgInfo.msg_id);
	}
	

	@Override
	public void handleUiData(Object moduleType, Object result) {
		UIHelper.closeLoadingDialog();
		
		if("CENTERMSGDETAIL".equals(moduleType)){
			// The fetched object replaces the one from the intent. A null reply leaves the views
			// as laid out.
			centerMsgInfo = (CenterMsgInfo) result;
			
			if(centerMsgInfo != null){
				msg_title_tx.setText(centerMsgInfo.msg_title);
				msg_date_tx.setText(centerMsgInfo.msg_date);
				msg_content_tx.setText(centerMsgInfo.msg_content);
			}
			
		}
	}

}
