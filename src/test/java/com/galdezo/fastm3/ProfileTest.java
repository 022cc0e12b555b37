/*
 * Covers the screens under the mine tab: personal info, nickname, password, phone binding, message
 * center, feedback and about, plus the forced logout. Each test runs after a login as zhangsan,
 * and the MainActivity that login opens is kept so logging out can be shown to finish it. Several
 * tests read the backend back, through DAQByHttp, SharedPreUtil or the backend's public lists, to
 * confirm a change was stored and not only shown on screen.
 */
package com.galdezo.fastm3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.galdezo.fastm3.bussiness.DAQByHttp;
import com.galdezo.fastm3.entity.LoginReceive;
import com.galdezo.fastm3.ui.LoginActivity;
import com.galdezo.fastm3.ui.MainActivity;
import com.galdezo.fastm3.ui.mine.AboutFastM3Activity;
import com.galdezo.fastm3.ui.mine.AlertBindPhoneActivity;
import com.galdezo.fastm3.ui.mine.AlertInfoActivity;
import com.galdezo.fastm3.ui.mine.AlertPwdActivity;
import com.galdezo.fastm3.ui.mine.CreateDrawPatternActivity;
import com.galdezo.fastm3.ui.mine.FeedBackActivity;
import com.galdezo.fastm3.ui.mine.MsgCenterActivity;
import com.galdezo.fastm3.ui.mine.MsgDetailActivity;
import com.galdezo.fastm3.ui.mine.PersonalInfoActivity;
import com.galdezo.fastm3.ui.mine.WalletActivity;
import com.galdezo.fastm3.utils.SharedPreUtil;

import org.junit.Before;
import org.junit.Test;

public class ProfileTest extends AppTestCase {
	/**
	 * The main screen opened by the login in logInZhangsan; the logout test expects it to be
	 * finishing afterwards.
	 */
	private MainActivity main;

	@Before
	public void logInZhangsan() {
		main = next(logIn("zhangsan", "123456"), MainActivity.class);
	}

	@Test
	public void personalInfoChangesTheNicknameAndLogsOut() throws Exception {
		PersonalInfoActivity info = start(PersonalInfoActivity.class);
		assertEquals("zhangsan", text(info, R.id.personal_username));
		// The bound phone, 13800000001, is shown with its middle four digits masked.
		assertEquals("138****0001", text(info, R.id.binding_phone));
		click(info, R.id.mine_draw_pattern_line);
		assertStarted(info, CreateDrawPatternActivity.class);

		click(info, R.id.mine_nickname_line);
		AlertInfoActivity nickname = next(info, AlertInfoActivity.class);
		assertEquals("小张", text(nickname, R.id.edit_info));
		// Saving the nickname unchanged is refused with a toast, and the stored nickname stays 小张.
		click(nickname, R.id.title_right_text);
		assertEquals("您并未修改任何内容！", toast());
		type(nickname, R.id.edit_info, "张三");
		click(nickname, R.id.title_right_text);
		assertEquals("昵称修改成功", toast());
		// Read back from the backend, so this fails if only the screen was updated.
		assertEquals("张三", new DAQByHttp(info).getUserInfo().nickname);

		// Logging out is confirmed in a dialog. It must then open login, clear app.loginReceive
		// and finish the main screen left behind by the login.
		click(info, R.id.jump_to_login);
		clickDialog(R.id.dialog_sure);
		assertStarted(info, LoginActivity.class);
		assertNull(app.loginReceive);
		assertTrue(main.isFinishing());
	}

	@Test
	public void passwordChangeChecksTheOldOne() {
		AlertPwdActivity pwd = start(AlertPwdActivity.class);
		// The old password is right here, so only the mismatch between the new password and its
		// repetition can cause the refusal.
		type(pwd, R.id.alert_pwd_old, "123456");
		type(pwd, R.id.alert_pwd_new, "abcdef1");
		type(pwd, R.id.alert_pwd_renew, "abcdef2");
		click(pwd, R.id.alert_pwd_btn);
		assertEquals("两次输入的密码不一致", toast());
		// With the new passwords now equal, only the wrong old password is left to refuse. The
		// backend's ALERTPASSWORD refuses it with the same message.
		type(pwd, R.id.alert_pwd_old, "wrong");
		type(pwd, R.id.alert_pwd_renew, "abcdef1");
		click(pwd, R.id.alert_pwd_btn);
		assertEquals("原密码错误", toast());
		type(pwd, R.id.alert_pwd_old, "123456");
		click(pwd, R.id.alert_pwd_btn);
		assertEquals("登录密码修改成功", toast());
		// The new password is stored locally too, and a fresh login with it must start the next
		// activity.
		assertEquals("abcdef1", SharedPreUtil.getUserInfo(app).password);
		assertTrue(shadowOf(logIn("zhangsan", "abcdef1")).getNextStartedActivity() != null);
	}

