/*
 * Drives MainActivity after a real login as zhangsan through its three tabs, the map of nearby
 * lockers, the avatar upload and the share action. Each test checks both the screen and what the
 * backend or the local database holds afterwards. Every test reaches MainActivity through logIn
 * and next, so the counts and names asserted come from that account's data on the backend. Several
 * tests let time pass with idleFor, or queue AsyncTask work by hand, so that a reply arrives at a
 * moment the test chooses.
 */
package com.galdezo.fastm3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.galdezo.fastm3.bussiness.DAQByHttp;
import com.galdezo.fastm3.db.DatabaseUtils;
import com.galdezo.fastm3.ui.MainActivity;
import com.galdezo.fastm3.ui.fragment.CircumLockerFragment;
import com.galdezo.fastm3.ui.fragment.MineFragment;
import com.galdezo.fastm3.ui.fragment.MyExpressFragment;
import com.galdezo.fastm3.ui.fragment.SelectMenuWindow;
import com.galdezo.fastm3.ui.mine.CreateDrawPatternActivity;
import com.galdezo.fastm3.ui.myexpress.MyExpressActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

public class MainTest extends AppTestCase {

	/**
	 * Logs in as zhangsan and follows the activity that login starts, so each test gets a
	 * MainActivity backed by a live session.
	 */
	private MainActivity main() {
		return next(logIn("zhangsan", "123456"), MainActivity.class);
	}

	/**
	 * The tabs are swapped into R.id.main_fragment, so the fragment found there is the tab now
	 * showing.
	 */
	private static Fragment shown(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
	}

	/** The map's view, shown last, for the marker or info window of the given text. */
	static View onMap(Activity activity, String text) {
		ViewGroup map = (ViewGroup) activity.findViewById(R.id.assign_locker_map);
		// Searching from the last child back finds a view added later, such as an info window
		// drawn over a marker with the same text, before the marker itself.
		for (int i = map.getChildCount() - 1; i >= 0; i--) {
			View child = map.getChildAt(i);
			// TextViews are matched on their text and other views on their content description; a
			// child with neither gives a null label and is skipped.
			CharSequence label = child instanceof android.widget.TextView ? ((android.widget.TextView) child).getText() : child.getContentDescription();
			if (label != null && label.toString().equals(text)) {
				return child;
			}
		}
		// Null means no child on the map carries that text, which the locker test uses to check
		// that center lockers are left out.
		return null;
	}

	@Test
	public void tabsSwitchAndTheGesturePromptAndPushAliasAreSet() {
		MainActivity main = main();
		assertTrue(shown(main) instanceof MyExpressFragment);
		// Both the push alias and the tag are the user id "1", the same id the backend puts into
		// zhangsan's avatar name below.
		assertEquals("1", JPushInterface.alias);
		assertTrue(JPushInterface.tags.contains("1"));
		// The first screen opens a dialog, and confirming it must lead to
		// CreateDrawPatternActivity.
		clickDialog(R.id.dialog_sure);
		assertStarted(main, CreateDrawPatternActivity.class);

		click(main, R.id.radiobtn_circum);
		assertTrue(shown(main) instanceof CircumLockerFragment);
		click(main, R.id.radiobtn_mine);
		assertTrue(shown(main) instanceof MineFragment);

		// The first back press arms a double-press exit. The tab switch and the 3000 ms wait let
		// that window lapse, so the next press must only arm it again and the press after that
		// must finish the activity.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		click(main, R.id.radiobtn_express);
		idleFor(3000);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue("a tab switch during an earlier back does not stop the exit", main.isFinishing());
	}

	@Test
	public void myExpressTabShowsTheCountsAndOpensMyParcels() {
		MainActivity main = main();
		// The title is the account's school name. The two counts are the parcels the backend
		// groups as not yet assigned (status 1) and as waiting for pickup (status 3, 4 or 10).
		assertEquals("虎溪校区", text(main, R.id.title));
		assertEquals("9", text(main, R.id.not_assign_express));
		assertEquals("3", text(main, R.id.wait_pickup_express));
		click(main, R.id.my_express_layout);
		assertStarted(main, MyExpressActivity.class);
	}

