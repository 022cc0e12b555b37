/*
 * Shows a gesture-pattern check in one of two modes chosen by the "fromMine" intent extra. In
 * sign-in mode it shows the stored user's masked phone and avatar, and a correct pattern starts a
 * LOGIN request with the saved username and password. handleUiData chains that into a USERACCOUNT
 * request and then opens MainActivity. In fromMine mode a correct pattern, or the right login
 * password typed into a dialog, opens CreateDrawPatternActivity instead. Wrong patterns of at
 * least four cells raise a shared failure counter, and in sign-in mode the third one falls back to
 * password login.
 */
package com.galdezo.fastm3.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdezo.fastm3.R;
import com.galdezo.fastm3.common.BaseActivity;
import com.galdezo.fastm3.db.DatabaseUtils;
import com.galdezo.fastm3.entity.ImageHeader;
import com.galdezo.fastm3.entity.LoginReceive;
import com.galdezo.fastm3.entity.UserBaseInfo;
import com.galdezo.fastm3.ui.mine.CreateDrawPatternActivity;
import com.galdezo.fastm3.utils.FM3Log;
import com.galdezo.fastm3.utils.SharedPreUtil;
import com.galdezo.fastm3.utils.UIHelper;
import com.galdezo.fastm3.view.CircularImage;
import com.galdezo.fastm3.view.LockPatternView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.List;

/**
 * 签到登录
 */
