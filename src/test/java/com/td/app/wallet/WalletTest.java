/*
 * Builds a seller's income straight in the backend: it inserts a SkillOrder and confirms it
 * through OrderEngine. It then drives the wallet, withdraw and account screens as the seller, who
 * logs in second. It checks the income record and balance shown, the over-limit and missing-name
 * toasts, a 30 withdrawal and its database effects. Last, it changes the saved Alipay account
 * through the confirm dialog's modify button. confirmShown tells that confirm dialog apart from
 * others by its modify_item view.
 */
package com.td.app.wallet;

import android.widget.EditText;
import android.widget.TextView;

import com.td.app.Await;
import com.td.app.Quiet;
import com.td.app.R;
import com.td.app.bean.request.OrderStartServiceRequest;
import com.td.app.bean.response.UserInfo;
import com.td.app.engine.OrderEngine;
import com.td.app.order.PayTest;
import com.td.app.ui.AccountSettingActivity;
import com.td.app.ui.WalletActivity;
import com.td.app.ui.WalletWithdrawActivity;
import com.td.server.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.td.app.order.OrderFlowTest.find;
import static com.td.app.Await.next;
import static com.td.app.order.OrderFlowTest.tap;
import static com.td.app.Await.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J71-J73: balance and records with a sale's income, withdrawal with its checks, adding and changing the account. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
	final Backend backend = Await.backend();

	@After
	public void stop() {
		Await.stop(backend);
	}

	static boolean confirmShown() {
		// The latest dialog must be non-null, showing and contain modify_item; otherwise this is
		// false.
		return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.modify_item) != null;
	}

	@Test
	public void saleIncomeShowsAndIsWithdrawnToANewAlipayAccountThenTheAccountChanges() throws Exception {
		UserInfo buyer = Await.login(backend, "13800138002");
		UserInfo seller = Await.login(backend, "13800138001");
		int skill = PayTest.skill(backend, seller.getUserCode(), "1");
		// The order is inserted already at status 7 with a total of 100. Confirming it is then the
		// only step that gives the seller the income of 100 asserted below.
		sql(backend, "insert into SkillOrder(OrderNo, PayNo, SkillId, UserCode, OrderUserCode, OrderCount, Price, TotalPrice, ServiceType,"
				+ " OrderSatus, OrderSatusName, OrderDateTime) values('WF1','P1',?,?,?,1,100,100,1,7,'待确认服务','2026/12/01 10:00:00')",
				skill, seller.getUserCode(), buyer.getUserCode());
		OrderStartServiceRequest done = new OrderStartServiceRequest();
		done.OrderNo = "WF1";
		done.skillId = skill;
		done.UserCode = buyer.getUserCode();
		Await.Result<Object> confirmed = new Await.Result<>(Object.class);
		new OrderEngine().confirmOrder(done, confirmed);
		assertEquals(true, confirmed.await().parsed);

		WalletActivity wallet = org.robolectric.Robolectric.buildActivity(WalletActivity.class).setup().get();
		Await.until(() -> find(wallet.getWindow().getDecorView(), R.id.tv_content, "订单收入WF1 +100元") != null);
		// The records and the balance load separately, so waiting for the record alone does not
		// ensure the balance text is set.
		Quiet.settle(); // the balance comes in its own answer
		assertEquals("100.00", ((TextView) wallet.findViewById(R.id.tv_money)).getText().toString());

		tap(wallet, ((TextView) wallet.findViewById(R.id.tv_withdraw)).getText().toString());
		WalletWithdrawActivity withdraw = next(wallet, WalletWithdrawActivity.class);
		Await.until(() -> ((TextView) withdraw.findViewById(R.id.tv_account_money)).getText().length() > 0);
		EditText money = withdraw.findViewById(R.id.tv_money);
		// 500 exceeds the 100 balance, so commit is refused with a toast and no dialog.
		money.setText("500");
		tap(withdraw, ((TextView) withdraw.findViewById(R.id.btn_commit)).getText().toString());
		assertEquals("您的提现金额大于可提金额", ShadowToast.getTextOfLatestToast());

		// No account is saved yet, so Alipay opens the account screen to add one.
		withdraw.findViewById(R.id.ct_pay_alipay).performClick();
		AccountSettingActivity add = next(withdraw, AccountSettingActivity.class);
		((EditText) add.findViewById(R.id.et_account)).setText("pay@example.com");
		tap(add, ((TextView) add.findViewById(R.id.btn_commit)).getText().toString());
		assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.et_name)).setText("林小明");
		tap(add, ((TextView) add.findViewById(R.id.btn_commit)).getText().toString());
		Await.until(() -> "账号添加成功".equals(ShadowToast.getTextOfLatestToast()));

		// The withdraw screen stays open under the account screen, so its amount field is reused
		// after the account is added.
		money.setText("30");
		Quiet.settle();
		tap(withdraw, ((TextView) withdraw.findViewById(R.id.btn_commit)).getText().toString());
		assertTrue(confirmShown());
		ShadowDialog.getLatestDialog().findViewById(R.id.confilm_item).performClick();
		Await.until(() -> "提现成功".equals(ShadowToast.getTextOfLatestToast()));
		// 100 minus the 30 withdrawn gives 70, cast to int to compare as text.
		assertEquals("70", sql(backend, "select cast(Balance as int) from Users where UserCode=?", seller.getUserCode()));
		assertNotNull(sql(backend, "select Note from FundRecord where FundAbstractID=2 and UserCode=?", seller.getUserCode()));

		// A new withdraw screen loads the saved account, so commit goes straight to the confirm
		// dialog, whose modify button opens the account screen prefilled.
		WalletWithdrawActivity again = org.robolectric.Robolectric.buildActivity(WalletWithdrawActivity.class).setup().get();
		again.findViewById(R.id.ct_pay_alipay).performClick();
		((EditText) again.findViewById(R.id.tv_money)).setText("10");
		Quiet.settle();
		tap(again, ((TextView) again.findViewById(R.id.btn_commit)).getText().toString());
		assertTrue(confirmShown());
		ShadowDialog.getLatestDialog().findViewById(R.id.modify_item).performClick();
		AccountSettingActivity change = next(again, AccountSettingActivity.class);
		assertEquals("pay@example.com", ((EditText) change.findViewById(R.id.et_account)).getText().toString());
		((EditText) change.findViewById(R.id.et_account)).setText("new@example.com");
		tap(change, ((TextView) change.findViewById(R.id.btn_commit)).getText().toString());
		Await.until(() -> "账号修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// The change replaces the account stored for the seller in AccountNumber.
		assertEquals("new@example.com", sql(backend, "select Account from AccountNumber where UserCode=?", seller.getUserCode()));
	}
}