	@Test
	public void nearbyLockersShowOnTheMapAndATapSetsTheDefault() throws Exception {
		// The last known GPS fix is set before the activity starts, so the map can show the user's
		// own position, checked below as 我的位置.
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(29.5691);
		here.setLongitude(106.4742);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		MainActivity main = main();
		click(main, R.id.radiobtn_circum);
		// The locker request is given a second of clock time to finish before the markers are
		// looked for.
		idleFor(1000);
		assertNotNull(onMap(main, "快递柜A12"));
		assertNotNull(onMap(main, "快递柜A11"));
		// Lockers whose is_center_locker flag marks them as center lockers are expected to be left
		// off the map.
		assertEquals("center lockers are not listed", null, onMap(main, "中心快递柜"));
		assertNotNull(onMap(main, "我的位置"));
		assertEquals(View.VISIBLE, main.findViewById(R.id.assign_locker_map).getVisibility());

		// The first tap on the marker opens its info window. The second tap lands on that window,
		// which onMap now finds first because it was added last, and it asks to make the locker
		// the default.
		click(onMap(main, "快递柜A11"));
		click(onMap(main, "快递柜A11"));
		clickDialog(R.id.dialog_sure);
		assertEquals("默认快递柜设置成功", toast());
		// The default is read back from the backend through a fresh DAQByHttp, so a success toast
		// alone, without the stored change, would fail here.
		assertEquals("102", new DAQByHttp(main).getUserInfo().locker_id);
	}

	@Test
	public void mineShowsTheAccountAndUploadsANewAvatarWhichIsThenCached() throws Exception {
		// The activity is built from the login's started intent instead of through next, so the
		// controller can pause and resume it below.
		Intent intent = shadowOf(logIn("zhangsan", "123456")).getNextStartedActivity();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		MainActivity main = controller.get();
		click(main, R.id.radiobtn_mine);
		assertEquals("小张", text(main, R.id.mine_username));
		assertTrue(text(main, R.id.mine_avail_sum).contains("25.50"));
		assertEquals("2", text(main, R.id.mine_message_count));

		click(main, R.id.mine_head_img_layout);
		// The head image row opens the SelectMenuWindow dialog fragment, found by its tag; its
		// pick-photo button must send an ACTION_PICK.
		DialogFragment menu = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(SelectMenuWindow.TAG);
		click(menu.getDialog().findViewById(R.id.pickPhotoBtn));
		Intent pick = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Answering the picker with a media URI makes the app start a crop. Answering the crop
		// with a 30x30 bitmap in the "data" extra gives it the avatar to upload.
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		idle();
		Intent crop = shadowOf(main).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap photo = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		idle();
		// The backend names an upload head_<user id>_<counter>.jpg, so the prefix head_1_ shows
		// the file reached the account with id 1.
		String headUrl = new DAQByHttp(main).getUserInfo().head_url;
		assertTrue(headUrl, headUrl.startsWith("head_1_"));

		// Pausing and resuming is expected to make the screen load the new avatar again and record
		// it in the database cache checked below.
		controller.pause().resume();
		// Picasso decodes on its own threads and batches its results for 200 ms of the clock.
		for (int i = 0; i < 100 && DatabaseUtils.getImageHeader(main, "1") == null; i++) {
			// Each round sleeps real time for Picasso's threads and moves the clock past its 200
			// ms batch. After 100 rounds, about 2 s of real time, the assertion below fails.
			Thread.sleep(20);
			idleFor(250);
		}
		assertEquals(headUrl, DatabaseUtils.getImageHeader(main, "1").image_server_path);
	}

	@Test
	public void aForcedLogoutArrivingAfterTheTabIsLeftStillShows() throws Exception {
		MainActivity main = main();
		click(main, R.id.radiobtn_mine);
		// A second login gives the account a new session on the backend, so the session the app
		// holds is now stale and its next request is refused as a login elsewhere.
		new DAQByHttp(main).loginUser("zhangsan", "123456");
		List<Runnable> requests = new ArrayList<>();
		// AsyncTask work is queued instead of run, so the share request waits until the tab has
		// been switched and its refusal arrives while another tab is showing.
		ShadowPausedAsyncTask.overrideExecutor(requests::add);
		click(main, R.id.mine_share_line);
		click(main, R.id.radiobtn_circum);
		requests.get(0).run();
		idle();
		// The forced-logout dialog must still appear although the fragment that sent the request
		// is no longer on screen.
		assertTrue(text(app.dialog.getContentView()).startsWith("您的账号已在另一台设备上登录"));
	}

	@Test
	public void shareSendsTheBackendsText() {
		MainActivity main = main();
		click(main, R.id.radiobtn_mine);
		click(main, R.id.mine_share_line);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		// The share is sent through a chooser, so the text is read from the intent it wraps; the
		// backend supplies it as share_content.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("校园快递柜"));
	}
}
