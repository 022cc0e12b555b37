/*
 * Changes the phone number bound to the account in two steps on one screen. The first panel
 * collects the current number, the login password and a code. When VERIFYUSERINFO succeeds,
 * handleUiData slides that panel out and slides in the second panel for the new number and its
 * code. Success of ALERTBINDPHONE on the second panel closes the screen. The active step is read
 * from which panel isShown, and that choice drives both isSuitRules and the title-bar back button.
 */
package com.galdezo.fastm3.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdezo.fastm3.R;
import com.galdezo.fastm3.application.Constants;
import com.galdezo.fastm3.common.BaseActivity;
import com.galdezo.fastm3.utils.UIHelper;
import com.galdezo.fastm3.view.AuthCodeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.regex.Pattern;

public class AlertBindPhoneActivity extends BaseActivity {

	@ViewInject(R.id.phone_layout)
	private LinearLayout phone_layout;
	@ViewInject(R.id.new_phone_layout)
	private LinearLayout new_phone_layout;
	
	@ViewInject(R.id.get_auth_code)
	private AuthCodeView get_auth_code;
	@ViewInject(R.id.get_new_auth_code)
	private AuthCodeView get_new_auth_code;
	
	@ViewInject(R.id.phone)
	private EditText edit_phone;
	@ViewInject(R.id.password)
	private EditText edit_password;
	@ViewInject(R.id.auth_code)
	private EditText edit_auth_code;
	
	@ViewInject(R.id.new_phone)
	private EditText edit_new_phone;
	@ViewInject(R.id.new_auth_code)
	private EditText edit_new_auth_code;
	
