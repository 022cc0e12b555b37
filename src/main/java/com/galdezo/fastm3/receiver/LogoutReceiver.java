/*
 * Handles two broadcasts. The logout action shows a single app-wide dialog, kept in
 * BaseApplication.dialog, whose only button opens LoginActivity and closes the other activities.
 * The remove-notification action clears this app's notifications. Because the dialog lives on the
 * application, a dialog already on screen blocks a second one.
 */
package com.galdezo.fastm3.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.galdezo.fastm3.application.BaseApplication;
import com.galdezo.fastm3.application.Constants;
import com.galdezo.fastm3.ui.LoginActivity;
import com.galdezo.fastm3.ui.PublicDialog;

public class LogoutReceiver extends BroadcastReceiver{
	private BaseApplication mApplication;
	private String msg;
	@Override
	public void onReceive(final Context context, Intent intent) {
		mApplication = (BaseApplication) context.getApplicationContext();
		if(intent.getAction().equals(Constants.LOGOUT_RECEIVER)){
			//收到下线广播
			System.out.println("------------收到下线广播---------------");
			// This branch is empty on purpose: if a logout dialog is already showing, repeated
			// broadcasts don't stack another one on top of it.
			if(mApplication.dialog != null && mApplication.dialog.isShowing()){
			}else{
				msg = intent.getStringExtra("msg")==null?"":intent.getStringExtra("msg");
				mApplication.dialog = new PublicDialog(context);
				mApplication.dialog.getContentView().setText(msg.equals("")?"您的账号已在另一台设备上登录。如非本人操作，请及时更换密码。":msg);
				mApplication.dialog.getCancelView().setVisibility(View.GONE);
				mApplication.dialog.getSureView().setText("重新登录");
				mApplication.dialog.setOnSureClick(new PublicDialog.OnSureClick() {
					@Override
					public void sureClick() {
						Intent intent = new Intent(context, LoginActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
						// LoginActivity is started before the other activities are finished, so
						// the task never ends up with no activity at all.
						mApplication.finishAllActivity();
						mApplication.loginReceive = null;
						mApplication.dialog.dismiss();
					}
				});
				mApplication.dialog.setDialogCantDismiss();
				// A system-alert window type lets the dialog appear even though this context is a
				// receiver's context, not an activity.
				mApplication.dialog.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
				mApplication.dialog.show();
			}
		}else if(intent.getAction().equals(Constants.REMOVE_NOTIFICATION_RECEIVER)){
			//移除通知栏通知
			NotificationManager notiManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			// cancelAll removes every notification this app has posted, not just one.
			notiManager.cancelAll();
		}
	}
}
