/*
 * Shows a top-up confirmation. The amount arrives as the IncreaseMoney extra, a random order
 * number is generated for display, and the button shows a short loading dialog. Whenever
 * handleUiData is called, whatever the action, both values are passed in a Bundle to
 * IncreaseSuccessActivity and this screen closes.
 */
package com.galdezo.fastm3.ui.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galdezo.fastm3.R;
import com.galdezo.fastm3.common.BaseActivity;
import com.galdezo.fastm3.utils.UIHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ActionIncreaseActivity extends BaseActivity {
	
	@ViewInject(R.id.action_increase_no)
	private TextView action_increase_no;
	
	@ViewInject(R.id.action_increase_money)
	private TextView action_increase_money;
	
	@ViewInject(R.id.action_increase_btn)
	private TextView action_increase_btn;
	
	private Context mContext;
	private String increaseMoney;
	private String increaseNo;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_action_increase);
		ViewUtils.inject(this);
		mContext = this;
		initView();
		initEvent();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initView(){
		initTitile("微信");
		increaseMoney = getIntent().getStringExtra("IncreaseMoney");
		action_increase_no.setText(getIncreaseNo());
		action_increase_money.setText("￥"+increaseMoney);
		
	}
	
	private void initEvent(){
		action_increase_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UIHelper.showLoadDialog2s(mContext, "充值中...", 100);
			}
		});
	}
	
	/**
	 * Builds "klf" followed by 15 random digits, each (int)(Math.random()*10) in 0–9, so the
	 * result is always 18 characters, for example klf048213977650312. The number is also kept in
	 * increaseNo so that handleUiData forwards the same number that was shown.
	 */
	private String getIncreaseNo(){
		increaseNo = "klf";
		for(int i=0;i<15;i++){
			increaseNo = increaseNo + (int)(Math.random()*10);
		}
		return increaseNo;
	}

	@Override
	public void handleUiData(Object action, Object data) {
		
		Bundle bundle = new Bundle();
		bundle.putString("IncreaseMoney", increaseMoney);
		bundle.putString("IncreaseNo", increaseNo);
		UIHelper.startActivity(mContext, IncreaseSuccessActivity.class, bundle);
		
		finish();
	}
}
