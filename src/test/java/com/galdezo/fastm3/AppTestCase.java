/*
 * Base for the app's Robolectric tests: each test gets the in-JVM backend freshly reset,
 * AsyncTasks run inline, and helpers drive screens as a user would. Every helper that clicks or
 * starts an activity idles the main looper afterwards, so posted callbacks and task results are
 * handled before the next assertion. Hand-offs between screens are followed through next and
 * assertStarted, which read the intent Robolectric recorded and start the new activity by hand.
 */
package com.galdezo.fastm3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galdezo.fastm3.application.BaseApplication;
import com.galdezo.fastm3.db.DatabaseUtils;
import com.galdezo.fastm3.ui.LoginActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;

import backend.BackendServer;

/**
 * Runs the app under Robolectric against the backend replacement from stubs/, started in this JVM.
 * AsyncTask work runs when the main looper is idled, so a reply is handled by the next idle().
 */
@RunWith(AppTestCase.Runner.class)
public abstract class AppTestCase {
	/**
	 * Robolectric's runner, with the Apache HttpClient the app is built with (org.apache.http) taken
	 * whole from the class path: android-all keeps a few of Android's own org.apache.http classes,
	 * whose SSLSocketFactory does not fit HttpClient 4.5's HTTPS.
	 */
	public static class Runner extends RobolectricTestRunner {
		public Runner(Class<?> testClass) throws InitializationError {
			super(testClass);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			// Excluding the package from instrumentation makes Robolectric load those classes as
			// plain classes from the test class path instead of its own copies.
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
					.doNotAcquirePackage("org.apache.http").build();
		}
	}


	/**
	 * Static so that one server and its sockets outlive the test instances JUnit creates per test,
	 * with reset restoring its data between tests.
	 */
	protected static BackendServer backend;
	protected BaseApplication app;

	@Before
	public void setUpApp() throws IOException {
		// The first test starts the server from the stub data file; later ones only reset it and
		// do not bind its ports again.
		if (backend == null) {
			backend = new BackendServer(Paths.get("stubs/backend-data.txt"));
			startBackend();
		} else {
			backend.reset();
		}
		// Running AsyncTask work on the calling thread makes a background request finish during
		// idle(), in order, with no real threads.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Cleared so that no helper left over from an earlier test's application carries over into
		// this one.
		DatabaseUtils.dbHelper = null;
		app = (BaseApplication) RuntimeEnvironment.getApplication();
	}

	private static void startBackend() throws IOException {
		backend.start("127.0.0.1", 80, 443, Paths.get("target/backend.p12"));
	}

	/** Runs the steps with the backend down, as when the network is lost; it is up again after. */
	protected static void offline(Runnable steps) throws IOException {
		// Stopped before the steps so their requests fail; the finally block restarts it even when
		// an assertion inside throws, so later tests find it up.
		backend.stop();
		try {
			steps.run();
		} finally {
			startBackend();
		}
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Pulls the list down past its header with a finger, which refreshes it. */
	protected static void pullDown(ListView list) {
		long time = SystemClock.uptimeMillis();
		// The finger goes down at y 10, moves to y 40, 100, 160 and so on up to 400 (seven moves,
		// each stamped y ms after the down), and lifts at 400 at 500 ms.
		list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 10, 0));
		for (int y = 40; y <= 400; y += 60) {
			list.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(time, time + 500, MotionEvent.ACTION_UP, 50, 400, 0));
		idle();
	}

	protected static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup runs the activity through create, start, resume and becoming visible, so its
		// layout exists before idle runs what it posted.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/** Checks that the activity the given one started last is of the given type; returns its intent. */
	protected static Intent assertStarted(Activity from, Class<? extends Activity> type) {
		// getNextStartedActivity removes the intent it returns, so each started activity is
		// checked once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The activity the given one started last, checked to be of the given type, started as Android starts it. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		// The checked intent is passed on, so its extras reach the new activity as in a real
		// start.
		return start(type, assertStarted(from, type));
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void type(View field, String text) {
		((EditText) field).setText(text);
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	protected static void click(View view) {
		view.performClick();
		idle();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Clicks the button of the dialog shown last. */
	protected static void clickDialog(int id) {
		// The button is looked up in the most recently shown dialog and clicked through
		// click(View), which also idles the looper.
		click(ShadowDialog.getLatestDialog().findViewById(id));
	}

	/** Logs in through the login screen, as a user does; the app then holds the session. */
	protected LoginActivity logIn(String username, String password) {
		// Each call opens a fresh login screen; the outcome (toast, next activity) is left for the
		// caller to check.
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.login_username, username);
		type(login, R.id.login_password, password);
		click(login, R.id.login_btn);
		return login;
	}
}