	@Test
	public void bindANewPhone() throws Exception {
		AlertBindPhoneActivity bind = start(AlertBindPhoneActivity.class);
		type(bind, R.id.phone, "13800000001");
		// Codes sit in backend.codes under "phone|purpose". Purpose 3 checks the currently bound
		// phone and purpose 4 the new one, matching the keys read below.
		click(bind, R.id.get_auth_code);
		type(bind, R.id.password, "123456");
		type(bind, R.id.auth_code, "000000");
		click(bind, R.id.alert_phone_verify_user_btn);
		assertEquals("验证码错误", toast());
		type(bind, R.id.auth_code, backend.codes.get("13800000001|3"));
		click(bind, R.id.alert_phone_verify_user_btn);
		assertEquals(View.VISIBLE, bind.findViewById(R.id.new_phone_layout).getVisibility());

		// 13800000002 is expected to belong to another account, so asking a code for it is refused
		// as already registered.
		type(bind, R.id.new_phone, "13800000002");
		click(bind, R.id.get_new_auth_code);
		assertEquals("该手机号已被注册", toast());
		type(bind, R.id.new_phone, "13912340000");
		click(bind, R.id.get_new_auth_code);
		type(bind, R.id.new_auth_code, backend.codes.get("13912340000|4"));
		click(bind, R.id.alert_phone_btn);
		assertEquals("更换绑定成功", toast());
		// Besides the user's phone, the backend moves their parcels and messages to the new
		// number.
		assertEquals("13912340000", new DAQByHttp(bind).getUserInfo().phone);
	}

	@Test
	public void messagesListDeleteAndDetail() throws Exception {
		MsgCenterActivity center = start(MsgCenterActivity.class);
		ListView list = (ListView) center.findViewById(R.id.msg_center_xlistview);
		HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
		// The adapter is wrapped for list headers, so the message rows are counted and built
		// through the wrapped adapter.
		assertEquals(3, rows.getWrappedAdapter().getCount());
		// The backend lists a user's messages newest first, so row 0 is the most recent one.
		assertEquals("系统通知", text(rows.getWrappedAdapter().getView(0, null, list).findViewById(R.id.item_title)));

		AdapterView.OnItemLongClickListener longClick = list.getOnItemLongClickListener();
		// Position 1 passes over the list's header, so it names the first message, 系统通知. Deleting
		// it leaves 取件提醒 at the top.
		longClick.onItemLongClick(list, null, 1, 0);
		clickDialog(R.id.dialog_sure);
		assertEquals("删除成功", toast());
		assertEquals(2, rows.getWrappedAdapter().getCount());
		assertEquals("取件提醒", text(rows.getWrappedAdapter().getView(0, null, list).findViewById(R.id.item_title)));

		// Position 1 is again the first message, now 取件提醒.
		list.performItemClick(null, 1, 0);
		MsgDetailActivity detail = next(center, MsgDetailActivity.class);
		assertEquals("取件提醒", text(detail, R.id.msg_title_tx));
		assertTrue(text(detail, R.id.msg_content_tx).contains("386214"));
		// Opening a message is expected to mark it read on the backend, where "1" is read and "2"
		// is what USERACCOUNT counts as unread.
		assertEquals("1", new DAQByHttp(detail).geCenterMsgList("1", "8").get(0).is_read);
	}

	@Test
	public void feedbackRefusesEmptyAndBadInput() {
		FeedBackActivity feedback = start(FeedBackActivity.class);
		click(feedback, R.id.submit_feedback);
		assertEquals("请描述出现的问题或宝贵的意见", toast());
		// The text ends with a surrogate pair, a character outside what the feedback rule allows,
		// so the app refuses it with its own toast.
		type(feedback, R.id.feedback_content, "取件很方便\uD83D\uDE00");
		click(feedback, R.id.submit_feedback);
		assertEquals("请输入数字、字母、中文、中英文标点符号！", toast());
		type(feedback, R.id.feedback_content, "希望增加夜间派送。");
		click(feedback, R.id.submit_feedback);
		assertEquals("已收到您宝贵的意见", toast());
		// The accepted text reaches the backend's FEEDBACK service, which appends it to feedbacks.
		assertEquals("希望增加夜间派送。", backend.feedbacks.get(0));
	}

	@Test
	public void aboutShowsTheText() {
		AboutFastM3Activity about = start(AboutFastM3Activity.class);
		assertTrue(text(about, R.id.fastm3_about).contains("为加强校园管理"));
	}

	@Test
	public void aLoginElsewhereLogsThisOneOutAndNotificationsAreCleared() {
		// Putting back the first login's reply after a second login makes the app send a session
		// the backend has replaced. The wallet's first request is then refused with code 0100.
		LoginReceive stale = app.loginReceive;
		logIn("zhangsan", "123456");
		app.loginReceive = stale;
		start(WalletActivity.class);
		assertTrue(text(app.dialog.getContentView()).startsWith("您的账号已在另一台设备上登录"));
		// Confirming must start LoginActivity from the application context, which is why the
		// started intent is read from the shadow of app.
		click(app.dialog.getSureView());
		Intent login = shadowOf(app).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertNull(app.loginReceive);

		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// A posted notification must be cancelled by the REMOVE_NOTIFICATION broadcast; idle lets
		// the receiver run first.
		notifications.notify(1, new Notification());
		app.sendBroadcast(new Intent("com.galdezo.fastm3.do.REMOVE_NOTIFICATION"));
		idle();
		assertEquals(0, shadowOf(notifications).size());
	}
}
