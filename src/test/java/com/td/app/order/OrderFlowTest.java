/*
 * Tests the order screens from both sides. Each order is inserted straight into SkillOrder with a
 * given state, the state change is made on the buyer's or the seller's screen, and the result is
 * checked in OrderSatus, in related columns such as Balance and Evaluation, and in the other
 * side's list. orders() switches the current user by setting GlobalParams.LOGIN_USER and the saved
 * user info before building MyOrderActivity, so one test can act as both users in turn. find(),
 * tap() and confirm() locate views by id and shown text and click them. pickPhoto() feeds an image
 * straight to PickImageFragment instead of opening the real picker.
 */
package com.td.app.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.td.app.Await;
import com.td.app.R;
import com.td.app.bean.response.MyOrderListInfo;
import com.td.app.bean.response.UserInfo;
import com.td.app.managers.GlobalParams;
import com.td.app.ui.MyOrderActivity;
import com.td.app.ui.OrderDetailBuyActivity;
import com.td.app.ui.OrderDetailSellActivity;
import com.td.app.ui.PayBackActivity;
import com.td.app.ui.SkillDetailActivity;
import com.td.app.ui.SkillEvalutionActivity;
import com.td.app.ui.fragment.MyOrderFragment;
import com.td.app.ui.fragment.PickImageFragment;
import com.td.app.utils.ExPreferenceManager;
import com.td.server.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import static com.td.app.Await.next;
import static com.td.app.Await.sql;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J57-J70: my orders and both order details; each state move made on one side's screen and seen on the other's. */
@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest {
	/**
	 * Each test gets a new instance, so this backend belongs to a single test.
	 */
	final Backend backend = Await.backend();
	UserInfo seller;
	UserInfo buyer;
	/**
	 * Id of the skill seeded for the seller in users(). Every order inserted by order() refers to
	 * it.
	 */
	int skill;

	@Before
	public void users() throws Exception {
		seller = Await.login(backend, "13800138001");
		buyer = Await.login(backend, "13800138002");
		// Logs in the seller and then the buyer, and seeds one skill for the seller.
		skill = PayTest.skill(backend, seller.getUserCode(), "1");
	}

	@After
	public void stop() {
		Await.stop(backend);
	}

	/** An order of the seeded skill in a state, placed minutesAgo before now; answers its number. */
	String order(int status, String name, int minutesAgo) throws Exception {
		// nanoTime keeps order numbers distinct when one test inserts several orders.
		String no = "WF" + System.nanoTime();
		// The order and state dates are set minutesAgo back. For example, 31 puts an unpaid order
		// past the point where the list shows it as 超时取消.
		String at = LocalDateTime.now().minusMinutes(minutesAgo).format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss"));
		sql(backend, "insert into SkillOrder(OrderNo, PayNo, SkillId, UserCode, OrderUserCode, OrderCount, Price, TotalPrice, ServiceType,"
				+ " OrderSatus, OrderSatusName, OrderDateTime, StateDate) values(?,?,?,?,?,1,100,100,1,?,?,?,?)",
				no, "P" + no, skill, seller.getUserCode(), buyer.getUserCode(), status, name, at, at);
		return no;
	}

	String status(String no) {
		return sql(backend, "select OrderSatus from SkillOrder where OrderNo=?", no);
	}

	/** My orders as that user, bought (tab 买) or sold (tab 卖). */
	public static MyOrderActivity orders(UserInfo u, boolean sold) {
		// Setting both the static user and the saved user info makes the new activity act as u.
		GlobalParams.LOGIN_USER = u;
		ExPreferenceManager.saveUserInfo(u);
		MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		// rb_sell switches to the sold tab. The wait ends once at least one tv_status label is
		// shown.
		if (sold) a.findViewById(R.id.rb_sell).performClick();
		Await.until(() -> find(a.getWindow().getDecorView(), R.id.tv_status, null) != null);
		return a;
	}

	/** The first shown view of that id, and with that text when text is given. */
	public static View find(View v, int id, String text) {
		// Views that are not shown, and everything under them, are skipped, so a returned view is
		// always one that is displayed.
		if (!v.isShown()) return null;
		// id 0 matches any id and null text matches any view. find(root, 0, "去评价") returns the
		// first shown TextView with that text, searching depth first.
		if ((id == 0 || v.getId() == id) && (text == null || v instanceof TextView && text.equals(((TextView) v).getText().toString()))) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), id, text);
				if (f != null) return f;
			}
		}
		return null;
	}

	public static void tap(Activity a, String text) {
		// Each tap moves the shadow clock one second ahead, so clicks are spaced a second apart.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		// Throws NullPointerException when no shown view carries that text.
		find(a.getWindow().getDecorView(), 0, text).performClick();
	}

	static void confirm() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Clicks confirm on the most recent dialog, which must be the one the last tap opened.
		d.findViewById(R.id.confilm_item).performClick();
	}

	void seen(UserInfo u, boolean sold, String name) {
		MyOrderActivity a = orders(u, sold);
		// Checks the status text of the first shown order for that user and tab.
		assertEquals(name, ((TextView) find(a.getWindow().getDecorView(), R.id.tv_status, null)).getText().toString());
	}

	void until(String no, String state) {
		// Polls the stored OrderSatus until it equals state.
		Await.until(() -> state.equals(status(no)));
	}

	/** Hands a photo to the screen's PickImageFragment as the photo picker's result would. */
	static void pickPhoto(android.support.v4.app.FragmentActivity a) throws Exception {
		File photo = File.createTempFile("photo", ".jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// Writes a 40x30 JPEG to a temp file that stands in for the photo.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ArrayList<String> photos = new ArrayList<>();
		photos.add(photo.getPath());
		for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (f instanceof PickImageFragment) {
				// Calls every PickImageFragment on the screen with the request code and the
				// SELECTED_PHOTOS extra, just as a returning picker would.
				f.onActivityResult(PickImageFragment.RCODE_PICK_PICTURE, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
			}
		}
	}

	@Test
	public void anOrderGoesFromPaidToEvaluatedOnBothSides() throws Exception {
		// State 1 (已付款). 开始服务 plus confirm moves it to 4, which the buyer's list shows as 服务中.
		String no = order(1, "已付款", 1);
		tap(orders(seller, true), "开始服务");
		confirm();
		until(no, "4");
		seen(buyer, false, "服务中");

		MyOrderActivity sold = orders(seller, true);
		find(sold.getWindow().getDecorView(), R.id.rl_detail, null).performClick();
		OrderDetailSellActivity detail = next(sold, OrderDetailSellActivity.class);
		Await.until(() -> find(detail.getWindow().getDecorView(), 0, "服务完成") != null);
		// The photo is attached before 服务完成, so the upload stores a Photos URL on the backend and
		// the order moves to 7.
		pickPhoto(detail);
		tap(detail, "服务完成");
		until(no, "7");
		assertEquals(true, sql(backend, "select Photos from SkillOrder where OrderNo=?", no).startsWith("http://127.0.0.1"));

		MyOrderActivity bought = orders(buyer, false);
		find(bought.getWindow().getDecorView(), R.id.rl_detail, null).performClick();
		OrderDetailBuyActivity buyDetail = next(bought, OrderDetailBuyActivity.class);
		Await.until(() -> find(buyDetail.getWindow().getDecorView(), 0, "确认完成") != null);
		// The call row opens a dialog, and its 拨打电话 item starts a tel: intent with the seller's
		// number.
		buyDetail.findViewById(R.id.ll_call).performClick();
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), 0, "拨打电话").performClick();
		assertEquals("tel:13800138001", shadowOf(buyDetail).getNextStartedActivity().getDataString());
		// The buyer confirms completion (state 5), which credits the seller's balance with the
		// order's 100 total.
		tap(bought, "确认完成");
		confirm();
		until(no, "5");
		assertEquals("100", sql(backend, "select cast(Balance as int) from Users where UserCode=?", seller.getUserCode()));

		bought = orders(buyer, false);
		tap(bought, "去评价");
		SkillEvalutionActivity eval = next(bought, SkillEvalutionActivity.class);
		// Five stars are stored as Grade 100, and the order moves to 14.
		eval.findViewById(R.id.iv_xing5).performClick();
		((EditText) eval.findViewById(R.id.et_content)).setText("修得很快，很满意");
		tap(eval, ((TextView) eval.findViewById(R.id.btn_commit)).getText().toString());
		until(no, "14");
		assertEquals("100", sql(backend, "select Grade from Evaluation where OrderNo=?", no));

		sold = orders(seller, true);
		// The seller's reply (回评) moves the order to 8, which the buyer sees as 已完成.
		tap(sold, "回评");
		SkillEvalutionActivity reply = next(sold, SkillEvalutionActivity.class);
		((EditText) reply.findViewById(R.id.et_content)).setText("谢谢惠顾欢迎再来");
		tap(reply, ((TextView) reply.findViewById(R.id.btn_commit)).getText().toString());
		until(no, "8");
		seen(buyer, false, "已完成");
	}

	@Test
	public void buyerCancelsUnpaidAndAcceptedOrdersDeletesFinishedOnesAndOrdersAnExpiredOneAgain() throws Exception {
		// An accepted order (3) cancelled by the buyer moves to 9, and the seller sees 已取消.
		String accepted = order(3, "已接单", 5);
		MyOrderActivity bought = orders(buyer, false);
		tap(bought, "取消订单");
		confirm();
		until(accepted, "9");
		seen(seller, true, "已取消");

		// An unpaid order (0) can also be cancelled, and it too ends in 9.
		String unpaid = order(0, "待付款", 1);
		tap(orders(buyer, false), "取消订单");
		confirm();
		until(unpaid, "9");

		String done = order(8, "已完成", 60);
		tap(orders(buyer, false), "删除订单");
		confirm();
		// Deleting a finished order keeps the row and adds the buyer's code to DeletedBy.
		Await.until(() -> sql(backend, "select DeletedBy from SkillOrder where OrderNo=?", done).contains(buyer.getUserCode()));

		// An unpaid order 31 minutes old shows as 超时取消. Its 再来一单 button starts
		// SkillDetailActivity.
		order(0, "待付款", 31);
		bought = orders(buyer, false);
		assertEquals("超时取消", ((TextView) find(bought.getWindow().getDecorView(), R.id.tv_status, null)).getText().toString());
		tap(bought, "再来一单");
		Intent again = shadowOf(bought).getNextStartedActivity();
		assertEquals(SkillDetailActivity.class.getName(), again.getComponent().getClassName());
	}

	@Test
	public void refundIsAskedWithReasonAndConfirmedAndSellerRejects() throws Exception {
		String no = order(1, "已付款", 1);
		MyOrderActivity bought = orders(buyer, false);
		tap(bought, "申请退款");
		PayBackActivity back = next(bought, PayBackActivity.class);
		tap(back, ((TextView) back.findViewById(R.id.btn_commit)).getText().toString());
		// Committing without a description is refused locally with the 请填写退款说明 toast.
		assertEquals("请填写退款说明", ShadowToast.getTextOfLatestToast());
		((EditText) back.findViewById(R.id.et_desc)).setText("师傅一直没有联系我");
		back.findViewById(R.id.rl_payback_reason).performClick();
		// tv_finish closes the reason dialog. The test expects 质量问题 to be stored as
		// RefundTypeName.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
		pickPhoto(back);
		tap(back, ((TextView) back.findViewById(R.id.btn_commit)).getText().toString());
		// The refund request moves the order to 11 and stores the remark, the reason and the photo
		// URL.
		until(no, "11");
		assertEquals("师傅一直没有联系我", sql(backend, "select RefundRemark from SkillOrder where OrderNo=?", no));
		assertEquals("质量问题", sql(backend, "select RefundTypeName from SkillOrder where OrderNo=?", no));
		assertEquals(true, sql(backend, "select Photos from SkillOrder where OrderNo=?", no).startsWith("http://127.0.0.1"));

		// The seller confirms the refund (12), and the buyer's balance goes up by the 100 total.
		tap(orders(seller, true), "确认退款");
		confirm();
		until(no, "12");
		seen(buyer, false, "退款完成");
		assertEquals("100", sql(backend, "select cast(Balance as int) from Users where UserCode=?", buyer.getUserCode()));

		String other = order(1, "已付款", 1);
		// Rejecting a paid order (拒单) shows 拒单成功 and sets the order to 9.
		tap(orders(seller, true), "拒单");
		confirm();
		Await.until(() -> "拒单成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("9", status(other));
	}

	@Test
	public void buyerEvaluatesAnOrderOpenedFromANoticeAndRecreatedOrdersKeepOneListPerTab() throws Exception {
		String no = order(5, "待评价", 1);
		MyOrderListInfo.OrderListEntity noticed = new MyOrderListInfo.OrderListEntity(); // what a notice row carries: no skill id
		noticed.setOrderNo(no);
		noticed.setUserCode(seller.getUserCode());
		noticed.setOrderUserCode(buyer.getUserCode());
		noticed.setSkillOrderId(sql(backend, "select SkillOrderId from SkillOrder where OrderNo=?", no));
		// The entity's state is set to 0, but the detail screen loads the stored state 5 and
		// offers 去评价.
		noticed.setOrderSatus("0");
		OrderDetailBuyActivity detail = Robolectric.buildActivity(OrderDetailBuyActivity.class,
				OrderDetailBuyActivity.getIntent(RuntimeEnvironment.getApplication(), noticed)).setup().get();
		Await.until(() -> find(detail.getWindow().getDecorView(), 0, "去评价") != null);
		tap(detail, "去评价");
		SkillEvalutionActivity eval = next(detail, SkillEvalutionActivity.class);
		// Four stars this time, and the evaluation still moves the order to 14.
		eval.findViewById(R.id.iv_xing4).performClick();
		((EditText) eval.findViewById(R.id.et_content)).setText("修得很快，很满意");
		tap(eval, ((TextView) eval.findViewById(R.id.btn_commit)).getText().toString());
		until(no, "14");

		GlobalParams.LOGIN_USER = seller;
		ExPreferenceManager.saveUserInfo(seller);
		ActivityController<MyOrderActivity> sold = Robolectric.buildActivity(MyOrderActivity.class).setup();
		sold.get().findViewById(R.id.rb_sell).performClick();
		// recreate() destroys and rebuilds the activity. Exactly two MyOrderFragment instances
		// must remain afterwards, one per tab, so restored fragments are not added a second time.
		sold.recreate();
		assertEquals(2, sold.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MyOrderFragment).count());
	}
}
