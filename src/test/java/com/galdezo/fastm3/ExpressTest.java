/*
 * Covers the parcel list screen and the screens that assign a parcel to a locker or to an address,
 * for users whose schools allow different delivery modes. Tabs are switched through the pager, and
 * rows are built straight from the list's adapter. Backend state after an action is read back
 * through DAQByHttp rather than through the screen, and MainTest.onMap supplies the view clicked
 * for a named locker on the map.
 */
package com.galdezo.fastm3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galdezo.fastm3.bussiness.DAQByHttp;
import com.galdezo.fastm3.entity.ExpressEntity;
import com.galdezo.fastm3.entity.UserBaseInfo;
import com.galdezo.fastm3.ui.MainActivity;
import com.galdezo.fastm3.ui.myexpress.AssignAddressActivity;
import com.galdezo.fastm3.ui.myexpress.AssignLockerActivity;
import com.galdezo.fastm3.ui.myexpress.AssignLockerMapActivity;
import com.galdezo.fastm3.ui.myexpress.ExpressFragment;
import com.galdezo.fastm3.ui.myexpress.MyExpressActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


public class ExpressTest extends AppTestCase {

	/**
	 * Logs in as the given user with the shared test password and opens the parcel list.
	 */
	private MyExpressActivity myExpress(String username) {
		next(logIn(username, "123456"), MainActivity.class);
		return start(MyExpressActivity.class);
	}

