/*
 * Shows the signed-in user's wallet: avatar, display name, total, usable and frozen amounts, and
 * coupon count. onCreate injects the views, fills the header from mApplication.userInfo and wires
 * the back, coupon and top-up buttons. Each onResume shows a loading dialog and sends a
 * "WALLETDETAIL" request. The reply arrives in handleUiData, which stores the WalletInfo and
 * copies its fields into the text views.
 */
package com.galdezo.fastm3.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdezo.fastm3.R;
import com.galdezo.fastm3.common.BaseActivity;
import com.galdezo.fastm3.entity.WalletInfo;
import com.galdezo.fastm3.utils.BaseUtil;
import com.galdezo.fastm3.utils.UIHelper;
import com.galdezo.fastm3.view.CircularImage;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class WalletActivity extends BaseActivity {

	private Context mContext;

	@ViewInject(R.id.wallet_back)
	private ImageView wallet_back;
	@ViewInject(R.id.total_amount_tx)
	private TextView total_amount_tx;
	@ViewInject(R.id.useable_amount_tx)
	private TextView useable_amount_tx;
	@ViewInject(R.id.freeze_amount_tx)
	private TextView freeze_amount_tx;
	@ViewInject(R.id.coupon_number_tx)
	private TextView coupon_number_tx;
	@ViewInject(R.id.wallet_head_img)
	private CircularImage wallet_head_img;
	@ViewInject(R.id.wallet_username)
	private TextView wallet_username;
	@ViewInject(R.id.jump_to_increase_btn)
	private TextView jump_to_increase_btn;
	@ViewInject(R.id.jump_to_discout_coupon)
	private RelativeLayout jump_to_discout_coupon;

	private WalletInfo walletInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet);
		// Injection must follow setContentView so the @ViewInject fields resolve against the
		// inflated layout; initView and initEvent below dereference them.
		ViewUtils.inject(this);
		mContext = this;
	
		initView();
		initEvent();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requesting here rather than in onCreate refreshes the amounts every time the screen
		// comes back to the front, for example after returning from the top-up or coupon screen.
		requestData();
	}

	private void requestData() {
		UIHelper.showLoadingDialog(mContext);
		// The reply comes back through handleUiData carrying this same flag, which is how it is
		// matched.
		mApplication.sendRequest(this, "WALLETDETAIL");
	}

	private void initView() {
		setImmerStatusBar(R.color.wallet_top_color);
		// 用户头像
		imageUtil.display(wallet_head_img,
				"http://www.appserver.example/klf_admin/pub/pic_show.jsp?file=" + mApplication.userInfo.head_url, R.drawable.img_head_normal);
		// 用户昵称
		if(mApplication.userInfo.nickname!=null && !mApplication.userInfo.nickname.equals("")){
			// A null or empty nickname falls back to the username.
			wallet_username.setText(mApplication.userInfo.nickname);
		}else{
			wallet_username.setText(mApplication.userInfo.username);
		}
		// Only the three money fields get the custom font; the coupon count keeps the default.
		BaseUtil.setTextFont(mContext, total_amount_tx);
		BaseUtil.setTextFont(mContext, useable_amount_tx);
		BaseUtil.setTextFont(mContext, freeze_amount_tx);
		
	}

	private void initEvent() {
		wallet_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		jump_to_discout_coupon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.startActivity(mContext, DiscountCouponActivity.class);
			}
		});
		jump_to_increase_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.startActivity(mContext, IncreaseMoneyActivity.class);
			}
		});
	}

	@Override
	public void handleError(Object flag, Object data) {
	}

	@Override
	public void handleUiData(Object flag, Object data) {
		UIHelper.closeLoadingDialog();
		// Other flags are ignored, but the loading dialog is closed for every reply first.
		if ("WALLETDETAIL".equals(flag)) {
			walletInfo = (WalletInfo) data;
			loadData();
		}
	}

	/**
	 * Runs only after handleUiData has assigned walletInfo, so the field is set by the time these
	 * four values are copied.
	 */
	private void loadData() {
		total_amount_tx.setText(walletInfo.total_amount);
		useable_amount_tx.setText(walletInfo.useable_amount);
		freeze_amount_tx.setText(walletInfo.freeze_amount);
		coupon_number_tx.setText(walletInfo.coupon_number);
	}
}
