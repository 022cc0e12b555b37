/*
 * Handles the password login screen. It prefills the last saved username, can show the password in
 * plain text, and shows a school chooser when the username starts with a digit. The login button
 * checks that neither field is blank, disables itself and sends "LOGIN". handleUiData then chains
 * a "USERACCOUNT" request. The second reply fills the shared user info, tells MainActivity whether
 * the same account logged in last time, saves the new account and finishes. handleError re-enables
 * the button so the user can retry.
 */
package com.galdezo.fastm3.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdezo.fastm3.R;
import com.galdezo.fastm3.application.Constants;
import com.galdezo.fastm3.common.BaseActivity;
import com.galdezo.fastm3.db.DatabaseUtils;
import com.galdezo.fastm3.entity.LoginReceive;
import com.galdezo.fastm3.entity.UserBaseInfo;
import com.galdezo.fastm3.utils.FM3Log;
import com.galdezo.fastm3.utils.SharedPreUtil;
import com.galdezo.fastm3.utils.UIHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class LoginActivity extends BaseActivity {
    @ViewInject(R.id.login_username)
    private EditText login_username;
    @ViewInject(R.id.login_password)
    private EditText login_password;
    @ViewInject(R.id.login_password_visible)
    private CheckBox login_password_visible;
    @ViewInject(R.id.login_btn)
    private TextView login_btn;
    @ViewInject(R.id.sign_login_btn)
    private TextView sign_login_btn;
    @ViewInject(R.id.login_school)
    private TextView login_school;
    @ViewInject(R.id.login_school_line)
    private LinearLayout login_school_line;
    /**
     * Passed to sendRequest as the target whose handleUiData and handleError receive the replies.
     */
    private LoginActivity mActivity;
    private Context mContext;
    private UserBaseInfo userBaseInfo, userInfo;
    /**
     * Sent to MainActivity as the extra "isOnePerson". There, true suppresses the prompt to set a
     * gesture password.
     */
    private boolean isOnePerson = false;//此次登录的账号是否是上次退出的那个账户

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ViewUtils.inject(this);
        mContext = this;
        mActivity = this;
        initView();
        initEvent();
    }

    private void initView() {
        setImmerStatusBar(R.color.White);//设置沉浸式状态栏的颜色
        // The stored account is read once here. It is compared again later, before being
        // overwritten.
        userBaseInfo = SharedPreUtil.getUserInfo(mContext);
        login_username.setText(userBaseInfo.username);
        // Places the cursor after the prefilled name.
        login_username.setSelection(userBaseInfo.username.length());
        //若已经设置手势密码则 显示 手势登录
        if (SharedPreUtil.getIsDrawPattern(mContext))
            sign_login_btn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so returning from ChooseSchoolActivity shows the chosen school. A
        // null or empty name leaves the label unchanged.
        super.onResume();
        //若在学校选择界面选择了学校则显示此学校
        if (SharedPreUtil.getSchoolInfo(mContext).school_name != null
                && !SharedPreUtil.getSchoolInfo(mContext).school_name.equals(""))
            login_school.setText(SharedPreUtil.getSchoolInfo(mContext).school_name);
    }

    private void initEvent() {
        login_password_visible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Swapping the transformation method moves the cursor, so the line below puts it
                // back at the end.
                if (isChecked) {
                    //如果选中，显示密码
                    login_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //否则隐藏密码
                    login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                login_password.setSelection(login_password.getText().toString().length());
            }
        });

        //监听登录用户名为学号则需要选择学校
        login_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the first character decides. "12ab" starts with "1" and shows the school
                // row, while "ab12" hides it. Clearing the field leaves the row as it was.
                if (!s.toString().equals("")) {
                    //获取字符串的第一个字符
                    String start = s.toString().substring(0, 1);
                    //如果这个值为数字，显示学校选择
                    if (start.matches("[0-9]")) {
                        login_school_line.setVisibility(View.VISIBLE);
                    } else {
                        //否则隐藏学校选择
                        if (login_school_line.isShown())
                            login_school_line.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    public void handleUiData(Object method, Object response) {
        // First stage: keep the login reply, which is read again in the second stage, then request
        // the account details. The loading dialog stays open and only its text changes.
        if ("LOGIN".equals(method)) {// 登录
            mApplication.loginReceive = (LoginReceive) response;
            UIHelper.alertLoadingDialogText("信息获取中...");
            mApplication.sendRequest(mActivity, "USERACCOUNT");
        } else if ("USERACCOUNT".equals(method)) {// 获取用户信息
            // Second stage: the dialog closes here. The reply becomes the shared userInfo that
            // MainActivity reads for push registration.
            UIHelper.closeLoadingDialog();
            mApplication.userInfo = (UserBaseInfo) response;
            // The password is read from the field when the reply arrives, not copied from the
            // request.
            mApplication.userInfo.password = login_password.getText().toString();//将用户输入的密码保存到用户信息实体类上
            //用全局变量记录从服务端传递过来的学校属性数值
            mApplication.userInfo.school_attr = mApplication.loginReceive.school_attr;
            //用全局变量记录从服务端传递过来的学校id
            mApplication.school_id = mApplication.userInfo.school_id;
            UIHelper.ToastMessage(mContext, "登录成功");
            //判断该账户是不是此台机器上一次操作过的账户
            if (mApplication.userInfo.username.equals(SharedPreUtil.getUserInfo(mContext).username))
                isOnePerson = true;
            // isOnePerson is only ever set to true in this class, never back to false.
            Bundle bundle = new Bundle();
            bundle.putBoolean("isOnePerson", isOnePerson);
            UIHelper.startActivity(mContext, MainActivity.class, bundle);
            // Saving comes after the username comparison above. Saving first would make the two
            // names always match.
            SharedPreUtil.saveUserInfo(mContext, mApplication.userInfo);
            finish();
        }
    }

    public void handleError(Object method, Object exception) {
        super.handleError(method, exception);
        // Undoes the disable done when login was pressed, so the user can submit again.
        login_btn.setEnabled(true);
    }

    // 检验用户名和密码是否为空
    private boolean isSuitRules() {
        // Whitespace-only input counts as empty. The first blank field stops the check with one
        // shared message.
        EditText[] ets = new EditText[]{login_username, login_password};
        for (EditText et : ets) {
            if (et.getText().toString().trim().equals("")) {
                UIHelper.ToastMessage(mContext, "请输入用户名或密码！");
                return false;
            }
        }
        return true;
    }

    /**
     * A single handler serves all these views. login_password_visible has no case here and falls
     * to default, because its change is handled by the checked listener.
     */
    @OnClick({R.id.sign_login_btn, R.id.fast_register_btn, R.id.forget_password_btn, R.id.login_btn, R.id.login_password_visible, R.id.login_school})
    private void Click(View v) {
        switch (v.getId()) {
            //用户名为学号时，选择学校
            case R.id.login_school:
                Bundle bundle = new Bundle();
                bundle.putString("is_back_freeze", Constants.BACK_FREEZE_TRUE);
                UIHelper.startActivity(mContext, ChooseSchoolActivity.class, bundle);
                break;
            case R.id.login_btn:
                if (isSuitRules()) {
                    // The button stays disabled until handleError re-enables it or the activity
                    // finishes, which blocks a second login while one is pending.
                    login_btn.setEnabled(false);
                    UIHelper.showLoadingDialog(mContext, "登录中...");
                    // The raw field text is sent, not the trimmed text used in the check.
                    mApplication.sendRequest(mActivity, "LOGIN",
                            login_username.getText().toString(),
                            login_password.getText().toString());
                }
                break;
            case R.id.sign_login_btn:
                UIHelper.startActivity(mContext, SignLoginActivity.class);//跳转手势登录界面
                break;
            case R.id.forget_password_btn:
                UIHelper.startActivity(mContext, ForgetPwdActivity.class);//跳转忘记密码界面
                break;
            case R.id.fast_register_btn:
                UIHelper.startActivity(mContext, RegisterActivity.class);//跳转注册界面
                break;
            default:
                break;
        }
    }

    private boolean isMember() {
        String username = login_username.getText().toString();
        String password = login_password.getText().toString();
        if (DatabaseUtils.isLogin(mContext, username, password)) {
            userInfo = DatabaseUtils.getUserInfo(mContext, username);
        }
        return true;
    }

    protected void onDestroy() {
        super.onDestroy();
        FM3Log.i("LoginActivity", "onDestroy");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: // 按下返回键，提示退出应用程序
                // Back is handed to mDoubleClickExitHelper from BaseActivity; other keys get the
                // default handling.
                return mDoubleClickExitHelper.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
