/*
 * Lets the user top up a balance by entering an amount and choosing WeChat Pay or Alipay. Tapping
 * a method row updates increaseType, and the button sends a "charge" request with that type and
 * the amount through the application object. The class of the reply picks the path in
 * handleUiData: a PayDetail goes to the inherited alipayUtil, and a PayReq goes to the WeChat API
 * registered in initView. A successful Alipay payment closes the screen through the listener set
 * in initEvent.
 */
package com.galdezo.fastm3.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdezo.fastm3.R;
import com.galdezo.fastm3.application.Constants;
import com.galdezo.fastm3.common.BaseActivity;
import com.galdezo.fastm3.entity.PayDetail;
import com.galdezo.fastm3.utils.UIHelper;
import com.galdezo.util.alipay.AlipayUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class IncreaseMoneyActivity extends BaseActivity {

	@ViewInject(R.id.increase_weixin_layout)
	private RelativeLayout weixin_layout;
	@ViewInject(R.id.increase_zhifubao_layout)
	private RelativeLayout zhifubao_layout;
	@ViewInject(R.id.increase_weixin_checkbox)
	private CheckBox weixin_checkbox;
	@ViewInject(R.id.increase_zhifubao_checkbox)
	private CheckBox zhifubao_checkbox;
	@ViewInject(R.id.increase_count)
	private EditText increase_count;
	@ViewInject(R.id.increase_btn)
	private TextView increase_btn;

	private Context mContext;
	private IncreaseMoneyActivity mActivity;
	/**
	 * Created and registered with Constants.APPID in initView, before any PayReq can arrive, so
	 * sendReq in handleUiData uses a registered client.
	 */
	private IWXAPI iwxapi;
	// 3: WeChat pay, 2: Alipay
	private int increaseType = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_increase_money);

		ViewUtils.inject(this);

		mContext = this;
		mActivity = this;

		initView();
		
		initEvent();

	}

	private void initView() {
		initTitile("充值");
		iwxapi = WXAPIFactory.createWXAPI(mContext, null);
		iwxapi.registerApp(Constants.APPID);
	}

	/**
	 * Sends increaseType as text ("3" or "2") with the raw amount string. The loading dialog
	 * opened here is closed in handleUiData's PayDetail branch.
	 */
	private void getPayDetail(String charge_amount){
		UIHelper.showLoadingDialog(mContext);
		mApplication.sendRequest(this, "charge", increaseType + "", charge_amount);
	}
	
	private void initEvent() {
		
		alipayUtil.setOnPayOKListener(new AlipayUtil.onPayOkListener() {
			@Override
			public void onPayOK() {
				finish();
			}
		});
		
		UIHelper.setPricePoint(increase_count, 2);
		
		weixin_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Acts only when this row is not already selected, so tapping the chosen method
				// again changes nothing. Both boxes are set together and increaseType follows the
				// checked one.
				if (!weixin_checkbox.isChecked()) {
					increaseType = 3;
					weixin_checkbox.setChecked(true);
					zhifubao_checkbox.setChecked(false);
				}
			}
		});

		zhifubao_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!zhifubao_checkbox.isChecked()) {
					increaseType = 2;
					weixin_checkbox.setChecked(false);
					zhifubao_checkbox.setChecked(true);
				}
			}
		});
		
		increase_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				String increaseString = increase_count.getText().toString();
				
				// The empty check runs first, so parseDouble never receives "". Text that parses
				// to zero, such as "0.00", is also rejected with a toast saying the amount cannot
				// be empty or 0.
				if(increaseString.equals("") || Double.parseDouble(increaseString) == 0){
					UIHelper.ToastMessage(mContext, "充值金额不能为空或者0");
				}else{
					getPayDetail(increaseString);
				}
			}
		});
	}

	@Override
	public void handleUiData(Object moduleType, Object result) {
		
		if("charge".equals(moduleType)){
		
			if(result instanceof PayDetail){
				UIHelper.closeLoadingDialog();
				PayDetail payDetail = (PayDetail) result;
				// The amount string is parsed and then turned back into text, so "10" is passed on
				// as "10.0". pay_title fills both of the first two arguments.
				Double payPrice = Double.parseDouble(payDetail.charge_amount);
				alipayUtil.pay(payDetail.pay_title, payDetail.pay_title, payPrice+"", payDetail.order_sn);
			}else if(result instanceof PayReq){
				PayReq req = (PayReq) result;
				System.out.println("-------调起微信支付参数-------");
				System.out.println("------appId--------  " + req.appId);
				System.out.println("------partnerId----  " + req.partnerId);
				System.out.println("------prepayId-----  " + req.prepayId);
				System.out.println("------timeStamp----  " + req.timeStamp);
				System.out.println("------nonceStr-----  " + req.nonceStr);
				System.out.println("------sign---------  " + req.sign);
				System.out.println("------packageValue-  " + req.packageValue);
				// sendReq reports whether the request was handed to the WeChat client, and that
				// result is only printed.
				boolean sent = iwxapi.sendReq(req);
				System.out.println("--------------微信支付--------------" + sent);
			}
		}
	}

	@Override
	public void handleError(Object moduleType, Object errorType) {

	}
}
