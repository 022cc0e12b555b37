/*
 * Starts the launcher activity under the shared Robolectric setup, lets its delayed hand-off run,
 * then starts the activity it asked for and prints the visible text of both screens. Printing
 * walks each decor view tree depth first and skips hidden branches.
 */
package com.galdezo.fastm3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdezo.fastm3.ui.LaunchActivity;

import org.junit.Test;

/**
 * The app's start (see README): launches LaunchActivity as the launcher does, follows it to the
 * screen it opens and prints what that screen shows. Left out of the test run; run it with
 * mvn -q test -Dtest=AppStart
 */
public class AppStart extends AppTestCase {

	@Test
	public void start() {
		LaunchActivity launch = start(LaunchActivity.class);
		print(launch);
		// Three seconds of looper time lets a delayed start posted by the launcher screen fire, so
		// getNextStartedActivity then finds the intent it recorded.
		idleFor(3000);
		Intent next = shadowOf(launch).getNextStartedActivity();
		print(start(classOf(next), next));
	}

	@SuppressWarnings("unchecked")
	private static Class<Activity> classOf(Intent intent) {
		try {
			// The intent's component names the class, and loading it by name lets start build the
			// activity from that same intent.
			return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void print(Activity activity) {
		System.out.println("=== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// isShown is false when the view or any ancestor is not visible, so a hidden branch is cut
		// off whole.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// Typed text wins, an empty field shows its hint in parentheses, and a view with
			// neither prints nothing.
			String shown = text.getText().length() > 0 ? text.getText().toString() : text.getHint() != null ? "(" + text.getHint() + ")" : "";
			if (!shown.isEmpty()) {
				System.out.println("  [" + view.getClass().getSimpleName() + "] " + shown);
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
