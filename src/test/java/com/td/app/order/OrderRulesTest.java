/*
 * Checks which action buttons the order list shows the buyer and the seller for each order state,
 * and checks the payment countdown that ends an unpaid order. The first test inserts one
 * SkillOrder row and then rewrites its status in place. After each rewrite it reopens the buyer's
 * and the seller's lists and compares their left and right button texts. Each test instance gets
 * its own backend, and the @After method stops it.
 */
package com.td.app.order;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.td.app.Await;
import com.td.app.R;
import com.td.app.bean.response.MyOrderListInfo;
import com.td.app.bean.response.UserInfo;
import com.td.app.ui.MyOrderActivity;
import com.td.app.ui.PayActivity;
import com.td.app.utils.Tools;
import com.td.server.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import static com.td.app.order.OrderFlowTest.find;
import static com.td.app.order.OrderFlowTest.orders;
import static com.td.app.Await.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The buttons each order state offers buyer and seller in my orders, and the 30-minute payment window. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {
	/**
	 * Created per test instance, so each test starts with a fresh backend that stop() shuts down
	 * afterwards.
	 */
	final Backend backend = Await.backend();

	@After
	public void stop() {
		Await.stop(backend);
	}

	/**
	 * Joins the texts of the left and right buttons as "left|right". A button that is not found
	 * counts as empty, so a row with no buttons reads "|".
	 */
	static String buttons(MyOrderActivity a) {
		View root = a.getWindow().getDecorView();
		TextView left = (TextView) find(root, R.id.tv_left, null), right = (TextView) find(root, R.id.tv_right, null);
		return (left == null ? "" : left.getText()) + "|" + (right == null ? "" : right.getText());
	}

	@Test
	public void eachStateOffersItsButtonsToBuyerAndSeller() throws Exception {
		UserInfo seller = Await.login(backend, "13800138001");
		UserInfo buyer = Await.login(backend, "13800138002");
		int skill = PayTest.skill(backend, seller.getUserCode(), "1");
		// Uses the same yyyy/MM/dd HH:mm:ss layout as the other order and skill dates in these
		// tests, so the new order is timestamped now.
		String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss"));
		sql(backend, "insert into SkillOrder(OrderNo, PayNo, SkillId, UserCode, OrderUserCode, OrderCount, Price, TotalPrice, ServiceType,"
				+ " OrderSatus, OrderSatusName, OrderDateTime) values('WF1','P1',?,?,?,1,100,100,1,0,'待付款',?)", skill, seller.getUserCode(), buyer.getUserCode(), now);
		// Each row holds a status code, a status name, the buyer's expected buttons and the
		// seller's expected buttons. Code 0 appears twice with different names, and the expected
		// buttons differ between them.
		String[][] states = {
				{"0", "待付款", "取消订单|去支付", "|"}, {"0", "超时取消", "删除订单|再来一单", "|"}, {"1", "已付款", "申请退款|", "拒单|开始服务"},
				{"3", "已接单", "取消订单|", "|"}, {"4", "服务中", "|", "|服务完成"}, {"7", "待确认服务", "申请退款|确认完成", "|"},
				{"5", "待评价", "删除订单|去评价", "|"}, {"14", "已评价", "|", "|回评"}, {"8", "已完成", "删除订单|", "|"},
				{"11", "退款中", "|", "|确认退款"}, {"12", "退款完成", "|", "|"}};
		for (String[] s : states) {
			// The update has no where clause, so it rewrites the single order inserted above.
			sql(backend, "update SkillOrder set OrderSatus=?, OrderSatusName=?", Integer.parseInt(s[0]), s[1]);
			// The status name is the assertion message, so a failure names the state that broke.
			// orders is called with false for the buyer's list and true for the seller's.
			assertEquals(s[1], s[2], buttons(orders(buyer, false)));
			assertEquals(s[1], s[3], buttons(orders(seller, true)));
			// Only the paid (tab 1) and awaiting-review (tab 2) states are also checked on a tab
			// other than the first.
			int tab = s[1].equals("已付款") ? 1 : s[1].equals("待评价") ? 2 : 0;
			if (tab > 0) {
				MyOrderActivity a = orders(buyer, false);
				((ViewPager) find(a.getWindow().getDecorView(), R.id.pager, null)).setCurrentItem(tab);
				// Waits until the page whose left edge equals the pager's scrollX, which is the
				// page on screen, contains a tv_status match for this state's name.
				Await.until(() -> {
					ViewPager pager = (ViewPager) find(a.getWindow().getDecorView(), R.id.pager, null);
					for (int i = 0; i < pager.getChildCount(); i++) {
						View page = pager.getChildAt(i);
						if (page.getLeft() == pager.getScrollX() && find(page, R.id.tv_status, s[1]) != null) return true;
					}
					return false;
				});
			}
		}
	}

	@Test
	public void thePaymentWindowIsThirtyMinutesAndTheCountdownEndsIt() {
		// Worked example: the order is at 10:00 and now is 10:10, so 20 of the 30 minutes remain,
		// 20 × 60000 ms.
		assertEquals(20 * 60000, Tools.miniuteTomillsecond("2026/12/17 10:00:00", "2026/12/17 10:10:00"));
		// At 10:31 the 30-minute window is already past, and the result is 0 rather than a
		// negative value.
		assertEquals(0, Tools.miniuteTomillsecond("2026/12/17 10:00:00", "2026/12/17 10:31:00"));

		Await.login(backend, "13800138002");
		MyOrderListInfo.OrderListEntity order = new MyOrderListInfo.OrderListEntity();
		order.setTotalPrice("100");
		order.setOrderNo("WF1");
		// An order placed 29 minutes ago leaves about one minute on the countdown.
		order.setOrderDateTime(LocalDateTime.now().minusMinutes(29).format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")));
		PayActivity pay = Robolectric.buildActivity(PayActivity.class, PayActivity.getIntent(RuntimeEnvironment.getApplication(), order, 0)).setup().get();
		TextView left = pay.findViewById(R.id.tv_pay_time);
		// After 2 s the label still shows a remaining time that contains a digit.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(left.getText().toString(), left.getText().toString().matches("支付剩余时间.*\\d.*"));
		// 61 more seconds run past the remaining minute, so the countdown has ended and the label
		// keeps only its prefix.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("支付剩余时间 ", left.getText().toString());
	}

	@Test
	public void withoutAUserTheOrderListsAreEmpty() {
		// Nothing is logged in, and the screen must settle on its empty-data text.
		MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		com.td.app.Quiet.settle();
		assertTrue(com.td.app.Await.texts(a.getWindow().getDecorView()).contains("暂无数据"));
	}
}
