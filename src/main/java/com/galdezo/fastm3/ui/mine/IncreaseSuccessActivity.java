/*
 * Shows a top-up receipt built from the "IncreaseMoney" and "IncreaseNo" intent extras and the
 * current time, formatted as yyyy-MM-dd HH:mm. The payment type label is picked at random from two
 * values, and the deal number comes from getIncreaseNo.
 */
package com.galdezo.fastm3.ui.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.galdezo.fastm3.R;
import com.galdezo.fastm3.common.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class IncreaseSuccessActivity extends BaseActivity {

	@ViewInject(R.id.increase_success_no)
	private TextView increase_success_no;
	@ViewInject(R.id.increase_success_money)
	private TextView increase_success_money;
	@ViewInject(R.id.increase_success_time)
	private TextView increase_success_time;
	@ViewInject(R.id.increase_success_type)
	private TextView increase_success_type;
	@ViewInject(R.id.increase_success_deal_no)
	private TextView increase_success_deal_no;

	private Context mContext;
	private String increaseMoney,increaseNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_increase_success);

		ViewUtils.inject(this);

		mContext = this;

		initView();

		initEvent();

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		initTitile("微信");

		increaseMoney = getIntent().getStringExtra("IncreaseMoney");
		increaseNo = getIntent().getStringExtra("IncreaseNo");
		
		increase_success_no.setText(increaseNo);
		// The amount extra is shown after a yuan sign, so "50" appears as ￥50.
		increase_success_money.setText("￥"+increaseMoney);
		increase_success_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		// Math.random()*2 falls in [0, 2), so each label is chosen about half the time. A value of
		// exactly 1 gives the second label.
		String type = Math.random()*2 > 1 ? "余额": "银行卡";
		increase_success_type.setText(type);
		increase_success_deal_no.setText(getIncreaseNo());
	}

	private void initEvent() {

	}

	@Override
	public void handleUiData(Object moduleType, Object result) {

	}

	/**
	 * Builds "klf" followed by 15 random digits, 18 characters in all, for example
	 * klf304918275530162. It stores the result in increaseNo, replacing the extra that initView
	 * has already displayed.
	 */
	private String getIncreaseNo(){
		increaseNo = "klf";
		for (int i = 0; i < 15; i++) {
			increaseNo += (int)(Math.random()*10);
		}
		return increaseNo;
	}
}
