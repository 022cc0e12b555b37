/*
 * Process-wide Application that holds the state other screens share: login result, user info,
 * campus id and unread-message info, kept in public fields. The adapter, for example, reads
 * loginReceive.school_attr when binding rows. At startup it stores itself as the static instance,
 * creates LockPatternUtils and registers the alias and tags with JPush. Activities register
 * through addActivity and removeActivity so that finishAllActivity can close them all. sendRequest
 * builds a new DAQByHttp and AsyncDataLoaderUtils on each call and starts the request with the
 * given params.
 */
package com.galdezo.fastm3.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.galdezo.fastm3.bussiness.AsyncDataLoaderUtils;
import com.galdezo.fastm3.bussiness.DAQByHttp;
import com.galdezo.fastm3.common.AsyncDataActivity;
import com.galdezo.fastm3.common.BaseFragment;
import com.galdezo.fastm3.entity.CenterMsgInfo;
import com.galdezo.fastm3.entity.LoginReceive;
import com.galdezo.fastm3.entity.Update;
import com.galdezo.fastm3.entity.UserBaseInfo;
import com.galdezo.fastm3.ui.PublicDialog;
import com.galdezo.fastm3.view.LockPatternUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BaseApplication extends Application {

    public String TAG = BaseApplication.class.getSimpleName();

    /**
     * Assigned in onCreate; until then getInstance returns null.
     */
    private static BaseApplication mInstance; // 当前Application实例
    /**
     * Read only once, in onCreate, when alias and tags are registered; changing it later does not
     * register again by itself.
     */
    public String jpush_alias = "";

    private LockPatternUtils mLockPatternUtils;

    /**
     * Has no duplicates because addActivity checks contains first; finishAllActivity goes through
     * it in insertion order.
     */
    private List<Activity> allActivity = new ArrayList<Activity>();    // 管理所有存活的Activity集合

    // 存储公用的数据
    public UserBaseInfo userInfo; // 用户基本信息
    /**
     * Must be set before express lists are bound, since ExpressListAdapter reads school_attr from
     * it with no null check.
     */
    public LoginReceive loginReceive; // 用户登录后返回值
    public String school_id;
    public CenterMsgInfo centerMsgInfo; // 是否有未读短信等

    public Date sysDate = null;

    public PublicDialog dialog;
    /**
     * Replaced on every sendRequest, so it always refers to the most recent request's instance.
     */
    public DAQByHttp daqByHttp;
    public Update update;

    /**
     * This method is for use in emulated process environments. It will never be called on a production
     * Application process. This method does not imply that the current process is known to be running in an emulated environment,
     * only that it is /not/ known to be a production environment.
     */
    @Override
    public void onTerminate() {

        Log.d(TAG, "退出系统....");
        // All tracked activities are finished, and the notification-removal broadcast sent, before
        // the process exits.
        finishAllActivity();
        System.exit(0);
    }

    /**
     * An instance method that returns the static field, so the caller needs an Application
     * reference already.
     */
    public BaseApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() // 整个应用程序有且只有一份
    {
        super.onCreate();
        // Stored first, so that the static instance is set before any other startup work.
        mInstance = this;

        mLockPatternUtils = new LockPatternUtils(this);
        // 启动极光推送服务
        Log.i("Test", "启动jpush服务");
        JPushInterface.setDebugMode(true);

        Set<String> tags = new HashSet<String>();

        // Registers jpush_alias with an empty tag set. The callback only logs: code 0 is success,
        // 6002 is a timeout, and any other code is logged as an error.
        JPushInterface.setAliasAndTags(this, jpush_alias, tags, new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                String logs;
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

        // Initialization is called after the alias request has been queued above.
        JPushInterface.init(this);
        Log.i("Test", "启动jpush服务完成");
    }

    public LockPatternUtils getLockPatternUtils() {
        return mLockPatternUtils;
    }

    /**
     * 得到当前系统时间 二级日期
     * @return
     */
    public String getSysDate2S() {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe; the
        // output is a 19-character date and time.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sf.format(new Date());
    }

    /**
     * 得到当前系统时间 一级日期
     * @return
     */
    public String getSysDate2D() {
        // Same approach as getSysDate2S, with a 10-character date only.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(new Date());
    }

    public void addActivity(Activity activity) {
        // The contains check keeps repeated calls from the same activity from adding duplicates;
        // the size log reflects that.
        if (!allActivity.contains(activity)) {
            allActivity.add(activity);
        }
        Log.d(TAG, "当前系统Activity数:" + allActivity.size());
    }

    public void removeActivity(Activity activity) {
        if (allActivity.contains(activity)) {
            allActivity.remove(activity);
        }
    }

    public List<Activity> getAllActivity() {
        // Returns the live list, not a copy, so changes made by callers affect finishAllActivity.
        return allActivity;
    }

    /**
     * 校区云发送的异步消息请求
     *
     * @param activity
     * @param params
     */
    public void sendRequest(AsyncDataActivity activity, Object... params) {
        daqByHttp = new DAQByHttp(activity);
        AsyncDataLoaderUtils adl = new AsyncDataLoaderUtils(activity, daqByHttp);
        adl.execute(params);
    }

    /**
     * Fragment中 校区云发送的异步消息请求
     *
     * @param fragment
     * @param params
     */
    public void sendRequest(BaseFragment fragment, Object... params) {
        // Uses the fragment's host activity for the HTTP helper but passes the fragment itself to
        // the loader. getActivity returns null while the fragment is detached.
        daqByHttp = new DAQByHttp(fragment.getActivity());
        AsyncDataLoaderUtils adl = new AsyncDataLoaderUtils(fragment, daqByHttp);
        adl.execute(params);
    }


    /**
     * 退出应用前，finish所有的activity
     */
    public void finishAllActivity() {
        Log.d(TAG, "finish 当前所有的页面...");
        // Null entries are skipped, and the list is not cleared here.
        for (Activity tempActivity : allActivity) {
            if (tempActivity != null) {
                tempActivity.finish();
            }
        }
        // Sent after the activities are told to finish, so listeners get it even when no activity
        // was registered.
        sendBroadcast(new Intent(Constants.REMOVE_NOTIFICATION_RECEIVER));
    }

    /**
     * 获取 appProcess 状态
     * @param context
     * @return
     */
    private static int getAppImportance(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        int index = 0;
        // Returns the importance of the first process whose name equals the package name; if none
        // matches, it reports IMPORTANCE_BACKGROUND.
        while (index < appProcesses.size()) {
            ActivityManager.RunningAppProcessInfo appProcess = appProcesses.get(index);
            if (appProcess.processName.equals(context.getPackageName())) {
                System.out.println("目前FastM3的appProcess.importance---->" + appProcess.importance);
                return appProcess.importance;
            }
            index++;
        }
        System.out.println("目前FastM3的appProcess.importance----> not equals");
        return ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
    }

}
