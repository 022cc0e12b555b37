/*
 * Checks where the splash screen leads in each state: the guide on the first launch, login on
 * later ones, and gesture login once a user with a pattern is logged in, but not after another
 * account logs in.
 */
package com.galdezo.fastm3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galdezo.fastm3.db.DatabaseUtils;
import com.galdezo.fastm3.ui.GuideActivity;
import com.galdezo.fastm3.ui.LaunchActivity;
import com.galdezo.fastm3.ui.LoginActivity;
import com.galdezo.fastm3.ui.SignLoginActivity;
import com.galdezo.fastm3.utils.SharedPreUtil;

import org.junit.Test;

import java.io.File;

public class StartTest extends AppTestCase {

	/**
	 * Lets the 3 s splash run out and returns the class of the activity it started.
	 */
	private String afterSplash() {
		LaunchActivity launch = start(LaunchActivity.class);
		idleFor(3000);
		assertTrue(launch.isFinishing());
		Intent next = shadowOf(launch).getNextStartedActivity();
		return next.getComponent().getClassName();
	}

	@Test
	public void firstLaunchOpensGuideThenLoginThenGestureLogin() {
		assertEquals(GuideActivity.class.getName(), afterSplash());
		assertTrue(new File(app.getDatabasePath("FastM3.db").getPath()).exists());
		// A query on an empty table succeeds only if the first launch created the database with
		// its tables.
		assertEquals("every table is created", 0, DatabaseUtils.queryLocker(app).size());
		assertEquals("服务器连接成功", toast());

		assertEquals(LoginActivity.class.getName(), afterSplash());

		logIn("zhangsan", "123456");
		SharedPreUtil.setIsDrawPattern(app, true);
		assertEquals(SignLoginActivity.class.getName(), afterSplash());
		logIn("lisi", "123456");
		assertEquals("another account's login drops the gesture", LoginActivity.class.getName(), afterSplash());
	}
}
