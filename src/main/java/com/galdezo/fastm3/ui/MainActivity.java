/*
 * Runs the home screen. A bottom RadioGroup swaps three fragments that are created once and
 * reused. On creation it registers a JPush alias (the user id) and a tag (the school id) from the
 * shared user info set at login. It may also prompt the user to set a gesture password. Back
 * follows a two-press rule: the first press shows a toast and opens a 3-second window. A second
 * press inside the window exits, and a tab switch during the window turns that press into the
 * first of a new pair.
 */
package com.galdezo.fastm3.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.galdezo.fastm3.R;
import com.galdezo.fastm3.common.BaseActivity;
import com.galdezo.fastm3.ui.fragment.CircumLockerFragment;
import com.galdezo.fastm3.ui.fragment.MineFragment;
import com.galdezo.fastm3.ui.fragment.MyExpressFragment;
import com.galdezo.fastm3.ui.mine.CreateDrawPatternActivity;
import com.galdezo.fastm3.utils.SharedPreUtil;
import com.galdezo.fastm3.utils.UIHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashSet;
import java.util.Set;

public class MainActivity extends BaseActivity {
    private final static String TAG = MainActivity.class.getName();
    @ViewInject(R.id.guide_bar_group)
    private RadioGroup guide_bar_group;
    @ViewInject(R.id.radiobtn_circum)
    private RadioButton radiobtn_circum;
    @ViewInject(R.id.radiobtn_express)
    private RadioButton radiobtn_express;
    @ViewInject(R.id.radiobtn_mine)
    private RadioButton radiobtn_mine;
    private MyExpressFragment myExpressFragment;
    private CircumLockerFragment circumFragment;
    private MineFragment mineFragment;
    private boolean isFirstIn = true;
    private Context mContext;
    /**
     * Read from the "isOnePerson" extra that the login screen adds.
     */
    private boolean isOnPerson;
    /**
     * isOnKeyBacking is true while the 3-second exit window is open. isSwitchContent records a tab
     * change made during that window.
     */
    private boolean isOnKeyBacking = false, isSwitchContent = false;
    private Toast mBackToast;
    /**
     * Created on the first Back press and bound to the main looper.
     */
    private Handler mHandler;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewUtils.inject(this);
        mContext = this;
        initView();
        initEvent();
        setpersonJpush();//设置 个人 push
        showSetPattern();//弹出设置 手势 的提示框
    }

    /**
     * 设置 个人 push
     */
    private void setpersonJpush() {
        //设置个人推送
        Set<String> set = new HashSet<String>();
        // The school id is the only tag. This needs mApplication.userInfo to be filled before this
        // activity starts.
        set.add(mApplication.userInfo.school_id);
        JPushInterface.setAliasAndTags(mContext,
                mApplication.userInfo.userid, set, new TagAliasCallback() {
                    @Override
                    public void gotResult(int responseCode, String alias, Set<String> tags) {
                        String logs;
                        // 0 is logged as success and 6002 as a timeout; any other code is logged
                        // as an error.
                        switch (responseCode) {
                            case 0:
                                logs = "Set tag and alias success";
                                Log.i(TAG, logs);
                                break;

                            case 6002:
                                logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                                Log.i(TAG, logs);
                                break;

                            default:
                                logs = "Failed with errorCode = " + responseCode;
                                Log.e(TAG, logs);
                        }
                    }
                });
    }

    private void initEvent() {
        //底部导航栏的监听事件
        guide_bar_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //判断是否点击了底部导航栏，而事件不是点击返回
                if (isOnKeyBacking) {
                    // A tab change inside the exit window means the next Back starts a new window
                    // instead of exiting.
                    isSwitchContent = true;
                    if (mBackToast != null)
                        mBackToast.cancel();
                } else
                    isSwitchContent = false;

                // Each case reuses the instance created in initView, so fragment objects survive
                // tab switches.
                switch (checkedId) {
                    //我的快递
                    case R.id.radiobtn_express:
                        switchContent(myExpressFragment);
                        break;
                    case R.id.radiobtn_circum:
                        switchContent(circumFragment);
                        break;
                    case R.id.radiobtn_mine:
                        switchContent(mineFragment);
                        break;
                    default:
                        break;
                }
            }
        });
        // This fires the listener above, which shows the express fragment at start. It therefore
        // must come after the listener is set.
        radiobtn_express.setChecked(true);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // The null checks keep existing instances if initView is called again.
        if (myExpressFragment == null) {
            myExpressFragment = new MyExpressFragment();
        }
        if (circumFragment == null) {
            circumFragment = new CircumLockerFragment();
        }
        if (mineFragment == null) {
            mineFragment = new MineFragment();
        }
    }

    private void showSetPattern() {
        boolean isDraw = SharedPreUtil.getIsDrawPattern(mContext);
        // A missing extra counts as a different account, so the prompt can appear.
        isOnPerson = getIntent().getBooleanExtra("isOnePerson", false);
        // The prompt needs all three: no pattern saved, isFirstIn still true, and a different
        // account from last time.
        if (!isDraw && isFirstIn && !isOnPerson) {//判断是否设置了手势密码 若没有 则弹出设置手势密码的提示框
            PublicDialog dialog = new PublicDialog(mContext);
            // The HTML string is parsed and flattened to plain text; setContentTx takes a String.
            dialog.setContentTx(Html.fromHtml(getString(R.string.lunch_draw_pattern)).toString());
            dialog.setSureTx("前往设置");
            dialog.setCancelTx("下次再说");
            dialog.setOnSureClick(new PublicDialog.OnSureClick() {
                @Override
                public void sureClick() {
                    UIHelper.startActivity(mContext, CreateDrawPatternActivity.class);
                }
            });
            // Left-aligns the multi-line prompt text.
            dialog.getContentView().setGravity(Gravity.LEFT);
            dialog.show();
        }
    }

    public void handleUiData(Object method, Object response) {
        super.handleUiData(method, response);
    }

    public void handleError(Object method, Object exception) {
        super.handleError(method, exception);
    }

    /**
     * Each call replaces whatever fragment is in the container with the given one.
     */
    private void switchContent(Fragment fragment) {
        FragmentManager mManager = getSupportFragmentManager();
        FragmentTransaction mTransaction = mManager.beginTransaction();
        mTransaction.replace(R.id.main_fragment, fragment);
        mTransaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to mineFragment first, whatever the request code, and then to the normal
        // handling.
        mineFragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mHandler == null)
                mHandler = new Handler(Looper.getMainLooper());
            // Example: Back at 0 s opens the window; Back at 1.5 s lands here and exits. Back at 4
            // s arrives after the runnable has cleared the flag, so it opens a new window.
            if (isOnKeyBacking && !isSwitchContent) {
                mHandler.removeCallbacks(onBackTimeRunnable);
                if (mBackToast != null) {
                    mBackToast.cancel();
                }
                finish();
            } else {
                isOnKeyBacking = true;
                isSwitchContent = false;
                if (mBackToast == null)
                    mBackToast = UIHelper.Toast(mContext, "再点一次返回键退出应用");
                mBackToast.show();
                // Schedules the window's end; a second Back that exits removes this callback
                // first.
                mHandler.postDelayed(onBackTimeRunnable, 3000);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        // Back is always consumed here and never passed to super.
        return true;
    }

    /**
     * Runs 3 s after a Back press. It closes the window and hides the toast.
     */
    private Runnable onBackTimeRunnable = new Runnable() {
        public void run() {
            isOnKeyBacking = false;
            if (mBackToast != null)
                mBackToast.cancel();
        }
    };
}
