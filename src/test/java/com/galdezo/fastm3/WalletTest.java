/*
 * Checks the wallet screen, the coupon list, the top-up form and the WeChat confirmation screen
 * for zhangsan. The expected values come from the backend's wallet and coupon data and from the
 * orders it records for each charge request.
 */
package com.galdezo.fastm3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galdezo.fastm3.ui.MainActivity;
import com.galdezo.fastm3.ui.mine.ActionIncreaseActivity;
import com.galdezo.fastm3.ui.mine.DiscountCouponActivity;
import com.galdezo.fastm3.ui.mine.IncreaseMoneyActivity;
import com.galdezo.fastm3.ui.mine.IncreaseSuccessActivity;
import com.galdezo.fastm3.ui.mine.WalletActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class WalletTest extends AppTestCase {

	/**
	 * Every screen here needs a logged-in session, so the login runs first even though the main
	 * screen itself is not kept.
	 */
	@Before
	public void logInZhangsan() {
		next(logIn("zhangsan", "123456"), MainActivity.class);
	}

	@Test
	public void walletShowsTheBalanceAndLinksToCouponsAndTopUp() {
		WalletActivity wallet = start(WalletActivity.class);
		assertEquals("25.50", text(wallet, R.id.total_amount_tx));
		assertEquals("0.00", text(wallet, R.id.freeze_amount_tx));
		assertEquals("2", text(wallet, R.id.coupon_number_tx));
		assertEquals("小张", text(wallet, R.id.wallet_username));
		click(wallet, R.id.jump_to_discout_coupon);
		assertStarted(wallet, DiscountCouponActivity.class);
		click(wallet, R.id.jump_to_increase_btn);
		assertStarted(wallet, IncreaseMoneyActivity.class);
	}

	@Test
	public void couponsListAndATapShowsTheRules() {
		DiscountCouponActivity coupons = start(DiscountCouponActivity.class);
		ListView list = (ListView) coupons.findViewById(R.id.discount_coupon_listview);
		assertEquals(2, list.getAdapter().getCount());
		View full = list.getAdapter().getView(1, null, list);
		assertEquals("全额", text(full.findViewById(R.id.item_coupon_fund)));
		click(full);
		assertEquals("优惠券的使用规则...", text(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)));
	}

	@Test
	public void topUpIsNeverReportedPaid() {
		IncreaseMoneyActivity topUp = start(IncreaseMoneyActivity.class);
		click(topUp, R.id.increase_btn);
		assertEquals("充值金额不能为空或者0", toast());
		// The amount field keeps at most two decimals, so typing 12.345 leaves 12.34.
		type(topUp, R.id.increase_count, "12.345");
		assertEquals("12.34", text(topUp, R.id.increase_count));

		// With no option picked, the order goes out with pay_type 3, which the backend answers
		// with WeChat prepay fields. The form must stay open.
		click(topUp, R.id.increase_btn);
		assertEquals("3", backend.orders.get(0).get("pay_type"));
		assertFalse(topUp.isFinishing());

		// After picking the increase_zhifubao_layout option the order uses pay_type 2. No payment
		// is ever completed, so the app reports 支付未完成 and stays open.
		click(topUp, R.id.increase_zhifubao_layout);
		click(topUp, R.id.increase_btn);
		assertEquals("2", backend.orders.get(1).get("pay_type"));
		assertEquals("12.34", backend.orders.get(1).get("charge_amount"));
		assertEquals("支付未完成", toast());
		assertFalse(topUp.isFinishing());
	}

	@Test
	public void weChatConfirmOpensTheSuccessScreen() {
		// The amount arrives in the IncreaseMoney extra, and the screen shows it as ￥50.
		Intent intent = new Intent(app, ActionIncreaseActivity.class).putExtra("IncreaseMoney", "50");
		ActionIncreaseActivity confirm = start(ActionIncreaseActivity.class, intent);
		assertEquals("￥50", text(confirm, R.id.action_increase_money));
		String orderNo = text(confirm, R.id.action_increase_no);
		assertTrue(orderNo.matches("klf\\d{15}"));
		click(confirm, R.id.action_increase_btn);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// 2100 ms is expected to be enough for the confirm dialog's delay to end and the success
		// screen to start, showing the same amount and order number.
		idleFor(2100);
		IncreaseSuccessActivity success = next(confirm, IncreaseSuccessActivity.class);
		assertEquals("￥50", text(success, R.id.increase_success_money));
		assertEquals(orderNo, text(success, R.id.increase_success_no));
	}
}