	private static ExpressFragment tab(MyExpressActivity activity, int index) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.my_locker_viewPager);
		pager.setCurrentItem(index);
		idle();
		// The fragment is taken from the adapter's getItem for that index, after idle has let the
		// pager settle on it.
		return (ExpressFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
	}

	private static ListAdapter rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// Lists with header or footer views wrap their adapter; unwrapping makes counts and
		// positions refer to data rows only.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** A row of the list as the list shows it. */
	private static View row(ListView list, int position) {
		// With no convertView, the adapter builds a new row, so the view reflects the adapter's
		// current data rather than a row on screen.
		return rows(list).getView(position, null, list);
	}

	private static String rowText(ListView list, int position, int id) {
		return ((android.widget.TextView) row(list, position).findViewById(id)).getText().toString();
	}

	private static void pickDate(int year, int month, int day) {
		((DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.datePicker)).updateDate(year, month - 1, day);
		idle();
	}

	private static ExpressEntity parcel(android.app.Activity activity, String group, int index) throws Exception {
		// Fetches the group's list straight from the backend with the same fixed arguments each
		// time and picks one entry, so assertions see the stored state rather than the screen.
		return new DAQByHttp(activity).getExpressList(group, "", "", "1", "20").get(index);
	}

	@Test
	public void myParcelsPageAndFilterHistoryByDate() {
		MyExpressActivity activity = myExpress("zhangsan");
		ExpressFragment toAssign = tab(activity, 0);
		ListView list = (ListView) toAssign.findViewById(R.id.express_xlistview);
		// The first load shows 8 rows plus a footer; clicking the footer brings a ninth and hides
		// the footer, since nothing more is left.
		assertEquals(8, rows(list).getCount());
		View footer = toAssign.findViewById(R.id.xlistview_footer_content);
		assertEquals(View.VISIBLE, footer.getVisibility());
		click(footer);
		assertEquals(9, rows(list).getCount());
		assertEquals(View.GONE, footer.getVisibility());
		assertEquals("圆通5907141296", rowText(list, 0, R.id.item_express_name));
		// Pulling down reloads only the first page: the count drops back to 8 and the footer
		// returns.
		pullDown(list);
		assertEquals(8, rows(list).getCount());
		assertEquals(View.VISIBLE, footer.getVisibility());
		assertEquals("快递状态：校区中心", rowText(list, 0, R.id.item_locker_name));
		click(footer);
		// Pausing and resuming the activity by hand stands for coming back to it, which reloads
		// the first page even after more was loaded.
		Instrumentation instrumentation = new Instrumentation();
		instrumentation.callActivityOnPause(activity);
		instrumentation.callActivityOnResume(activity);
		idle();
		assertEquals("a return reloads the first page", 8, rows(list).getCount());

		ExpressFragment history = tab(activity, 2);
		click(history.findViewById(R.id.start_date));
		pickDate(2026, 12, 1);
		click(history.findViewById(R.id.end_date));
		pickDate(2026, 12, 31);
		assertEquals("2026-12-01", ((android.widget.TextView) history.findViewById(R.id.start_date)).getText().toString());
		list = (ListView) history.findViewById(R.id.express_xlistview);
		// Only the parcels within the picked range are listed; moving the start date earlier adds
		// a third.
		assertEquals(2, rows(list).getCount());
		assertEquals("已取件", rowText(list, 0, R.id.item_express_description));
		assertEquals("拒收", rowText(list, 1, R.id.item_express_description));
		click(history.findViewById(R.id.start_date));
		pickDate(2025, 11, 1);
		assertEquals(3, rows(list).getCount());

		// A separate activity is built so that recreate exercises state restoring; afterwards the
		// fragment is found by the tag FragmentPagerAdapter gives it, made of the pager id and the
		// position.
		ActivityController<MyExpressActivity> controller = Robolectric.buildActivity(MyExpressActivity.class).setup();
		tab(controller.get(), 2);
		controller.recreate();
		idle();
		history = (ExpressFragment) controller.get().getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.my_locker_viewPager + ":2");
		assertEquals("a restored tab keeps its list", View.VISIBLE, history.findViewById(R.id.query_date_layout).getVisibility());
	}

	@Test
	public void statusTextsAndButtonsFollowTheListAndTheSchool() {
		MyExpressActivity activity = myExpress("zhangsan");
		ListView waiting = (ListView) tab(activity, 1).findViewById(R.id.express_xlistview);
		// The waiting tab's rows each show a status text for their parcel, and its assign buttons
		// are hidden, while the to-assign tab shows them.
		assertEquals("派件中", rowText(waiting, 0, R.id.item_express_description));
		assertEquals("取件密码：386214", rowText(waiting, 1, R.id.item_express_description));
		assertEquals("逾期欠费", rowText(waiting, 2, R.id.item_express_description));
		assertEquals(View.GONE, row(waiting, 0).findViewById(R.id.item_assign_layout).getVisibility());
		ListView toAssign = (ListView) tab(activity, 0).findViewById(R.id.express_xlistview);
		assertEquals(View.VISIBLE, row(toAssign, 0).findViewById(R.id.item_assign_layout).getVisibility());

		// The other users differ here: for lisi the address button stays in the row but invisible,
		// with a label marking it unavailable, and for wangwu the whole assign area is gone.
		ListView lockerOnly = (ListView) tab(myExpress("lisi"), 0).findViewById(R.id.express_xlistview);
		View address = row(lockerOnly, 0).findViewById(R.id.item_assign_address_btn);
		assertEquals(View.INVISIBLE, address.getVisibility());
		assertEquals("人工派送（未开通）", ((android.widget.TextView) address).getText().toString());

		ListView addressOnly = (ListView) tab(myExpress("wangwu"), 0).findViewById(R.id.express_xlistview);
		assertEquals(View.GONE, row(addressOnly, 0).findViewById(R.id.item_assign_layout).getVisibility());
	}

	private AssignLockerActivity assignLockerFor(MyExpressActivity activity) {
		ListView list = (ListView) tab(activity, 0).findViewById(R.id.express_xlistview);
		click(row(list, 0).findViewById(R.id.item_assign_locker_btn));
		return next(activity, AssignLockerActivity.class);
	}

	@Test
	public void assignAParcelToALocker() throws Exception {
		MyExpressActivity activity = myExpress("zhangsan");
		AssignLockerActivity assign = assignLockerFor(activity);
		ListView lockers = (ListView) assign.findViewById(R.id.assogn_locker_listview);
		// Only two lockers are offered; the assertion message states that center lockers are left
		// out.
		assertEquals("center lockers are left out", 2, lockers.getAdapter().getCount());
		click(assign, R.id.title_right_text);
		assertEquals("请指定一个快递柜", toast());
		// A click selects locker row 0; saving then opens a confirm dialog naming it, and
		// confirming finishes the screen.
		click(row(lockers, 0));
		click(assign, R.id.title_right_text);
		assertTrue(text(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).contains("快递柜A12"));
		clickDialog(R.id.dialog_sure);
		assertEquals("操作成功", toast());
		assertTrue(assign.isFinishing());
		// In these tests a locker assignment reads back as assign_type 1, an address as 2 and a
		// cancelled one as 0.
		ExpressEntity parcel = parcel(assign, "1", 0);
		assertEquals("1", parcel.assign_type);
		assertEquals("快递柜A12", parcel.locker_name);

		// Reopened with the parcel already assigned, the screen shows that locker as chosen;
		// getChildAt reads the row laid out on screen, and a click on it clears the choice.
		assign = start(AssignLockerActivity.class, new android.content.Intent(app, AssignLockerActivity.class)
				.putExtra("ExpressEntity", parcel).putExtra("whereFrom", ExpressFragment.TAG));
		lockers = (ListView) assign.findViewById(R.id.assogn_locker_listview);
		View chosen = lockers.getChildAt(0);
		assertEquals(View.VISIBLE, chosen.findViewById(R.id.item_assign_layout).getVisibility());
		click(chosen);
		assertEquals("a tap on the chosen locker clears it", View.GONE, row(lockers, 0).findViewById(R.id.item_assign_layout).getVisibility());
	}

	@Test
	public void assignOnTheMapThenCancel() throws Exception {
		MyExpressActivity activity = myExpress("zhangsan");
		click(assignLockerFor(activity), R.id.locker_list_to_map);
		AssignLockerMapActivity map = next(activity, AssignLockerMapActivity.class);
		assertEquals("圆通  5907141296", text(map, R.id.express_no));
		click(MainTest.onMap(map, "快递柜A11"));
		// Two clicks on the marker, then two dialog confirmations, assign the parcel to that
		// locker.
		click(MainTest.onMap(map, "快递柜A11"));
		clickDialog(R.id.dialog_sure);
		clickDialog(R.id.dialog_sure);
		assertEquals("操作成功", toast());
		assertEquals("102", parcel(map, "1", 0).locker_id);

		map = start(AssignLockerMapActivity.class, new android.content.Intent(app, AssignLockerMapActivity.class)
				.putExtra("ExpressEntity", parcel(map, "1", 0)).putExtra("whereFrom", ExpressFragment.TAG));
		// With the parcel already on that locker, the dialog offers to cancel the current choice,
		// and confirming resets assign_type to 0.
		click(MainTest.onMap(map, "快递柜A11"));
		click(MainTest.onMap(map, "快递柜A11"));
		assertTrue(text(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).startsWith("当前已指定的快递柜"));
		clickDialog(R.id.dialog_sure);
		assertEquals("0", parcel(map, "1", 0).assign_type);
	}

	@Test
	public void assignAParcelToAnAddress() throws Exception {
		MyExpressActivity activity = myExpress("zhangsan");
		ListView list = (ListView) tab(activity, 0).findViewById(R.id.express_xlistview);
		click(row(list, 0).findViewById(R.id.item_assign_address_btn));
		AssignAddressActivity assign = next(activity, AssignAddressActivity.class);
		ListView slots = (ListView) assign.findViewById(R.id.send_time_listview);
		// The address screen offers two time slots; floor and room are typed, and saving without a
		// slot is refused.
		assertEquals(2, slots.getAdapter().getCount());
		type(assign, R.id.edit_floor_info, "8栋");
		type(assign, R.id.edit_address_info, "502");
		click(assign, R.id.title_right_text);
		assertEquals("请选择一个时间段", toast());
		click(row(slots, 1));
		// row() builds a fresh view, while getChildAt(1) is the row on screen; tapping the same
		// slot again clears it.
		click(slots.getChildAt(1));
		assertEquals("a second tap clears the slot", View.GONE, row(slots, 1).findViewById(R.id.item_assign_layout).getVisibility());
		click(assign, R.id.title_right_text);
		assertEquals("请选择一个时间段", toast());
		click(row(slots, 1));
		click(assign, R.id.title_right_text);
		clickDialog(R.id.dialog_sure);
		assertEquals("操作成功", toast());
		ExpressEntity parcel = parcel(assign, "1", 0);
		assertEquals("2", parcel.assign_type);
		// Floor and room are stored joined by ☆, and the chosen slot is row 1's time range.
		assertEquals("8栋☆502", parcel.send_place);
		assertEquals("14:00-18:00", parcel.send_time);
	}

	@Test
	public void defaultLockerAndAddressFromMine() throws Exception {
		MainActivity main = next(logIn("zhangsan", "123456"), MainActivity.class);
		click(main, R.id.radiobtn_mine);
		// From the mine tab, the default-locker line opens the locker list; choosing row 1 and
		// pressing the default button stores it as the user's default.
		click(main, R.id.mine_default_locker_line);
		AssignLockerActivity locker = next(main, AssignLockerActivity.class);
		ListView lockers = (ListView) locker.findViewById(R.id.assogn_locker_listview);
		click(row(lockers, 1));
		click(locker, R.id.assign_locker_default_send_type);
		assertEquals("默认派送设置成功", toast());
		UserBaseInfo user = new DAQByHttp(main).getUserInfo();
		assertEquals("快递柜A11", user.locker_name);
		assertEquals("1", user.send_type);

		click(main, R.id.mine_default_locker_line);
		click(next(main, AssignLockerActivity.class), R.id.locker_list_to_map);
		AssignLockerMapActivity map = next(main, AssignLockerMapActivity.class);
		// Opened without a parcel, the map hides the parcel number, and clicking a marker opens no
		// new dialog.
		assertEquals(View.GONE, map.findViewById(R.id.express_no_layout).getVisibility());
		android.app.Dialog shown = ShadowDialog.getLatestDialog();
		click(MainTest.onMap(map, "快递柜A12"));
		click(MainTest.onMap(map, "快递柜A12"));
		assertSame("without a parcel the map offers no assignment", shown, ShadowDialog.getLatestDialog());

		click(main, R.id.mine_default_address_line);
		AssignAddressActivity address = next(main, AssignAddressActivity.class);
		ListView slots = (ListView) address.findViewById(R.id.send_time_listview);
		click(row(slots, 0));
		type(address, R.id.edit_floor_info, "3栋");
		click(address, R.id.assign_address_default_send_type);
		user = new DAQByHttp(main).getUserInfo();
		// Only the floor was typed, so the stored address ends with the separator and nothing
		// after it.
		assertEquals("3栋☆", user.address);
		assertEquals("2", user.send_type);

		// Putting the fresh user info into the app makes the address screen see a default address
		// and offer to delete it.
		app.userInfo = user;
		click(main, R.id.mine_default_address_line);
		address = next(main, AssignAddressActivity.class);
		assertEquals("删除", text(address, R.id.assign_address_default_send_type));
		click(address, R.id.assign_address_default_send_type);
		assertEquals("取消默认地址成功", toast());
		user = new DAQByHttp(main).getUserInfo();
		assertEquals("", user.address);
		assertEquals("0", user.send_type);
		// Cancelling the default address sets send_type to 0 but keeps the locker id.
		assertNotNull(user.locker_id);
	}
}
