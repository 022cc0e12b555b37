/*
 * Runs a three-step registration screen: pick a campus, enter account details and an SMS code,
 * then log in from a success panel. The showIndex field holds the step, and switchContent() swaps
 * the three layouts with slide animations based on it. Each server call goes out through
 * mApplication.sendRequest with a string tag, and handleUiData branches on that tag. This chains
 * REGISTER to the success panel, and the success button to LOGIN, then USERACCOUNT, then
 * MainActivity. RegisterInfo is filled from the form just before REGISTER is sent and is read
 * again when logging in.
 */
package com.galdezo.fastm3.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdezo.fastm3.R;
import com.galdezo.fastm3.application.Constants;
import com.galdezo.fastm3.common.BaseActivity;
import com.galdezo.fastm3.entity.LoginReceive;
import com.galdezo.fastm3.entity.RegisterInfo;
import com.galdezo.fastm3.entity.UserBaseInfo;
import com.galdezo.fastm3.utils.SharedPreUtil;
import com.galdezo.fastm3.utils.UIHelper;
import com.galdezo.fastm3.view.AuthCodeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity {
	@ViewInject(R.id.register_password_visible)
	private CheckBox register_password_visible;

	@ViewInject(R.id.register_get_auth_code)
	private AuthCodeView register_get_auth_code;

	@ViewInject(R.id.register_school)
	private TextView register_school;
	@ViewInject(R.id.register_school_line)
	private LinearLayout register_school_line;
	@ViewInject(R.id.register_school_btn)
	private TextView register_school_btn;

	@ViewInject(R.id.register_username)
	private EditText register_username;
	@ViewInject(R.id.register_password)
	private EditText register_password;
	@ViewInject(R.id.register_phone)
	private EditText register_phone;
	@ViewInject(R.id.register_auth_code)
	private EditText register_auth_code;

	@ViewInject(R.id.register_info_btn)
	private TextView register_info_btn;
	@ViewInject(R.id.register_success_btn)
	private TextView register_success_btn;

	@ViewInject(R.id.title_left_img)
	private ImageView title_left_img;

	@ViewInject(R.id.register_school_one_layout)
	private LinearLayout register_school_one_layout;
	@ViewInject(R.id.register_info_two_layout)
	private LinearLayout register_info_two_layout;
	@ViewInject(R.id.register_success_three_layout)
	private LinearLayout register_success_three_layout;

	@ViewInject(R.id.register_launch_one)
	private TextView register_launch_one;
	@ViewInject(R.id.register_launch_two)
	private TextView register_launch_two;
	@ViewInject(R.id.register_launch_three)
	private TextView register_launch_three;

	private Context mContext;
	private RegisterActivity mActivity;

	/**
	 * Animations run for 500 ms and move only horizontally. The plain pair slides the incoming
	 * page in from the right and the outgoing page out to the left, for moving forward. The "2"
	 * pair reverses both directions for going back.
	 */
	private TranslateAnimation mShowAnimation;
	private TranslateAnimation mHiddenAnimation;
	private TranslateAnimation mShowAnimation2;
	private TranslateAnimation mHiddenAnimation2;

	// Current registration step; -2 means going back from step 2 to step 1
	private int showIndex = 1;

	/**
	 * Set from the phone field both when an auth code is requested and during validation.
	 */
	private String phone;

	private FocusListener focusListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		ViewUtils.inject(this);
		mContext = this;
		mActivity = this;

		initView();
		initEvent();
	}

	private void initView() {
		initTitile("注册");

		mShowAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		mShowAnimation.setDuration(500);

		mHiddenAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		mHiddenAnimation.setDuration(500);

		mShowAnimation2 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		mShowAnimation2.setDuration(500);

		mHiddenAnimation2 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		mHiddenAnimation2.setDuration(500);

	}

	private void initEvent() {

		register_password_visible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// Showing plain text and hiding it both swap the transformation method on the
					// same EditText.
					register_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					register_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				// Moves the cursor back to the end of the text after the display mode is switched.
				register_password.setSelection(register_password.getText().toString().length());
			}
		});

		title_left_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the details step (showIndex 2) goes back a page. On the campus step or the
				// success step the title arrow closes the activity.
				switch (showIndex) {
				case 2:
					showIndex = -2;
					switchContent();
					break;

				default:
					finish();
					break;
				}
			}
		});

		// One shared watcher on all four inputs re-checks every field whenever any one of them
		// changes.
		focusListener = new FocusListener();
		register_username.addTextChangedListener(focusListener);
		register_password.addTextChangedListener(focusListener);
		register_phone.addTextChangedListener(focusListener);
		register_auth_code.addTextChangedListener(focusListener);

	}

	private void requestData() {
		// The button is disabled while the request is pending and enabled again when REGISTER
		// returns or a request fails.
		register_info_btn.setEnabled(false);
		UIHelper.showLoadingDialog(mContext, "注册中...");
		mApplication.sendRequest(this, "REGISTER", registerInfo);
	}

	/**
	 * Reads registerInfo, so saveRegisterInfo must have run earlier. It did, before REGISTER was
	 * sent.
	 */
	private void toLogin() {
		UIHelper.showLoadingDialog(mContext, "登录中...");
		mApplication.sendRequest(mActivity, "LOGIN", registerInfo.username, registerInfo.password);
	}

	/**
	 * The reply comes back through handleUiData under the "AUTHCODE" tag.
	 */
	private void requetCode(String tos, String phone) {
		UIHelper.showLoadingDialog(mContext, "获取中...");
		mApplication.sendRequest(this, "AUTHCODE", tos, phone);
	}

	private RegisterInfo registerInfo;

	/**
	 * Returns true only if every field has non-blank text and all rules pass. Rules are checked in
	 * order: phone, first letter of the username, username length, password length. Only the first
	 * rule that fails shows a toast. For example, a valid phone with username "ab" passes the
	 * letter check and then fails the 4 to 128 length rule. Also stores the phone text in the
	 * phone field.
	 */
	private boolean isSuitRules() {
		boolean flag = false;

		EditText[] editTexts = { register_username, register_password, register_phone, register_auth_code };
		for (EditText editText : editTexts) {
			if (editText.getText().toString().trim().equals("")) {
				UIHelper.ToastMessage(mContext, "请完善注册信息");
				return flag;
			}
		}

		String username = register_username.getText().toString();
		String password = register_password.getText().toString();
		phone = register_phone.getText().toString();

		// Requires exactly 11 digits, with "1" first and 3 to 9 second. "13812345678" matches;
		// "12812345678" does not.
		if (!Pattern.matches("^(1[3-9]\\d{9})$", phone)) {
			UIHelper.ToastMessage(mContext, "请输入有效电话号码");
		} else if (!username.substring(0, 1).matches("[a-zA-Z]")) {
			UIHelper.ToastMessage(mContext, "用户名必须由英文字母开头");
		} else if (username.length() < 4 || username.length() > 128) {
			UIHelper.ToastMessage(mContext, "用户名长度范围为4-128");
		} else if (password.length() < 6 || password.length() > 32) {
			UIHelper.ToastMessage(mContext, "密码长度范围为6-32");
		} else {
			flag = true;
		}

		return flag;
	}

	@Override
	public void handleUiData(Object tag, Object data) {
		if ("REGISTER".equals(tag)) {
			register_info_btn.setEnabled(true);
			UIHelper.closeLoadingDialog();
			UIHelper.ToastMessage(mContext, "注册成功");
			// switchContent treats 2 as the step being left, so this shows the success panel and
			// advances showIndex to 3.
			showIndex = 2;
			switchContent();
		} else if ("LOGIN".equals(tag)) {
			// The LOGIN reply must be stored before USERACCOUNT is requested, because the
			// USERACCOUNT branch reads school_attr from it.
			mApplication.loginReceive = (LoginReceive) data;
			UIHelper.alertLoadingDialogText("信息获取中...");
			mApplication.sendRequest(mActivity, "USERACCOUNT");
		} else if ("USERACCOUNT".equals(tag)) {
			UIHelper.closeLoadingDialog();
			mApplication.userInfo = (UserBaseInfo) data;
			// The password comes from the local form, not from the account reply.
			mApplication.userInfo.password = registerInfo.password;
			mApplication.userInfo.school_attr = mApplication.loginReceive.school_attr;
			UIHelper.ToastMessage(mContext, "登录成功");
			UIHelper.startActivity(mContext, MainActivity.class);
			// The profile is saved to local storage after MainActivity starts and before this
			// screen finishes.
			SharedPreUtil.saveUserInfo(mContext, mApplication.userInfo);
			finish();
		} else if ("AUTHCODE".equals(tag)) {
			UIHelper.closeLoadingDialog();
			UIHelper.ToastMessage(mContext, "验证码已发送");
		}
	}

	@Override
	public void handleError(Object sender, Object error) {
		register_info_btn.setEnabled(true);
	}

	@OnClick({ R.id.register_school_line, R.id.register_school_btn, R.id.register_info_btn, R.id.register_get_auth_code, R.id.register_success_btn })
	private void Click(View v) {
		switch (v.getId()) {
		case R.id.register_school_line:
			Intent intent = new Intent(mContext, ChooseSchoolActivity.class);
			intent.putExtra("is_back_freeze", Constants.BACK_FREEZE_FALSE);
			// Request code 100 must match the check in onActivityResult for the chosen campus to
			// be picked up.
			startActivityForResult(intent, 100);
			UIHelper.startActivityAnim(mContext);
			break;
		case R.id.register_school_btn:
			if (register_school.getText().toString().equals("")) {
				UIHelper.ToastMessage(mContext, "请选择校区");
			} else {
				// Resets to 1 so that switchContent moves from the campus step to the details
				// step, even after going back.
				showIndex = 1;
				switchContent();
			}
			break;
		case R.id.register_get_auth_code:
			phone = register_phone.getText().toString();
			if (Pattern.matches("^(1[3-9]\\d{9})$", phone)) {
				// The code timer on the view starts before the request is sent, and only for a
				// phone number that matches the pattern.
				register_get_auth_code.startOrNotifyTimer();
				requetCode(Constants.REGISTER_CODE, phone);
			} else {
				UIHelper.ToastMessage(mContext, "请输入有效电话号码");
			}
			break;
		case R.id.register_info_btn:
			if (isSuitRules()) {
				saveRegisterInfo();
				requestData();
			}
			break;
		case R.id.register_success_btn:
			toLogin();
			break;

		default:
			break;
		}
	}

	/**
	 * Builds a new RegisterInfo from the current field text on each submit.
	 */
	private void saveRegisterInfo() {
		registerInfo = new RegisterInfo();

		registerInfo.username = register_username.getText().toString();
		registerInfo.password = register_password.getText().toString();
		// The single password field fills both the password and the confirmation.
		registerInfo.repassword = register_password.getText().toString();
		registerInfo.phone = register_phone.getText().toString();
		registerInfo.authcode = register_auth_code.getText().toString();
		// The school id comes from the application object, not from the campus name shown in
		// register_school.
		registerInfo.school_id = mApplication.school_id;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 100) {
			// Shows the campus name returned by the picker and unlocks the button that moves to
			// the details step.
			register_school.setText(data.getStringExtra("school"));
			register_school_btn.setEnabled(true);
		}
	}

	/**
	 * Each case names the step being left and sets showIndex to the step now shown: 1 goes to 2, 2
	 * goes to 3, and -2 returns to 1. Case 3 closes the screen. Any other value does nothing.
	 */
	private void switchContent() {
		switch (showIndex) {
		case -2:
			register_school_one_layout.startAnimation(mShowAnimation2);
			register_school_one_layout.setVisibility(View.VISIBLE);
			register_info_two_layout.startAnimation(mHiddenAnimation2);
			register_info_two_layout.setVisibility(View.GONE);
			register_success_three_layout.setVisibility(View.GONE);
			// Turns the step-two indicator back to its default colour when returning to step one.
			register_launch_two.setTextColor(getResources().getColor(R.color.black_6));
			showIndex = 1;
			break;
		case 1:
			register_school_one_layout.startAnimation(mHiddenAnimation);
			register_school_one_layout.setVisibility(View.GONE);
			register_info_two_layout.startAnimation(mShowAnimation);
			register_info_two_layout.setVisibility(View.VISIBLE);
			register_success_three_layout.setVisibility(View.GONE);
			register_launch_two.setTextColor(getResources().getColor(R.color.Green));
			showIndex = 2;
			break;
		case 2:
			register_school_one_layout.setVisibility(View.GONE);
			register_info_two_layout.startAnimation(mHiddenAnimation);
			register_info_two_layout.setVisibility(View.GONE);
			register_success_three_layout.startAnimation(mShowAnimation);
			register_success_three_layout.setVisibility(View.VISIBLE);
			register_launch_three.setTextColor(getResources().getColor(R.color.Green));
			showIndex = 3;
			break;

		case 3:
			finish();
			break;

		default:
			break;
		}

	}

	class FocusListener implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Checks for raw empty text without trimming, so spaces alone enable the button.
			// isSuitRules then rejects them on submit.
			if (!register_username.getText().toString().equals("") && !register_password.getText().toString().equals("") && !register_phone.getText().toString().equals("") && !register_auth_code.getText().toString().equals(""))
				register_info_btn.setEnabled(true);
			else
				register_info_btn.setEnabled(false);
		}
	}

}
