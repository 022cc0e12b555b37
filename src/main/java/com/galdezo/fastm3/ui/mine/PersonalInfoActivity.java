/*
 * Shows the logged-in user's username, nickname and bound phone from mApplication.userInfo, and
 * sends each row tap to the screen that edits it. loadData fills the views from initView and again
 * on every onResume, so values changed in the editor screens appear when the user comes back. The
 * draw-pattern row opens the unlock screen when a pattern is stored and the creation screen
 * otherwise. Logout finishes the activities through the application, opens LoginActivity and
 * clears loginReceive.
 */
package com.galdezo.fastm3.ui.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galdezo.fastm3.R;
import com.galdezo.fastm3.common.BaseActivity;
import com.galdezo.fastm3.db.DatabaseUtils;
import com.galdezo.fastm3.entity.UserBaseInfo;
import com.galdezo.fastm3.ui.LoginActivity;
import com.galdezo.fastm3.ui.SignLoginActivity;
import com.galdezo.fastm3.utils.SharedPreUtil;
import com.galdezo.fastm3.utils.UIHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class PersonalInfoActivity extends BaseActivity {

	@ViewInject(R.id.personal_username)
	private TextView personal_username;
	@ViewInject(R.id.personal_nickname)
	private TextView personal_nickname;
	@ViewInject(R.id.binding_phone)
	private TextView binding_phone;
	@ViewInject(R.id.jump_to_login)
	private TextView jump_to_login;

	private Context mContext;
	private PersonalInfoActivity mActivity;
	private EditText[] editTexts;
	/**
	 * Request code passed when starting the nickname editor, so that screen's result can be told
	 * apart.
	 */
	private static final int REQUESTCODE_ALERT_NICKNAME = 100;
	private boolean isAlerting = false;
	private boolean isSetIdcardno = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_info);

		ViewUtils.inject(this);

		mContext = this;
		mActivity = this;
		initView();
	}

	private void initView() {
		initTitile("个人信息");
		loadData();
	}

	private boolean isSuitRules() {
		return true;
	}

	@Override
	public void handleUiData(Object moduleType, Object result) {
		UIHelper.closeLoadingDialog();
	}

	@Override
	public void handleError(Object moduleType, Object errorType) {

	}

	private void loadData() {
		personal_username.setTextColor(getResources().getColor(R.color.black_9));
		personal_username.setText(mApplication.userInfo.username);
		personal_nickname.setText(mApplication.userInfo.nickname);
		
		System.out.println("phone---->"+mApplication.userInfo.phone);
		binding_phone.setText(UIHelper.hidePhone(mApplication.userInfo.phone));
		
		
	}

	/**
	 * The xUtils OnClick annotation binds this method to the five listed view ids, and each id has
	 * its own branch below.
	 */
	@OnClick({ R.id.mine_nickname_line, R.id.mine_alert_password_line,
			R.id.mine_binding_phone_line,R.id.mine_draw_pattern_line,
			R.id.jump_to_login })
	private void Click(View view) {
		switch (view.getId()) {
		case R.id.mine_nickname_line:
			// The nickname editor gets a title and the current value as extras and is started for
			// a result with code 100.
			Intent intent = new Intent(mContext, AlertInfoActivity.class);
			intent.putExtra("title", "昵称");
			intent.putExtra("content", mApplication.userInfo.nickname);
			startActivityForResult(intent, REQUESTCODE_ALERT_NICKNAME);
			break;
		case R.id.mine_alert_password_line:
			UIHelper.startActivity(mContext, AlertPwdActivity.class);
			break;
		case R.id.mine_binding_phone_line:
			UIHelper.startActivity(mContext, AlertBindPhoneActivity.class);
			break;
		case R.id.mine_draw_pattern_line:
			// When a pattern is already stored, the user goes to the unlock screen, and the
			// fromMine flag tells it the request came from here. Without a stored pattern, the
			// user goes straight to creating one.
			if(SharedPreUtil.getIsDrawPattern(mContext)){
				Bundle bundle = new Bundle();
				bundle.putBoolean("fromMine", true);
				UIHelper.startActivity(mContext, SignLoginActivity.class,bundle);
			}else{
				UIHelper.startActivity(mContext, CreateDrawPatternActivity.class);
			}
			
			break;
		case R.id.jump_to_login:
			showLogoutDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * Copies the id and username from the session user and takes the nickname from the text view,
	 * so the saved value is whatever the screen currently shows.
	 */
	private void saveAlertInfo() {
		UserBaseInfo userInfo = new UserBaseInfo(); 
		userInfo.userid = mApplication.userInfo.userid;
		userInfo.username = mApplication.userInfo.username;
		userInfo.nickname = personal_nickname.getText().toString();
		
		DatabaseUtils.updatetUserPersonal(mContext, userInfo);
	}
	
	
	private void showLogoutDialog() {

		final Dialog dialog = new Dialog(mContext, R.style.loading_dialog);
		dialog.setContentView(R.layout.dialog_assign_locker);

		TextView content = (TextView) dialog.findViewById(R.id.dialog_content);
		TextView cancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
		TextView sure = (TextView) dialog.findViewById(R.id.dialog_sure);

		content.setText("确定是否退出登录当前账号？");
		sure.setText("确认退出");

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Finishes the activities through the application before starting LoginActivity,
				// then resets loginReceive to null.
				mApplication.finishAllActivity();
				UIHelper.startActivity(mContext, LoginActivity.class);
				mApplication.loginReceive = null;
				
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		loadData();
	}

}