	@ViewInject(R.id.title)
	private TextView title;
	private Context mContext;
	private String phone;
	private String authCode;
	private TranslateAnimation mShowAnimation;
	private TranslateAnimation mHiddenAnimation;
	private TranslateAnimation mShowAnimation2;
	private TranslateAnimation mHiddenAnimation2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alert_bind_phone);
		ViewUtils.inject(this);
		mContext = this;
		initView();
	}
	
	private void initView(){
		title.setText("绑定新手机");
		// Forward pair: mShowAnimation moves a panel from one parent width to the right (x 1.0) to
		// its place, and mHiddenAnimation moves one from its place to one width left (x -1.0).
		// Each runs for 500 ms, so step two enters from the right while step one leaves to the
		// left.
		mShowAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 1.0f, 
				Animation.RELATIVE_TO_PARENT, 0.0f, 
				Animation.RELATIVE_TO_SELF, 0.0f, 
				Animation.RELATIVE_TO_SELF, 0.0f );
		mShowAnimation.setDuration(500);
		mHiddenAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, 
				Animation.RELATIVE_TO_PARENT, -1.0f, 
				Animation.RELATIVE_TO_SELF, 0.0f, 
				Animation.RELATIVE_TO_SELF, 0.0f );
		mHiddenAnimation.setDuration(500);
		
		
		// Backward pair, the mirror of the first: the entering panel comes from the left (x -1.0
		// to 0) and the leaving one exits to the right (x 0 to 1.0). These are used when back
		// returns to step one.
		mShowAnimation2 = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, -1.0f, 
				Animation.RELATIVE_TO_PARENT, 0.0f, 
				Animation.RELATIVE_TO_SELF, 0.0f, 
				Animation.RELATIVE_TO_SELF, 0.0f );
		mShowAnimation2.setDuration(500);
		mHiddenAnimation2 = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, 
				Animation.RELATIVE_TO_PARENT, 1.0f, 
				Animation.RELATIVE_TO_SELF, 0.0f, 
				Animation.RELATIVE_TO_SELF, 0.0f );
		mHiddenAnimation2.setDuration(500);
	}
	
	/**
	 * 请求验证码
	 */
	private void requetCode(String tos,String phone){
		UIHelper.showLoadingDialog(mContext,"获取中...");
		mApplication.sendRequest(this,"AUTHCODE",tos,phone);
	}
	
	/**
	 * 验证旧用户信息
	 */
	private void varifyUser(){
		UIHelper.showLoadingDialog(mContext,"验证中...");
		// Sends the raw text of all three first-step fields, which isSuitRules has already
		// checked.
		mApplication.sendRequest(this,"VERIFYUSERINFO",edit_phone.getText().toString(),edit_password.getText().toString(),edit_auth_code.getText().toString());
	}
	
	/**
	 * 修改绑定手机
	 */
	private void alertBindPhone(){
		UIHelper.showLoadingDialog(mContext,"验证中...");
		mApplication.sendRequest(this,"ALERTBINDPHONE",edit_new_phone.getText().toString(),edit_new_auth_code.getText().toString());
	}
	
	@OnClick(value={R.id.get_auth_code,R.id.get_new_auth_code,
			R.id.alert_phone_verify_user_btn,R.id.alert_phone_btn,R.id.title_left_img})
	private void Click(View v){
		switch (v.getId()) {
		case R.id.title_left_img:
			// On step one, back closes the screen. On step two it returns to step one with the
			// backward animations instead of leaving.
			if(phone_layout.isShown()){
				finish();
			}else if(new_phone_layout.isShown()){
				phone_layout.setVisibility(View.VISIBLE);
    			phone_layout.startAnimation(mShowAnimation2);
    			new_phone_layout.setVisibility(View.GONE);
        		new_phone_layout.startAnimation(mHiddenAnimation2);
			}
			break;
		case R.id.get_auth_code:
			get_auth_code.startOrNotifyTimer();
			// VERIFY_USER_CODE is sent for the current number and ALERT_PHONE_CODE for the new one.
			// The countdown starts before the request, whether or not the field holds a valid
			// number.
			requetCode(Constants.VERIFY_USER_CODE,edit_phone.getText().toString());
			break;
		case R.id.get_new_auth_code:
			get_new_auth_code.startOrNotifyTimer();
			requetCode(Constants.ALERT_PHONE_CODE,edit_new_phone.getText().toString());
			break;
		case R.id.alert_phone_verify_user_btn:
			if(isSuitRules()){
				varifyUser();
			}
			break;
		case R.id.alert_phone_btn:
			if(isSuitRules()){
				alertBindPhone();
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * 判断当前页面的输入信息是否符合规范
	 */
	private boolean isSuitRules(){
		
		// Only the visible panel's fields are checked: empty fields first in screen order, then
		// the number format, and the first failure toasts and stops. The pattern needs exactly 11
		// digits, starting with 1 and then 3–9. For example, 13812345678 passes, 12812345678 fails
		// at the second digit, and a 10-digit number fails on length.
		if(phone_layout.isShown()){
			if(edit_phone.getText().toString().equals("")){
				UIHelper.ToastMessage(mContext, "请输入当前绑定手机号");
				return false;
			}
			if(edit_password.getText().toString().equals("")){
				UIHelper.ToastMessage(mContext, "请输入登录密码");
				return false;
			}
			if(edit_auth_code.getText().toString().equals("")){
				UIHelper.ToastMessage(mContext, "请输入验证码");
				return false;
			}
			if(!Pattern.matches("^(1[3-9]\\d{9})$", edit_phone.getText().toString())){
				UIHelper.ToastMessage(mContext, "请输入有效电话号码");
				return false;
			}
		}else if(new_phone_layout.isShown()){
			if(edit_new_phone.getText().toString().equals("")){
				UIHelper.ToastMessage(mContext, "请输入新的绑定手机号");
				return false;
			}
			if(edit_new_auth_code.getText().toString().equals("")){
				UIHelper.ToastMessage(mContext, "请输入验证码");
				return false;
			}
			if(!Pattern.matches("^(1[3-9]\\d{9})$", edit_new_phone.getText().toString())){
				UIHelper.ToastMessage(mContext, "请输入有效电话号码");
				return false;
			}
		}
		
		// When neither panel is shown, nothing is checked and true is returned.
		return true;
	}

	@Override
	public void handleUiData(Object action, Object data) {
		UIHelper.closeLoadingDialog();
		// Any other action, such as AUTHCODE, only closes the loading dialog.
		if("VERIFYUSERINFO".equals(action)){
			//验证通过
			new_phone_layout.setVisibility(View.VISIBLE);
			new_phone_layout.startAnimation(mShowAnimation);
			phone_layout.setVisibility(View.GONE);
			phone_layout.startAnimation(mHiddenAnimation);
		}else if("ALERTBINDPHONE".equals(action)){
			UIHelper.ToastMessage(mContext, "更换绑定成功");
			finish();
		}
	}
	
	@Override
	public void handleError(Object action, Object errormessage) {

	}

}
