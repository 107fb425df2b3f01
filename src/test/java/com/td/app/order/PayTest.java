/*
 * Places an order on a skill through the order screens and pays it three ways: WeChat, Alipay and
 * the wallet balance. skill inserts a Skill row straight into the backend's database. placeOrder
 * walks CommitOrderActivity and PickServerTimectivity and returns the PayActivity they open, and
 * the tests then drive that PayActivity. Order status and the buyer's balance are read back with
 * SQL to check what each payment did.
 */
package com.td.app.order;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.td.app.Await;
import com.td.app.Quiet;
import com.td.app.R;
import com.td.app.bean.response.UserInfo;
import com.td.app.ui.CommitOrderActivity;
import com.td.app.ui.MyOrderActivity;
import com.td.app.ui.PayActivity;
import com.td.app.ui.PickServerTimectivity;
import com.td.server.Backend;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import static com.td.app.Await.click;
import static com.td.app.Await.sql;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J53-J56: place an order on a skill and pay it with WeChat, Alipay (stand-ins answer unpaid) and the wallet. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
	final Backend backend = Await.backend();

	@After
	public void stop() {
		Await.stop(backend);
		// These static flags outlive a test, so both are cleared and the next test starts with
		// unpaid answers.
		WXAPIFactory.paid = false;
		PayTask.paid = false;
	}

	/**
	 * Inserts a skill priced 50 per unit with ServiceType `type`, available every day from 00:00
	 * to 23:00, and returns its SkillId. The id is read from the generated keys, which the
	 * statement was asked for by column name.
	 */
	public static int skill(Backend b, String seller, String type) throws Exception {
		try (PreparedStatement ps = b.db().prepareStatement("insert into Skill(UserCode, Title, Price, Unit, ServiceType, ServiceTime,"
				+ " StartTime, EndTime, ServiceRange, ServiceDistance, AddDate) values(?,?,?,?,?,?,?,?,?,?,?)", new String[]{"SkillId"})) {
			Object[] v = {seller, "修电脑", "50", "次", type, "周一周二周三周四周五周六周日", "00:00", "23:00", "福建省厦门市思明区", 10, "2026/12/01 10:00:00"};
			for (int i = 0; i < v.length; i++) ps.setObject(i + 1, v[i]);
			ps.executeUpdate();
			ResultSet k = ps.getGeneratedKeys();
			k.next();
			return k.getInt(1);
		}
	}

	/** Places an order for two from CommitOrderActivity, the time picked on PickServerTimectivity; answers the PayActivity it opens. */
	static PayActivity placeOrder(Backend b, UserInfo seller, String type) throws Exception {
		// The order screen gets the same title, price and unit as the inserted skill.
		int id = skill(b, seller.getUserCode(), type);
		Intent intent = CommitOrderActivity.getIntent(org.robolectric.RuntimeEnvironment.getApplication(), id, "修电脑", "", "50", "次",
				"线上服务", seller.getUserCode(), "周一周二周三周四周五周六周日", "00:00", "23:00", "");
		CommitOrderActivity commit = Robolectric.buildActivity(CommitOrderActivity.class, intent).setup().get();
		// Committing before a service time is chosen only shows a toast asking for one.
		click(commit, R.id.btn_commit);
		assertEquals("请选择服务时间", ShadowToast.getTextOfLatestToast());
		click(commit, R.id.rl_service_time);
		// getNextStartedActivity consumes the intent that opened the time picker, and the same
		// intent is later used as the request when the picked time is handed back.
		Intent pickIntent = shadowOf(commit).getNextStartedActivity();
		PickServerTimectivity pick = Robolectric.buildActivity(PickServerTimectivity.class, pickIntent).setup().get();
		click(pick, R.id.btn_commit);
		// Hands the picker's result to the order screen as if it had returned RESULT_OK.
		shadowOf(commit).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
		// Raises the count from one to two, so the order totals 2 × 50 = 100.
		click(commit, R.id.btn_number_jia);
		click(commit, R.id.btn_commit);
		// The commit goes to the backend first, so the test waits until the next activity has been
		// started.
		Await.until(() -> shadowOf(commit).peekNextStartedActivity() != null);
		Intent next = shadowOf(commit).getNextStartedActivity();
		PayActivity pay = Robolectric.buildActivity(PayActivity.class, next).setup().get();
		Quiet.settle(); // the balance is known before a payment is chosen
		assertEquals(pay, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext()); // it loaded behind pay's loading dialog
		return pay;
	}

	@Test
	public void placesAnOrderThenWeChatAndAlipayAnswerUnpaidAndTheWalletPays() throws Exception {
		UserInfo seller = Await.login(backend, "13800138001");
		UserInfo buyer = Await.login(backend, "13800138002");
		PayActivity pay = placeOrder(backend, seller, "1");
		String no = sql(backend, "select OrderNo from SkillOrder where OrderUserCode=?", buyer.getUserCode());
		// Confirms the 2 × 50 total that placeOrder set up.
		assertEquals("100", sql(backend, "select cast(TotalPrice as int) from SkillOrder where OrderNo=?", no));

		// WeChat is the payment chosen when nothing else has been tapped.
		click(pay, R.id.btn_commit);
		Await.until(() -> shadowOf(pay).peekNextStartedActivity() != null);
		// Builds the activity that receives the WeChat answer. With the paid flag false, the
		// answer is a failure toast.
		Robolectric.buildActivity(com.td.app.wxapi.WXPayEntryActivity.class, shadowOf(pay).getNextStartedActivity()).setup();
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

		click(pay, R.id.ct_pay_alipay);
		click(pay, R.id.btn_commit);
		// The Alipay answer arrives asynchronously, so the test waits for its failure toast.
		Await.until(() -> "支付失败!".equals(ShadowToast.getTextOfLatestToast()));

		click(pay, R.id.ct_balance);
		click(pay, R.id.btn_commit);
		// The buyer's balance has not been set yet and cannot cover 100, so the order stays at
		// status 0 (unpaid).
		assertEquals("余额不足,请选择其他支付方式", ShadowToast.getTextOfLatestToast());
		assertEquals("0", sql(backend, "select OrderSatus from SkillOrder where OrderNo=?", no));

		sql(backend, "update Users set Balance=? where UserCode=?", 120, buyer.getUserCode());
		// A new PayActivity built from the same intent loads the raised balance. The test waits
		// for tv_balance to be filled before paying.
		PayActivity again = Robolectric.buildActivity(PayActivity.class, pay.getIntent()).setup().get();
		Await.until(() -> !((android.widget.TextView) again.findViewById(R.id.tv_balance)).getText().toString().isEmpty());
		click(again, R.id.ct_balance);
		click(again, R.id.btn_commit);
		Await.until(() -> shadowOf(again).peekNextStartedActivity() != null);
		assertEquals(MyOrderActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertEquals("付款成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1", sql(backend, "select OrderSatus from SkillOrder where OrderNo=?", no));
		// Worked example: a balance of 120 minus the 100 total leaves 20, and the order moves to
		// status 1.
		assertEquals("20", sql(backend, "select cast(Balance as int) from Users where UserCode=?", buyer.getUserCode()));
	}

	@Test
	public void aPaidWeChatAnswerOpensMyOrders() throws Exception {
		UserInfo seller = Await.login(backend, "13800138001");
		Await.login(backend, "13800138002");
		PayActivity pay = placeOrder(backend, seller, "1");
		// Makes the WeChat answer a paid one, so the answering activity goes on to
		// MyOrderActivity.
		WXAPIFactory.paid = true;
		click(pay, R.id.btn_commit);
		Await.until(() -> shadowOf(pay).peekNextStartedActivity() != null);
		Robolectric.buildActivity(com.td.app.wxapi.WXPayEntryActivity.class, shadowOf(pay).getNextStartedActivity()).setup();
		assertEquals(MyOrderActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
	}
}
