/*
 * Takes a parcel number typed by the user and either opens the web tracking page for it or starts
 * booking a locker or a delivery address for it. Which booking buttons appear depends on the
 * logged-in user's school_attr. A booking button with a non-empty number opens a notice dialog
 * with one button. Confirming the notice builds an ExpressEntity from the number and passes it,
 * together with this class's TAG, to the locker or address activity.
 */
package com.galdezo.fastm3.ui.myexpress;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdezo.fastm3.R;
import com.galdezo.fastm3.application.Constants;
import com.galdezo.fastm3.common.BaseActivity;
import com.galdezo.fastm3.entity.ExpressEntity;
import com.galdezo.fastm3.utils.UIHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 搜索快递
 * 
 */
public class SearchExpressActivity extends BaseActivity {
	public static final String TAG = SearchExpressActivity.class
			.getSimpleName();
	@ViewInject(R.id.search_express_no_btn)
	private TextView search_express_no_btn;
	@ViewInject(R.id.add_express_to_address)
	private TextView add_express_to_address;
	@ViewInject(R.id.add_express_to_locker)
	private TextView add_express_to_locker;
	@ViewInject(R.id.edit_express_no)
	private EditText edit_express_no;
	@ViewInject(R.id.search_express_no_layout)
	private LinearLayout search_express_no_layout;
	
	/**
	 * addExpressInfo rebuilds this each time the notice is confirmed, just before it is handed to
	 * the next activity.
	 */
	private ExpressEntity express;
	
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_express);
		ViewUtils.inject(this);
		mContext = this;
		initView();
		initEvent();
		requestData();
	}

	private void initView() {
		initTitile("预定快递柜");
		// "1" shows the locker button, "2" the address button and "3" both. Any other value, or
		// none, leaves both at their layout visibility.
		if ("2".equals(mApplication.loginReceive.school_attr)) {
			add_express_to_address.setVisibility(View.VISIBLE);
		} else if ("1".equals(mApplication.loginReceive.school_attr)) {
			add_express_to_locker.setVisibility(View.VISIBLE);
		} else if ("3".equals(mApplication.loginReceive.school_attr)) {
			add_express_to_address.setVisibility(View.VISIBLE);
			add_express_to_locker.setVisibility(View.VISIBLE);
		}
	}

	private void requestData() {

	}

	private void initEvent() {
		// 填写快递单号查询
		search_express_no_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The number is passed exactly as typed, even when empty. Express100Activity
				// URL-encodes it into its query.
				bundle.putString("express_no", edit_express_no.getText().toString());
				UIHelper.startActivity(mContext, Express100Activity.class, bundle);
			}
		});
		// 填写快递单号，填写收件地址
		add_express_to_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the empty string is refused here. Spaces alone pass this check.
				if(!edit_express_no.getText().toString().equals("")){
					showPromptDialog(Constants.EXPRESS_ASSIGN_ADDRESS);
				}else{
					UIHelper.ToastMessage(mContext, "请输入快递单号");
				}
			}
		});
		// 填写快递单号，预定储物柜
		add_express_to_locker.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!edit_express_no.getText().toString().equals("")){
					showPromptDialog(Constants.EXPRESS_ASSIGN_LOCKER);
				}else{
					UIHelper.ToastMessage(mContext, "请输入快递单号");
				}
			}
		});

	}

	/**
	 * 请求数据之后的回调
	 */
	@Override
	public void handleUiData(Object tag, Object data) {
		
	}

	/**
	 * 请求数据失败回调
	 */
	@Override
	public void handleError(Object tag, Object data) {
		
	}
	
	/**
	 * EXPRESS_ASSIGN_LOCKER books a locker and EXPRESS_ASSIGN_ADDRESS books a delivery address.
	 */
	private void showPromptDialog(final String assign_type) {
		System.out.println( "assign_type---->"+assign_type);
		// Both booking types share this layout. The cancel button and its divider are hidden, so
		// the only button is the confirm one.
		final Dialog dialog = new Dialog(mContext, R.style.loading_dialog);
		dialog.setContentView(R.layout.dialog_assign_locker);
		TextView content = (TextView) dialog.findViewById(R.id.dialog_content);
		TextView cancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
		TextView sure = (TextView) dialog.findViewById(R.id.dialog_sure);
		View line = dialog.findViewById(R.id.dialog_vertical_line);
		content.setText("快递单收件人电话与绑定电话一致预定才能生效!");
		sure.setText("好");
		cancel.setVisibility(View.GONE);
		line.setVisibility(View.GONE);
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This must run before actionStart so that express holds the number currently in
				// the field.
				addExpressInfo();
				//1.预约快递柜２.预约收件地址
				if(Constants.EXPRESS_ASSIGN_LOCKER.equals(assign_type)){
					// 跳转快递柜服务界面
					AssignLockerActivity.actionStart(mContext,express,TAG);
				}else if(Constants.EXPRESS_ASSIGN_ADDRESS.equals(assign_type)){
					// 跳转填写收货地址界面
					AssignAddressActivity.actionStart(mContext,express,TAG);
				}
				// The dialog closes after the next activity is started. A type that matches
				// neither constant just closes it.
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	private void addExpressInfo() {
		express = new ExpressEntity();
		express.express_no = edit_express_no.getText().toString();
		// Only the number is filled in. The assign type and the company go out as empty strings.
		express.assign_type = "";
		express.express_company = "";
	}
}
