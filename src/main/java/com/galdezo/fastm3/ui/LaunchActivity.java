/*
 * Shows a fading welcome animation while asking the server to connect, and moves on only after
 * both have finished, whichever finishes second. The animation listener sets isAniaEnd and
 * handleUiData sets isConnect; each checks the other's flag before calling jumpToActivity.
 * onCreate reads the first-launch flag, creates the database and starts both tasks. jumpToActivity
 * then opens the guide, password login or gesture login screen and finishes this one.
 */
package com.galdezo.fastm3.ui;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import cn.jpush.android.api.JPushInterface;

import com.galdezo.fastm3.R;
import com.galdezo.fastm3.application.Constants;
import com.galdezo.fastm3.common.BaseActivity;
import com.galdezo.fastm3.db.DatabaseUtils;
import com.galdezo.fastm3.utils.SharedPreUtil;
import com.galdezo.fastm3.utils.UIHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 启动页面
 */
@SuppressWarnings("deprecation")
public class LaunchActivity extends BaseActivity {
    /**
     * Replaced in onCreate by the stored first-launch value before any jump can read it.
     */
    private boolean isFirst = true;
    private Context mContext;
    @ViewInject(R.id.wel_view)
    private View wel_view = null;
    @ViewInject(R.id.launch_progress)
    private ProgressBar launch_progress = null;
    private int anim = 0, version = 1, conf = 0;
    private boolean isAniaEnd = false, isConnect = false; // 为什么要有这2个变量？因为有 网络慢的情况所以需要连接成功后去执行跳转，又有网络快的情况果断需要动画先完成后去执行跳转。

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        ViewUtils.inject(this);
        mContext = this;//实例化上下文

        // 将Activity在onCreate时设置成全屏的代码
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The listener is attached before startAnimation is called, so the end event always
        // reaches it.
        final Animation welAnimation = AnimationUtils.loadAnimation(LaunchActivity.this,
                R.anim.wel_alpha);
        welAnimation.setAnimationListener(new Animation.AnimationListener() {
            // If the server has already answered, the jump happens here. Otherwise handleUiData
            // does it later. For example, a 2 s animation and a 3 s reply means the jump happens
            // in handleUiData.
            public void onAnimationEnd(Animation animation) {
                isAniaEnd = true;
                if (isConnect) {
                    System.out.println("isAniaEnd");
                    jumpToActivity();
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });

        // Read before the jump, because jumpToActivity both uses this value and clears the stored
        // flag.
        isFirst = SharedPreUtil.getIsFirstLaunch(mContext);//调用首次启动判断方法
        // The database is created before any later screen can use DatabaseUtils.
        DatabaseUtils.createDB(mContext);
        wel_view.startAnimation(welAnimation);
        // The request is sent right after the animation starts, so the two run at the same time.
        connectServer();
        sendBroadcast(new Intent(Constants.REMOVE_NOTIFICATION_RECEIVER));//发送广播通知关闭推送的通知
    }

    // 初始化数据
    private void initDatabase() {
        // 直接获得可写数据库
        SQLiteDatabase db = DatabaseUtils.dbHelper.getWritableDatabase();

        //初始化几个快递柜
        String sql = "insert into Locker" +
                "(locker_no,locker_name,locker_address,locker_latitude,locker_longitude)" +
                " values (?,?,?,?,?)";
        String[] s = new String[]{"1", "快递柜A12", "学生二宿舍旁",
                "29.5696050000", "106.4745050000"};
        db.execSQL(sql, s);

        s = new String[]{"2", "快递柜A11", "八宿舍",
                "29.5690470000", "106.4738670000"};
        db.execSQL(sql, s);

        s = new String[]{"3", "快递柜A13", "第四学生宿舍",
                "29.5686860000", "106.4756780000"};
        db.execSQL(sql, s);

        s = new String[]{"4", "快递柜A14", "学生公寓",
                "29.5680420000", "106.4740430000"};
        db.execSQL(sql, s);

        sql = "insert into Express(express_no,express_company," +
                "express_status,express_assign,express_date,express_locker)" +
                " values (?,?,?,?,?,?)";
        s = new String[]{"5907141296", "圆通", "1", "0", "2016-05-10 11:02", ""};
        db.execSQL(sql, s);

        s = new String[]{"6523845522", "天天", "1", "0", "2016-05-20 12:02", ""};
        db.execSQL(sql, s);

        s = new String[]{"6545415454", "圆通", "1", "0", "2016-05-13 15:02", ""};
        db.execSQL(sql, s);

        s = new String[]{"2515894584", "申通", "1", "2", "2016-05-11 22:02", ""};
        db.execSQL(sql, s);

        s = new String[]{"1111111111", "顺丰", "1", "2", "2016-05-16 10:02", ""};
        db.execSQL(sql, s);

        s = new String[]{"8554542658", "顺丰", "0", "-1", "2016-05-11 22:02", ""};
        db.execSQL(sql, s);
    }

    private void connectServer() {
        // The reply comes back through handleUiData, or through handleError on failure, with the
        // method "CONNECTSERVER".
        mApplication.sendRequest(this, "CONNECTSERVER");
    }

    public void handleUiData(Object method, Object response) {
        // The progress bar is hidden on any reply, whatever the method.
        launch_progress.setVisibility(View.GONE);
        // Only this method sets isConnect, so other replies never cause a jump.
        if ("CONNECTSERVER".equals(method)) {
            UIHelper.ToastMessage(mContext, "服务器连接成功");
            isConnect = true;
            if (isAniaEnd) {
                System.out.println("isConnect");
                jumpToActivity();
            }
        }
    }

    private void jumpToActivity() {
        // First launch takes priority over the gesture setting. The stored flag is cleared, so the
        // next launch skips the guide.
        if (isFirst) {
            SharedPreUtil.setNotFirstLaunch(mContext);//设置应用首次启动记录
            UIHelper.startActivity(mContext, GuideActivity.class);//跳转至欢迎页
        } else if (!SharedPreUtil.getIsDrawPattern(mContext)) {
            UIHelper.startActivity(mContext, LoginActivity.class);//跳转至登录页
        } else {
            UIHelper.startActivity(mContext, SignLoginActivity.class);//跳转至手势登录页
        }
        // Finishing removes this screen from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    public void handleError(Object method, Object exception) {
        super.handleError(method, exception);
        // isConnect is not set on error, so no jump follows from this path.
        launch_progress.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // JPush's onResume and onPause are paired with the activity lifecycle.
        JPushInterface.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(mContext);
    }
}
