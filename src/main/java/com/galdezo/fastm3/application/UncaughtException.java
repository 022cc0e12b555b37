/*
 * Lazily created singleton that init installs as the default handler for uncaught exceptions. On
 * any such exception it logs the thread name and message, prints the stack trace, closes the
 * loading dialog, shows a toast using the stored context and then kills the process.
 */
package com.galdezo.fastm3.application;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Process;

import com.galdezo.fastm3.utils.FM3Log;
import com.galdezo.fastm3.utils.UIHelper;

@SuppressLint("InflateParams")
public class UncaughtException implements Thread.UncaughtExceptionHandler {

    private static UncaughtException instance = null;
    /**
     * Stays null until init is called, and the crash toast uses it.
     */
    private Context context = null;

    private UncaughtException() {
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        FM3Log.e("Test", "程序出错了" + thread.getName() + "   " + ex.getMessage());
        ex.printStackTrace();
        UIHelper.closeLoadingDialog();
        UIHelper.ToastMessage(context, "程序出错了");
        // The process is killed first; System.exit is called after it.
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    public static UncaughtException getInstance() {
        if (instance == null) {
            instance = new UncaughtException();
            return instance;
        } else {
            return instance;
        }
    }

    /**
     * Must be called with a context before a crash occurs, so that the toast has a context to use.
     */
    public void init(Context context) {
        this.context = context;
        Thread.setDefaultUncaughtExceptionHandler(getInstance());
    }

}
