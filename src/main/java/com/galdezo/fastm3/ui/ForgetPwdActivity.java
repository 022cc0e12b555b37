/*
 * Resets a forgotten password in three panels: layout_one takes the phone number and SMS code,
 * layout_two takes the new password twice, and layout_three confirms success. Each button sends a
 * request through mApplication.sendRequest, tagged "AUTHCODE", "VARIFYAUTHCODE" or
 * "FORGETPASSWORD". handleUiData moves between panels by that tag once a reply arrives. The phone
 * number and code are copied into fields only when a reply succeeds, so the final request uses the
 * verified values. The back arrow returns from step two to step one.
 */
package com.galdezo.fastm3.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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

/**
 * 忘记密码
 *
 */
public class ForgetPwdActivity extends BaseActivity{
	@ViewInject(R.id.get_auth_code)
	private AuthCodeView get_auth_code;
	//电话号码
	@ViewInject(R.id.forget_pwd_phone)
	private EditText forget_pwd_phone;
	/**
	 * Set only when an "AUTHCODE" or "VARIFYAUTHCODE" reply arrives. alertPwd sends this value, so
	 * editing the phone box after verification doesn't change the number submitted.
	 */
	private String phone;
	//验证码
	@ViewInject(R.id.forget_pwd_auth_code)
	private EditText forget_pwd_auth_code;
	//密码
	@ViewInject(R.id.forget_pwd_password)
	private EditText forget_pwd_password;
	//确认密码
	@ViewInject(R.id.forget_pwd_repassword)
	private EditText forget_pwd_repassword;
	//选择校区
	@ViewInject(R.id.forget_pwd_school)
	private TextView forget_pwd_school;
	@ViewInject(R.id.forget_pwd_btn)
	private TextView forget_pwd_btn;	
	@ViewInject(R.id.forget_pwd_school_layout)
	private LinearLayout forget_pwd_school_layout;
	@ViewInject(R.id.anew_login_btn)
	private TextView anew_login_btn;
	@ViewInject(R.id.forget_pwd_password_visible)
	private CheckBox password_checkbox;
	@ViewInject(R.id.forget_pwd_repassword_visible)
	private CheckBox repassword_checkbox;
	//校区ID
	private String school_id;
	@ViewInject(R.id.forget_pwd_set_success)
	private TextView forget_pwd_set_success;
	//第一步
	@ViewInject(R.id.forget_pwd_input_phone_layout)
	private LinearLayout layout_one;
	//第二步
	@ViewInject(R.id.forget_pwd_input_password_layout)
	private LinearLayout layout_two;
	//第三步
	@ViewInject(R.id.forget_pwd_set_success_layout)
	private LinearLayout layout_three;
	private TranslateAnimation mShowAnimation;
	private TranslateAnimation mHiddenAnimation;
	private TranslateAnimation mShowAnimation2;
	private TranslateAnimation mHiddenAnimation2;
	private Context mContext;
	private String authcode;
	@ViewInject(R.id.title_left_img)
	private ImageView title_left_img;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.forget_pwd_layout)
	private LinearLayout forget_pwd_layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pwd);
		ViewUtils.inject(this);
		mContext = this;
		initView();
		initEvent();
	}
	
	private void initEvent() {
		// Each animation is a 500 ms horizontal slide measured in parent widths. The "show" one
		// runs from 1.0 to 0, sliding in from the right; the "hidden" one runs from 0 to -1,
		// sliding out to the left.
		mShowAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 1.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		mShowAnimation.setDuration(500);
		mHiddenAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, -1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		mHiddenAnimation.setDuration(500);
		// This mirrored pair is used for going back: the incoming panel enters from the left (-1
		// to 0) and the outgoing one leaves to the right (0 to 1).
		mShowAnimation2 = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, -1.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		mShowAnimation2.setDuration(500);
		mHiddenAnimation2 = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		mHiddenAnimation2.setDuration(500);
	}

	private void initView() {
		title.setText("找回密码");
		setImmerStatusBar();
	}
	//请求验证码
	private void requetCode(String tos,String phone){
		UIHelper.showLoadingDialog(mContext,"发送中...");
		// tos names the purpose of the code; the click handler passes Constants.FORGET_PWD_CODE.
		mApplication.sendRequest(this, "AUTHCODE",tos,phone);
	}
	//验证验证码
	private void verifyCode(){
		UIHelper.showLoadingDialog(mContext,"验证中...");
		// Reads the live text of both boxes; handleUiData saves the same values only if
		// verification succeeds.
		mApplication.sendRequest(this, "VARIFYAUTHCODE",forget_pwd_phone.getText().toString(),forget_pwd_auth_code.getText().toString());
	}
	//提交修改
	private void alertPwd(){
		UIHelper.showLoadingDialog(mContext,"修改中...");
		// The password goes out twice, together with the authcode saved at verification.
		mApplication.sendRequest(this, "FORGETPASSWORD",phone,forget_pwd_password.getText().toString(),
				forget_pwd_repassword.getText().toString(), authcode);
	}
	//判断规则
	private boolean isSuitRules() {
		// The checks run in order and the first failure shows a toast. Only the first box is
		// length-checked, for 6 to 32 inclusive; the second box just has to match it. For example,
		// "abc12" typed twice fails on length (5 < 6) before the match check runs.
		if(forget_pwd_password.getText().toString().equals("") || forget_pwd_repassword.getText().toString().equals("")){
			UIHelper.ToastMessage(mContext,"请输入密码");
			return false;
		}else if(forget_pwd_password.getText().toString().length() < 6
				|| forget_pwd_password.getText().toString().length() > 32){
			UIHelper.ToastMessage(mContext,"密码长度范围为6-32");
			return false;
		}else if(!forget_pwd_password.getText().toString().equals(forget_pwd_repassword.getText().toString())){
			UIHelper.ToastMessage(mContext,"两次输入的密码不一致");
			return false;
		}
		return true;
	}

	@Override
	public void handleUiData(Object flagId, Object datas) {
		UIHelper.closeLoadingDialog();
		 // A sent code only records the phone number; the panel stays on step one.
		 if("AUTHCODE".equals(flagId)){
			 phone = forget_pwd_phone.getText().toString();
		 }else if("VARIFYAUTHCODE".equals(flagId)){
			 phone = forget_pwd_phone.getText().toString();
			 authcode = forget_pwd_auth_code.getText().toString();
			 // The password panel slides in from the right while the phone panel slides out to the
			 // left.
			 layout_two.startAnimation(mShowAnimation);
			 layout_two.setVisibility(View.VISIBLE);
			 layout_one.startAnimation(mHiddenAnimation);
			 layout_one.setVisibility(View.GONE);
		 }else if("FORGETPASSWORD".equals(flagId)){
			 // The number shown is the saved phone field, passed through UIHelper.hidePhone.
			 forget_pwd_set_success.setText("恭喜，" + UIHelper.hidePhone(phone) +"密码重置成功！");
			 layout_three.startAnimation(mShowAnimation);
			 layout_three.setVisibility(View.VISIBLE);
			 layout_two.startAnimation(mHiddenAnimation);
			 layout_two.setVisibility(View.GONE);
			 forget_pwd_layout.setBackgroundColor(getResources().getColor(R.color.White));
			 // Without the back arrow, anew_login_btn is the way out of step three; the back-arrow
			 // case has no branch for it anyway.
			 title_left_img.setVisibility(View.GONE);
		 }
	}
	@Override
	public void handleError(Object flagId, Object datas) {
		
	}
	@OnClick({R.id.get_auth_code,R.id.forget_pwd_school_layout,R.id.anew_login_btn,R.id.forget_pwd_btn,R.id.title_left_img,R.id.forget_pwd_verify_btn})
	private void Click(View v){
		switch (v.getId()) {
		case R.id.get_auth_code://获取验证码
			// The pattern needs exactly 11 digits: a 1, then a digit from 3 to 9, then nine more.
			// For example, 13812345678 passes, while 12812345678 fails on its second digit.
			if(Pattern.matches("^(1[3-9]\\d{9})$", forget_pwd_phone.getText().toString())){
				// The countdown starts before the request goes out, whatever the reply turns out
				// to be.
				get_auth_code.startOrNotifyTimer();
				requetCode(Constants.FORGET_PWD_CODE, forget_pwd_phone.getText().toString());
			}else{
				UIHelper.ToastMessage(mContext, "请输入有效电话号码");
			}
			break;
		
		case R.id.forget_pwd_school_layout://选择校区
			Intent intent = new Intent(mContext, ChooseSchoolActivity.class);
			// Request code 100 matches the check in onActivityResult.
			startActivityForResult(intent, 100);
			UIHelper.startActivityAnim(mContext);
			break;
		case R.id.anew_login_btn://重新登录
			UIHelper.startActivity(mContext, LoginActivity.class);
			finish();
			break;
		case R.id.forget_pwd_btn://提交修改
			if(isSuitRules()){
				alertPwd();
			}
			break;
		case R.id.title_left_img:
			// isShown is true only when the view and all its ancestors are visible. Going back
			// from step two clears both password boxes but keeps the phone number and code.
			if(layout_one.isShown()){
				finish();
			}else if(layout_two.isShown()){
				layout_two.setVisibility(View.GONE);
				layout_two.startAnimation(mHiddenAnimation2);
				layout_one.setVisibility(View.VISIBLE);
				layout_one.startAnimation(mShowAnimation2);
				forget_pwd_password.setText("");
				forget_pwd_repassword.setText("");
			}
			break;
		case R.id.forget_pwd_verify_btn:
			//验证验证码
			if(!Pattern.matches("^(1[3-9]\\d{9})$", forget_pwd_phone.getText().toString())){
				UIHelper.ToastMessage(mContext, "请输入有效电话号码");
				return;
			}else if("".equals(forget_pwd_auth_code.getText().toString())){
				UIHelper.ToastMessage(mContext, "请输入验证码");
				return;
			}else{
				verifyCode();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The RESULT_OK check means backing out of ChooseSchoolActivity, with no data, leaves the
		// school unchanged.
		if(resultCode == RESULT_OK){
			if(requestCode == 100){
				forget_pwd_school.setText(data.getStringExtra("school"));
				school_id = data.getStringExtra("school_id");
			}
		}
	}
		
}
