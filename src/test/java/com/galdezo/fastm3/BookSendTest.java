/*
 * Drives the booking, tracking and sending screens as the logged-in user and checks both what the
 * screens show and what the backend recorded. Every test starts from the main screen reached by
 * the login in the @Before step. Hand-offs are followed by reading the recorded intent and
 * starting that activity by hand, and results go back through receiveResult, because Robolectric
 * does not deliver them on its own.
 */
package com.galdezo.fastm3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.galdezo.fastm3.ui.MainActivity;
import com.galdezo.fastm3.ui.myexpress.AssignLockerActivity;
import com.galdezo.fastm3.ui.myexpress.BookLockerActivity;
import com.galdezo.fastm3.ui.myexpress.Express100Activity;
import com.galdezo.fastm3.ui.myexpress.SearchExpressActivity;
import com.galdezo.fastm3.ui.myexpress.SendAddressEditActivity;
import com.galdezo.fastm3.ui.myexpress.SendCompanyActivity;
import com.galdezo.fastm3.ui.myexpress.SendExpressActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.Map;

public class BookSendTest extends AppTestCase {

	@Before
	public void logInZhangsan() {
		next(logIn("zhangsan", "123456"), MainActivity.class);
	}

	@Test
	public void bookAParcelToALockerThenSeeItBooked() throws Exception {
		BookLockerActivity booked = start(BookLockerActivity.class);
		// This user has no bookings yet, so the empty-data layout shows.
		assertEquals(View.VISIBLE, booked.findViewById(R.id.no_data_view_layout).getVisibility());
		ListView bookings = (ListView) booked.findViewById(R.id.book_locker_listview);
		// With the server stopped, the refresh request fails; the toast and the hidden header
		// spinner show that the failure path ran and the list left its refreshing state.
		offline(() -> pullDown(bookings));
		assertEquals("系统繁忙", toast());
		assertEquals("a failed refresh stops", View.GONE, booked.findViewById(R.id.xlistview_header_progressbar).getVisibility());
		click(booked, R.id.title_right_text);
		SearchExpressActivity search = next(booked, SearchExpressActivity.class);
		assertEquals(View.VISIBLE, search.findViewById(R.id.add_express_to_address).getVisibility());
		click(search, R.id.add_express_to_locker);
		assertEquals("请输入快递单号", toast());
		type(search, R.id.edit_express_no, "9990001111");
		click(search, R.id.add_express_to_locker);
		// Confirming the dialog is what starts the locker screen, and its intent carries the
		// search screen's tag as whereFrom.
		clickDialog(R.id.dialog_sure);
		Intent toLocker = assertStarted(search, AssignLockerActivity.class);
		assertEquals(SearchExpressActivity.TAG, toLocker.getStringExtra("whereFrom"));
		AssignLockerActivity assign = start(AssignLockerActivity.class, toLocker);
		ListView lockers = (ListView) assign.findViewById(R.id.assogn_locker_listview);
		// Builds the view for row 1 from the adapter and clicks it, so that row's own click
		// handler selects the locker.
		click(lockers.getAdapter().getView(1, null, lockers));
		click(assign, R.id.title_right_text);
		assertEquals("快递柜预定成功", toast());
		// A successful booking also finishes the search screen left behind.
		assertTrue(search.isFinishing());

		booked = next(assign, BookLockerActivity.class);
		ListView list = (ListView) booked.findViewById(R.id.book_locker_listview);
		// The list wraps its adapter together with header and footer views, so data row 0 is taken
		// from the wrapped adapter.
		View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
		assertEquals("9990001111", text(row.findViewById(R.id.item_express_name)));
		assertEquals("快递柜A11", text(row.findViewById(R.id.item_locker_name)));
		assertEquals("已预定", text(row.findViewById(R.id.item_express_description)));

		// The row's button reopens the assign screen for this booking, which now shows the cancel
		// control.
		click(row.findViewById(R.id.item_assign_locker_btn));
		assign = next(booked, AssignLockerActivity.class);
		assertEquals(View.VISIBLE, assign.findViewById(R.id.delete_assign_locker).getVisibility());
		click(assign, R.id.delete_assign_locker);
		assertEquals("取消预定成功", toast());
		// A new list screen loads from the backend, where the booking is gone, so the empty layout
		// is back.
		booked = start(BookLockerActivity.class);
		assertEquals(View.VISIBLE, booked.findViewById(R.id.no_data_view_layout).getVisibility());
	}

