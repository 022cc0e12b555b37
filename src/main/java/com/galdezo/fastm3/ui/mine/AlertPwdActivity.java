/*
 * Changes the login password. The button validates the three fields and sends ALERTPASSWORD with
 * the old and new passwords. On success, handleUiData toasts, stores the new password locally
 * through SharedPreUtil and closes the screen. handleError does nothing, so the entered text stays
 * for another try.
 */
package com.galdezo.fastm3.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galdezo.fastm3.R;
import com.galdezo.fastm3.common.BaseActivity;
import com.galdezo.fastm3.utils.SharedPreUtil;
import com.galdezo.fastm3.utils.UIHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class AlertPwdActivity extends BaseActivity {
	
	@ViewInject(R.id.alert_pwd_old)
	private EditText alert_pwd_old;
	@ViewInject(R.id.alert_pwd_new)
	private EditText alert_pwd_new;
	@ViewInject(R.id.alert_pwd_renew)
	private EditText alert_pwd_renew;
	@ViewInject(R.id.alert_pwd_btn)
	private TextView alert_pwd_btn;
	
	private Context mContext;
	private AlertPwdActivity mActivity;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alert_pwd);
		ViewUtils.inject(this);
		mContext = this;
		mActivity = this;
		initView();
	}
	
	private void initView(){
		initTitile("修改密码");
		initEvent();
	}
	
	private void initEvent(){
		alert_pwd_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isSuitRules()){
					UIHelper.ToastMessage(mContext, "");
					mApplication.sendRequest(mActivity, "ALERTPASSWORD", alert_pwd_old.getText().toString(),alert_pwd_new.getText().toString());
				}
			}
		});
	}
	
	/**
	 * Checks run in order and stop at the first failure: old password empty, then either new field
	 * empty, then the two new fields differing. So "abc" and "abd" pass the first two checks and
	 * fail only on the last.
	 */
	private boolean isSuitRules(){
		if(alert_pwd_old.getText().toString().equals("")){
			UIHelper.ToastMessage(mContext, "请输入密码");
			return false;
		}
		if(alert_pwd_new.getText().toString().equals("") || alert_pwd_renew.getText().toString().equals("")){
			UIHelper.ToastMessage(mContext, "请输入新密码");
			return false;
		}
		if(!alert_pwd_new.getText().toString().equals(alert_pwd_renew.getText().toString())){
			UIHelper.ToastMessage(mContext, "两次输入的密码不一致");
			return false;
		}
		return true;
	}

	@Override
	public void handleUiData(Object action, Object data) {
		UIHelper.closeLoadingDialog();
		if("ALERTPASSWORD".equals(action)){
			UIHelper.ToastMessage(mContext, "登录密码修改成功");
			// The saved value is read from the new-password field when the response is handled,
			// not taken from the text that was sent.
			SharedPreUtil.saveUserPwd(mContext, alert_pwd_new.getText().toString());
			finish();
		}
	}

	@Override
	public void handleError(Object action, Object errormessage) {
		
	}
}
