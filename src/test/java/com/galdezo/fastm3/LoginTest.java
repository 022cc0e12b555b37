/*
 * Tests the guide pages and the login screen against the backend stub: skipping or tapping through
 * the guide, logging in by name or by student number with a chosen school, and the password and
 * back-key controls. Guide gestures are sent as raw touch events through swipe. The chosen school
 * is checked on the login screen after pausing and resuming it.
 */
package com.galdezo.fastm3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.method.HideReturnsTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.galdezo.fastm3.ui.ChooseSchoolActivity;
import com.galdezo.fastm3.ui.GuideActivity;
import com.galdezo.fastm3.ui.LoginActivity;
import com.galdezo.fastm3.ui.MainActivity;
import com.galdezo.fastm3.utils.SharedPreUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LoginTest extends AppTestCase {

	@Test
	public void guideSkipOpensLogin() {
		GuideActivity guide = start(GuideActivity.class);
		// Three guide pages, with one dot for each.
		assertEquals(3, ((android.support.v4.view.ViewPager) guide.findViewById(R.id.guide_viewpager)).getAdapter().getCount());
		assertEquals(3, ((android.widget.RadioGroup) guide.findViewById(R.id.guide_dots_group)).getChildCount());
		click(guide, R.id.guide_jump_btn);
		assertStarted(guide, LoginActivity.class);
		assertTrue(guide.isFinishing());
	}

	/** Moves a finger across the view from fromX to toX; the same x twice is a tap. */
	private static void swipe(View view, int fromX, int toX) {
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		for (int i = 1; i <= 5; i++) {
			// Five moves split the distance evenly: from 100 to 400 they land at 160, 220, 280,
			// 340 and 400, 20 ms apart, and the up comes at 120 ms.
			view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20 * i, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, 100, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, toX, 100, 0));
		idle();
	}

	private static View guideAtLastPage(GuideActivity guide) {
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
		// Jumps to the last page without animation, so the swipe starts there.
		pager.setCurrentItem(2, false);
		idle();
		return pager;
	}

	@Test
	public void aTapOnTheLastGuidePageOpensLoginButASwipeBackDoesNot() {
		GuideActivity guide = start(GuideActivity.class);
		// Swiping right from the last page starts nothing; a tap, with the same start and end x,
		// opens login.
		swipe(guideAtLastPage(guide), 100, 400);
		assertNull(shadowOf(guide).getNextStartedActivity());
		guide = start(GuideActivity.class);
		swipe(guideAtLastPage(guide), 100, 100);
		assertStarted(guide, LoginActivity.class);
	}

	@Test
	public void loginOpensMainAndSavesTheUser() {
		LoginActivity login = logIn("zhangsan", "123456");
		next(login, MainActivity.class);
		assertEquals("登录成功", toast());
		// The user is saved to preferences, and the login response kept in the app carries
		// school_attr 3.
		assertEquals("zhangsan", SharedPreUtil.getUserInfo(app).username);
		assertEquals("13800000001", SharedPreUtil.getUserInfo(app).phone);
		assertEquals("3", app.loginReceive.school_attr);
		assertTrue(login.isFinishing());
	}

	@Test
	public void emptyFieldsAndAWrongPasswordAreRefused() {
		// An empty password is refused with a toast and no next screen; a wrong one also starts
		// nothing, leaves the button enabled for another try and stores no login response.
		LoginActivity login = logIn("zhangsan", "");
		assertEquals("请输入用户名或密码！", toast());
		assertNull(shadowOf(login).getNextStartedActivity());

		login = logIn("zhangsan", "wrong1");
		assertEquals("用户名或密码错误", toast());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertTrue(login.findViewById(R.id.login_btn).isEnabled());
		assertNull(app.loginReceive);
	}

	@Test
	public void aStudentNumberLogsInWithTheChosenSchool() {
		// The controller is kept so the screen can be paused and resumed later.
		ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
		LoginActivity login = controller.get();
		// An all-digit username shows the school row, while a name hides it.
		type(login, R.id.login_username, "20160001");
		assertEquals(View.VISIBLE, login.findViewById(R.id.login_school_line).getVisibility());
		type(login, R.id.login_username, "zhangsan");
		assertEquals(View.GONE, login.findViewById(R.id.login_school_line).getVisibility());
		type(login, R.id.login_username, "20160001");

		click(login, R.id.login_school);
		ChooseSchoolActivity choose = next(login, ChooseSchoolActivity.class);
		ListView schools = (ListView) choose.findViewById(R.id.school_listview);
		assertEquals(4, schools.getAdapter().getCount());
		// performItemClick with a null view runs the list's item listener for position 0; the
		// chooser sets its result and stores the school in preferences.
		schools.performItemClick(null, 0, 0);
		assertEquals("虎溪校区", shadowOf(choose).getResultIntent().getStringExtra("school"));
		assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
		assertEquals("1", SharedPreUtil.getSchoolInfo(app).school_id);

		// Pausing and resuming the login screen is what refreshes its school label here.
		controller.pause().resume();
		assertEquals("虎溪校区", text(login, R.id.login_school));
		type(login, R.id.login_password, "123456");
		click(login, R.id.login_btn);
		next(login, MainActivity.class);
		// Logging in with the student number and school gives the user zhangsan from the backend
		// data.
		assertEquals("zhangsan", app.userInfo.username);
	}

	@Test
	public void passwordShowsAndHides() {
		LoginActivity login = start(LoginActivity.class);
		EditText password = (EditText) login.findViewById(R.id.login_password);
		((CheckBox) login.findViewById(R.id.login_password_visible)).setChecked(true);
		// Checking the box sets HideReturnsTransformationMethod, which shows the password text,
		// and unchecking replaces it.
		assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
		((CheckBox) login.findViewById(R.id.login_password_visible)).setChecked(false);
		assertFalse(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
	}

	@Test
	public void backTwiceLeavesTheApp() {
		LoginActivity login = start(LoginActivity.class);
		// onKeyDown is called directly: the first back press leaves the screen open and the second
		// finishes it.
		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(login.isFinishing());
		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(login.isFinishing());
	}
}
