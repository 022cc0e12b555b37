/*
 * Keeps the app's own application class in tests, but its terminate step only closes the open
 * activities.
 */
package com.galdezo.fastm3;

import com.galdezo.fastm3.application.BaseApplication;

/**
 * The app's real application for tests: Robolectric calls onTerminate after each test, and
 * BaseApplication's onTerminate ends with System.exit, which would end the test JVM.
 */
public class TestApplication extends BaseApplication {
	@Override
	public void onTerminate() {
		finishAllActivity();
	}
}
