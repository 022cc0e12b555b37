/*
 * Tests the gesture pattern: the @Before step records one through the creation screen, then each
 * test unlocks with it or resets it on the sign-in screen. draw turns grid cells into one touch
 * stroke, so the lock views get the same events a finger would make. After saving, the login
 * response is cleared so a test can show that the pattern alone logs in.
 */
package com.galdezo.fastm3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.galdezo.fastm3.ui.LoginActivity;
import com.galdezo.fastm3.ui.MainActivity;
import com.galdezo.fastm3.ui.SignLoginActivity;
import com.galdezo.fastm3.ui.mine.CreateDrawPatternActivity;
import com.galdezo.fastm3.utils.SharedPreUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GestureTest extends AppTestCase {
	/**
	 * Cells are {row, column}: L runs down the left column and along the bottom, Z runs along the
	 * top and back diagonally through the centre to the bottom-left corner; both use five cells.
	 */
	private static final int[][] L_SHAPE = { { 0, 0 }, { 1, 0 }, { 2, 0 }, { 2, 1 }, { 2, 2 } };
	private static final int[][] Z_SHAPE = { { 0, 0 }, { 0, 1 }, { 0, 2 }, { 1, 1 }, { 2, 0 } };

	/** Draws the cells (row, column) on the pattern view with touch events, as a finger does. */
	static void draw(Activity activity, int viewId, int[][] cells) {
		View view = activity.findViewById(viewId);
		// The view is taken as a square 3x3 grid and each touch lands at the centre of its cell, x
		// from the column and y from the row; on a 300-pixel-wide view, cell {2, 1} is touched at
		// x 150, y 250.
		float cell = view.getWidth() / 3f;
		long time = SystemClock.uptimeMillis();
		for (int i = 0; i < cells.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			// All events share one down time and step 1 ms apart, so the cells form one continuous
			// gesture.
			view.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action, (cells[i][1] + 0.5f) * cell, (cells[i][0] + 0.5f) * cell, 0));
		}
		int[] last = cells[cells.length - 1];
		// The up event repeats the last cell, so the stroke ends where it was.
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + cells.length, MotionEvent.ACTION_UP, (last[1] + 0.5f) * cell, (last[0] + 0.5f) * cell, 0));
		idle();
	}

	@Before
	public void createPattern() {
		next(logIn("zhangsan", "123456"), MainActivity.class);
		CreateDrawPatternActivity create = start(CreateDrawPatternActivity.class);
		// Three cells are rejected as too short; the first L is recorded, a different Z does not
		// confirm it and leaves save disabled, and a matching L enables save.
		draw(create, R.id.draw_pattern_create_lockview, new int[][] { { 0, 0 }, { 0, 1 }, { 0, 2 } });
		assertEquals(create.getString(R.string.lockpattern_recording_incorrect_too_short), text(create, R.id.draw_pattern_create_text));
		draw(create, R.id.draw_pattern_create_lockview, L_SHAPE);
		assertEquals(create.getString(R.string.lockpattern_need_to_confirm), text(create, R.id.draw_pattern_create_text));
		draw(create, R.id.draw_pattern_create_lockview, Z_SHAPE);
		assertFalse(create.findViewById(R.id.draw_pattern_save_btn).isEnabled());
		draw(create, R.id.draw_pattern_create_lockview, L_SHAPE);
		assertTrue(create.findViewById(R.id.draw_pattern_save_btn).isEnabled());
		click(create, R.id.draw_pattern_save_btn);
		assertTrue(create.isFinishing());
		assertTrue(SharedPreUtil.getIsDrawPattern(app));
		// Clearing the login response stored by the earlier login lets the tests check that the
		// pattern itself restores it.
		app.loginReceive = null;
	}

	@Test
	public void theSavedPatternLogsIn() {
		SignLoginActivity sign = start(SignLoginActivity.class);
		// The sign-in screen masks the middle of the saved phone number.
		assertEquals("138****0001", text(sign, R.id.sign_login_phone));
		draw(sign, R.id.gesturepwd_unlock_lockview, Z_SHAPE);
		// After one wrong pattern the text reports two tries left, and no login happens.
		assertEquals("密码错误，还可以再输入2次", text(sign, R.id.gesturepwd_unlock_text));
		assertNull(app.loginReceive);
		draw(sign, R.id.gesturepwd_unlock_lockview, L_SHAPE);
		next(sign, MainActivity.class);
		assertEquals("zhangsan", app.userInfo.username);
	}

	@Test
	public void threeWrongPatternsFallBackToLoginAndClearTheGesture() {
		SignLoginActivity sign = start(SignLoginActivity.class);
		draw(sign, R.id.gesturepwd_unlock_lockview, Z_SHAPE);
		draw(sign, R.id.gesturepwd_unlock_lockview, Z_SHAPE);
		// Two wrong patterns start nothing; the third shows the toast, opens the password login
		// and clears the saved-pattern flag.
		assertNull(shadowOf(sign).getNextStartedActivity());
		draw(sign, R.id.gesturepwd_unlock_lockview, Z_SHAPE);
		assertEquals("绘制密码3次错误，需输入密码登录并重新设置！", toast());
		assertStarted(sign, LoginActivity.class);
		assertFalse(SharedPreUtil.getIsDrawPattern(app));
	}

	@Test
	public void fromPersonalInfoTheRightPatternLeadsToANewOneAndForgotAsksThePassword() {
		// The fromMine extra switches the sign-in screen to changing the pattern: the right
		// pattern opens pattern creation, and the forgot link asks for the login password in a
		// dialog.
		Intent intent = new Intent(app, SignLoginActivity.class).putExtra("fromMine", true);
		SignLoginActivity sign = start(SignLoginActivity.class, intent);
		draw(sign, R.id.gesturepwd_unlock_lockview, L_SHAPE);
		assertStarted(sign, CreateDrawPatternActivity.class);

		sign = start(SignLoginActivity.class, intent);
		assertEquals("忘记手绘密码？", text(sign, R.id.gesturepwd_unlock_text));
		click(sign, R.id.gesturepwd_unlock_text);
		// The dialog's content view is an edit field in this case, so type can put the password
		// into it.
		type(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content), "wrong1");
		clickDialog(R.id.dialog_sure);
		assertEquals("请输入正确的登录密码", toast());
		type(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content), "123456");
		clickDialog(R.id.dialog_sure);
		assertStarted(sign, CreateDrawPatternActivity.class);
	}
}
