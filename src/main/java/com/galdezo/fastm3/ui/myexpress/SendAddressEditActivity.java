/*
 * Edits one party's name, phone and address for a shipment and returns the result to the screen
 * that started it. The launching intent's requestCode selects the party: 100 works on the send_*
 * fields of SenderInfo and 101 on the receive_* fields. initView prefills the form from the passed
 * SenderInfo, and initEvent wires the save text. A save click runs isSuitRules, then
 * saveSenderInfo, then hands the new object back through setResult.
 */
package com.galdezo.fastm3.ui.myexpress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galdezo.fastm3.R;
import com.galdezo.fastm3.common.BaseActivity;
import com.galdezo.fastm3.entity.SenderInfo;
import com.galdezo.fastm3.utils.UIHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.regex.Pattern;

public class SendAddressEditActivity extends BaseActivity {

	private Context mContext;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.title_right_text)
	private TextView title_right_text;//保存

	@ViewInject(R.id.username)
	private EditText username;
	@ViewInject(R.id.phone)
	private EditText phone;
	@ViewInject(R.id.address_pcd)
	private EditText address_pcd;
	@ViewInject(R.id.address_detail)
	private EditText address_detail;

	/**
	 * Read from the intent extra in initView. It is -1 when the extra is absent, and then neither
	 * the prefill nor the save touches any field.
	 */
	private int requestCode;
	private SenderInfo senderInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_express_address);
		ViewUtils.inject(this);
		mContext=this;
		initView();
		initEvent();
	}


	private void initView() {
		initTitile("新建地址");
		title_right_text.setText("保存");
		title_right_text.setVisibility(View.VISIBLE);

		requestCode=getIntent().getIntExtra("requestCode", -1);
		// For requestCode 100 or 101 this extra must be present, because its fields are read below
		// without a null check. Null fields are shown as empty text.
		senderInfo =(SenderInfo) getIntent().getSerializableExtra("SenderInfo"); 
		if(requestCode==100){//寄件人信息
			username.setText(senderInfo.send_name==null?"":senderInfo.send_name);
			phone.setText(senderInfo.send_phone==null?"":senderInfo.send_phone);
			address_pcd.setText(senderInfo.send_pcd_address==null?"":senderInfo.send_pcd_address);
			address_detail.setText(senderInfo.send_detail_address==null?"":senderInfo.send_detail_address);
		}else if(requestCode==101){//收件人信息
			username.setText(senderInfo.receive_name==null?"":senderInfo.receive_name);
			phone.setText(senderInfo.receive_phone==null?"":senderInfo.receive_phone);
			address_pcd.setText(senderInfo.receive_pcd_address==null?"":senderInfo.receive_pcd_address);
			address_detail.setText(senderInfo.receive_detail_address==null?"":senderInfo.receive_detail_address);
		}
	}	
	private void initEvent() {
		title_right_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if(isSuitRules()){
					//保存数据=>跳转
					saveSenderInfo();
					Intent intent = new Intent();
					intent.putExtra("SenderInfo", senderInfo);
					// The caller reads the result only for RESULT_OK.
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});

	}


	/**
	 * Builds a fresh SenderInfo holding only the four fields of the side chosen by requestCode;
	 * the other side is not set here, so the caller must copy back just the side it asked for.
	 */
	protected void saveSenderInfo() {
		senderInfo=new SenderInfo();
		if(requestCode==100){//寄件人信息
			senderInfo.send_name=username.getText().toString();
			senderInfo.send_phone=phone.getText().toString();
			senderInfo.send_pcd_address=address_pcd.getText().toString();
			senderInfo.send_detail_address=address_detail.getText().toString();

		}else if(requestCode==101){//收件人信息
			senderInfo.receive_name=username.getText().toString();
			senderInfo.receive_phone=phone.getText().toString();
			senderInfo.receive_pcd_address=address_pcd.getText().toString();
			senderInfo.receive_detail_address=address_detail.getText().toString();
		}
	}

	/**
	 * Checks name, phone, province-city-district and detail in that order, and stops at the first
	 * failure with a single toast, so each save click shows at most one message. Only an exactly
	 * empty string counts as missing, so a name made of spaces passes.
	 */
	private boolean isSuitRules() {
		boolean isSuitRule =true;
		if(username.getText().toString().equals("")){
			isSuitRule =false;
			// With a requestCode other than 100 or 101, an empty name still fails, but no toast is
			// shown.
			if(requestCode==100){//寄件人信息
				UIHelper.ToastMessage(mContext, "请输入寄件人姓名");
			}else if(requestCode==101){//收件人信息
				UIHelper.ToastMessage(mContext, "请输入收件人姓名");
			}

		}else if (!Pattern.matches("^(1[3-9]\\d{9})$", phone.getText().toString())) {
			isSuitRule =false;
			UIHelper.ToastMessage(mContext, "请输入有效手机号");
		}else if(address_pcd.getText().toString().equals("")){
			isSuitRule =false;
			UIHelper.ToastMessage(mContext, "请输入省市区");
		}else if(address_detail.getText().toString().equals("")){
			isSuitRule =false;
			UIHelper.ToastMessage(mContext, "请输入详细地址");
		}
		return isSuitRule;
	}




}