public class SignLoginActivity extends BaseActivity {
    /**
     * These fields stay null until ViewUtils.inject runs in onCreate, so no method below may touch
     * them before that.
     */
    @ViewInject(R.id.sign_login_head_img)
    private CircularImage sign_login_head_img;
    @ViewInject(R.id.sign_login_phone)
    private TextView sign_login_phone;
    @ViewInject(R.id.gesturepwd_unlock_text)
    private TextView mHeadTextView;
    @ViewInject(R.id.gesturepwd_unlock_jump)
    private TextView gesturepwd_unlock_jump;
    @ViewInject(R.id.gesturepwd_unlock_lockview)
    private LockPatternView mLockPatternView;
    @ViewInject(R.id.sign_login_back)
    private ImageView sign_login_back;
    private Context mContext;
    /**
     * Set only in sign-in mode and null when fromMine is true, so only the sign-in branches below
     * dereference it.
     */
    private UserBaseInfo userBaseInfo;
    private ImageHeader imageHeader;
    private Animation mShakeAnim;
    private Toast mToast;
    private CountDownTimer mCountdownTimer;
    /**
     * Counts wrong patterns of four or more cells; the only reset is in attemptLockout's onFinish.
     */
    private int mFailedPatternAttemptsSinceLastTimeout = 0;
    private Handler mHandler = new Handler();
    private BaseActivity mActivity;
    private boolean fromMine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_login);
        // Injection has to follow setContentView, because the annotated views are looked up in the
        // layout set there.
        ViewUtils.inject(this);
        mContext = this;
        mActivity = this;
        initView();
        initEvent();
    }

    private void initView() {
        setImmerStatusBar(R.color.Green);
        fromMine = getIntent().getBooleanExtra("fromMine", false);
        if (fromMine) {
            sign_login_head_img.setVisibility(View.GONE);
            sign_login_phone.setVisibility(View.INVISIBLE);
            gesturepwd_unlock_jump.setVisibility(View.GONE);
            sign_login_back.setVisibility(View.VISIBLE);
            mHeadTextView.setEnabled(true);
            mHeadTextView.setText("忘记手绘密码？");
        } else {
            // Assumes saved user info exists; the next line dereferences it without a null check.
            userBaseInfo = SharedPreUtil.getUserInfo(mContext);
            sign_login_phone.setText(UIHelper.hidePhone(userBaseInfo.phone));
            imageHeader = DatabaseUtils.getImageHeader(mContext, userBaseInfo.userid);
            if (imageHeader != null) {
                // getDiskDrawable never returns null, so a missing or unreadable file still yields
                // a drawable, just one without a bitmap.
                sign_login_head_img.setImageDrawable(getDiskDrawable(imageHeader.image_local_path));
            }
        }
    }

    private void initEvent() {
        // The listener is a field initializer, so it is already built by the time onCreate reaches
        // this call.
        mLockPatternView.setOnPatternListener(mChooseNewLockPatternListener);
        mLockPatternView.setTactileFeedbackEnabled(true);
        mShakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake_x);
        gesturepwd_unlock_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also fired from code by performClick after the third failed pattern in sign-in
                // mode.
                UIHelper.startActivity(mContext, LoginActivity.class);
                finish();
            }
        });
        sign_login_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mHeadTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputPwdDialog();
            }
        });
    }

    @Override
    public void handleUiData(Object obj, Object data) {
        // First response of the login chain: the LOGIN result is stored and the account request is
        // sent at once, so MainActivity opens only after both replies arrive.
        if ("LOGIN".equals(obj)) {
            mApplication.loginReceive = (LoginReceive) data;
            mApplication.sendRequest(mActivity, "USERACCOUNT");
        } else if ("USERACCOUNT".equals(obj)) {
            UIHelper.closeLoadingDialog();
            mApplication.userInfo = (UserBaseInfo) data;
            // The account reply is given the locally stored password before saving, so the saved
            // user info still holds the password that showInputPwdDialog later compares against.
            mApplication.userInfo.password = userBaseInfo.password;
            mApplication.school_id = mApplication.userInfo.school_id;
            UIHelper.startActivity(mContext, MainActivity.class);
            SharedPreUtil.saveUserInfo(mContext,mApplication.userInfo);
            finish();
        }
    }

    @Override
    public void handleError(Object obj, Object data) {
        super.handleError(obj, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only after attemptLockout has run; cancelling it stops onTick from
        // updating views of a destroyed activity.
        if (mCountdownTimer != null)
            mCountdownTimer.cancel();
        FM3Log.i("SignLoginActivity", "onDestroy");
    }

    // Clears the pattern view after a wrong pattern has been shown.
    private Runnable mClearPatternRunnable = new Runnable() {
        public void run() {
            mLockPatternView.clearPattern();
        }
    };
    protected LockPatternView.OnPatternListener mChooseNewLockPatternListener = new LockPatternView.OnPatternListener() {

        public void onPatternStart() {
            // Drops a pending delayed clear from an earlier wrong attempt, which would otherwise
            // wipe the pattern now being drawn.
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
            patternInProgress();
        }

        public void onPatternCleared() {
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
        }

        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            if (pattern != null) {
                if (mApplication.getInstance().getLockPatternUtils().checkPattern(pattern)) {
                    mLockPatternView
                            .setDisplayMode(LockPatternView.DisplayMode.Correct);

                    if (fromMine) {
                        UIHelper.startActivity(mContext, CreateDrawPatternActivity.class);
                        finish();
                    } else {
                        mApplication.sendRequest(mActivity, "LOGIN",
                                userBaseInfo.username, userBaseInfo.password);
                    }
                } else {
                    mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    // Patterns shorter than four cells only show a toast and never count as
                    // failures.
                    if (pattern.size() >= 4) {
                        mFailedPatternAttemptsSinceLastTimeout++;
                        // Example: the first counted failure gives 3 - 1 = 2 retries and the third
                        // gives 0, which in sign-in mode adds the toast and still shows the count
                        // 0.
                        int retry = 3
                                - mFailedPatternAttemptsSinceLastTimeout;
                        // In fromMine mode the counter keeps rising past 3, and once retry is
                        // negative the header text is no longer updated.
                        if (retry >= 0) {
                            if (fromMine) {
                                mHeadTextView.setText("密码错误，点我手动输入修改手绘密码");
                                mHeadTextView.setTextColor(Color.RED);
                                mHeadTextView.startAnimation(mShakeAnim);
                            } else {
                                if (retry == 0)
                                    UIHelper.ToastMessage(mContext, "绘制密码3次错误，需输入密码登录并重新设置！");
                                mHeadTextView.setText("密码错误，还可以再输入" + retry + "次");
                                mHeadTextView.setTextColor(Color.RED);
                                mHeadTextView.startAnimation(mShakeAnim);
                            }
                        }

                    } else {
                        UIHelper.ToastMessage(mContext, "至少连接4个点");
                    }
                    // Checked after every wrong pattern, short ones included, so from the third
                    // counted failure on no delayed clear is posted in either mode.
                    if (mFailedPatternAttemptsSinceLastTimeout >= 3) {
                        if (!fromMine) {
                            // performClick runs the jump listener, which opens LoginActivity and
                            // finishes this screen, and then the stored pattern flag is cleared.
                            gesturepwd_unlock_jump.performClick();
                            SharedPreUtil.clearShared(mContext, SharedPreUtil.IS_DRAW_PATTERN);//清除手绘密码
                        }
                    } else
                        mLockPatternView.postDelayed(mClearPatternRunnable, 2000);
                }
            }
        }

        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

        }

        private void patternInProgress() {
        }
    };
    /**
     * Locks the pattern view for about thirty seconds, then unlocks it and resets the failure
     * counter.
     */
    Runnable attemptLockout = new Runnable() {
        @Override
        public void run() {
            mLockPatternView.clearPattern();
            mLockPatternView.setEnabled(false);
            // The extra millisecond and the minus one in onTick make the count run down from 29.
            // Example: a tick near 30000 ms gives 30000 / 1000 - 1 = 29, and a tick under 2000 ms
            // gives 0 or less, which restores the prompt instead.
            mCountdownTimer = new CountDownTimer(
                    30001L,
                    1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    int secondsRemaining = (int) (millisUntilFinished / 1000) - 1;
                    if (secondsRemaining > 0) {
                        mHeadTextView.setText(secondsRemaining + " 秒后重试");
                    } else {
                        mHeadTextView.setText("请绘制手势密码");
                        mHeadTextView.setTextColor(Color.WHITE);
                    }
                }

                @Override
                public void onFinish() {
                    // Resetting the counter here gives the user a fresh set of three counted
                    // attempts once the lockout ends.
                    mLockPatternView.setEnabled(true);
                    mFailedPatternAttemptsSinceLastTimeout = 0;
                }
            }.start();
        }
    };

    /**
     * Reuses one Toast, so a new message replaces the text already on screen instead of queueing
     * another toast.
     */
    private void showToast(CharSequence message) {
        if (null == mToast) {
            mToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            mToast.setText(message);
        }
        mToast.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In sign-in mode Back goes through mDoubleClickExitHelper; in fromMine mode it behaves as
        // normal and returns to the previous screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && !fromMine) {
            return mDoubleClickExitHelper.onKeyDown(keyCode, event);
        } else
            return super.onKeyDown(keyCode, event);
    }

    private void showInputPwdDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.loading_dialog);
        dialog.setContentView(R.layout.dialog_input_pwd);
        final EditText editText = (EditText) dialog.findViewById(R.id.dialog_content);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
        TextView tvSure = (TextView) dialog.findViewById(R.id.dialog_sure);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString();
                // Read fresh from shared preferences rather than from userBaseInfo, which is null
                // in fromMine mode, the only mode where this dialog can be reached.
                String userPwd = SharedPreUtil.getUserInfo(mContext).password;
                // An empty entry is rejected even if the stored password is also empty.
                if (!content.equals("") && content.equals(userPwd)) {
                    UIHelper.startActivity(mContext, CreateDrawPatternActivity.class);
                    dialog.dismiss();
                    finish();
                } else {
                    UIHelper.ToastMessage(mContext, "请输入正确的登录密码");
                }
            }
        });
        dialog.show();
    }

    /**
     * Any exception, including the one a null path causes in the File constructor, leaves bitmap
     * null. BitmapFactory.decodeFile also returns null for a file it cannot decode, so the
     * drawable is built with a null bitmap and no Resources.
     */
    public Drawable getDiskDrawable(String path) {
        Bitmap bitmap = null;

        try {
            File tmp = new File(path);

            if (tmp.exists()) {
                bitmap = BitmapFactory.decodeFile(path);
            }
        } catch (Exception e) {
            bitmap = null;
        }

        return new BitmapDrawable(null, bitmap);
    }
}