	@Test
	public void trackAParcel() {
		SearchExpressActivity search = start(SearchExpressActivity.class);
		type(search, R.id.edit_express_no, "5907141296");
		click(search, R.id.search_express_no_btn);
		Express100Activity track = next(search, Express100Activity.class);
		WebView web = (WebView) track.findViewById(R.id.express_webview);
		// The typed parcel number ends up in the tracking page's query string, with the company
		// left empty.
		assertEquals("https://m.kuaidi100.com/result.jsp?com=&nu=5907141296", shadowOf(web).getLastLoadedUrl());
	}

	/**
	 * Opens the address editor from the given layout and walks its checks in order, a too-short
	 * phone and then a missing region, before a full save. It then hands the editor's result back
	 * to the send screen as Android would on return.
	 */
	private void fillAddress(SendExpressActivity send, int layout, String name, String phone) {
		click(send, layout);
		Intent request = shadowOf(send).getNextStartedActivity();
		SendAddressEditActivity edit = start(SendAddressEditActivity.class, request);
		type(edit, R.id.username, name);
		type(edit, R.id.phone, "123");
		click(edit, R.id.title_right_text);
		assertEquals("请输入有效手机号", toast());
		type(edit, R.id.phone, phone);
		click(edit, R.id.title_right_text);
		assertEquals("请输入省市区", toast());
		type(edit, R.id.address_pcd, "重庆市沙坪坝区");
		type(edit, R.id.address_detail, "大学城南路55号");
		click(edit, R.id.title_right_text);
		// receiveResult calls the send screen's onActivityResult with the editor's result code and
		// intent, matched to the request that opened it.
		shadowOf(send).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
	}

	@Test
	public void sendAParcel() {
		SendExpressActivity send = start(SendExpressActivity.class);
		fillAddress(send, R.id.send_express_send_info_layout, "张三", "13800000001");
		// Name and phone are joined with two spaces.
		assertEquals("张三  13800000001", text(send, R.id.send_name_phone_tx));
		fillAddress(send, R.id.send_express_receive_info_layout, "李四", "13900000002");
		// No company is chosen yet, so sending stays disabled.
		assertFalse(send.findViewById(R.id.send_express_btn).isEnabled());

		click(send, R.id.choose_send_company);
		Intent request = shadowOf(send).getNextStartedActivity();
		SendCompanyActivity company = start(SendCompanyActivity.class, request);
		click(company, R.id.title_right_text);
		assertEquals("请选择一家寄件公司！", toast());
		ListView companies = (ListView) company.findViewById(R.id.send_company_listview);
		assertEquals(4, companies.getAdapter().getCount());
		// Two taps on the same row toggle the company on and off, so the following save is refused
		// again.
		click(companies.getAdapter().getView(2, null, companies));
		click(companies.getAdapter().getView(2, null, companies));
		assertFalse("a second tap unchecks the company", ((CheckBox) companies.getAdapter().getView(2, null, companies).findViewById(R.id.item_checkbox)).isChecked());
		click(company, R.id.title_right_text);
		assertEquals("请选择一家寄件公司！", toast());
		click(companies.getAdapter().getView(2, null, companies));
		click(company, R.id.title_right_text);
		// RESULT_OK is passed along with the company screen's result intent, which fills in the
		// company name and enables sending.
		shadowOf(send).receiveResult(request, Activity.RESULT_OK, shadowOf(company).getResultIntent());
		assertEquals("顺丰", text(send, R.id.send_company_text));
		assertTrue(send.findViewById(R.id.send_express_btn).isEnabled());

		click(send, R.id.send_express_btn);
		assertEquals("寄件信息提交成功", toast());
		// The backend keeps every submitted shipment as a map of fields; the first one is read
		// here.
		Map<String, String> shipment = backend.shipments.get(0);
		assertEquals("13900000002", shipment.get("receive_phone"));
		assertEquals("重庆市沙坪坝区大学城南路55号", shipment.get("send_detail_address"));
		// Row 2 of the company list is sent as company_id 3.
		assertEquals("3", shipment.get("company_id"));
	}
}
