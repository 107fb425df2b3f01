/*
 * Tests the address screens against the backend: adding addresses with the region wheel, setting
 * the default and deleting by swiping rows, choosing an address for a home-service order, editing
 * it, and loading pages after a failed request. add() fills AddAddressActivity by dragging the
 * province wheel a given number of rows. row() and swipe() find a list row by name and drag it
 * sideways to show its buttons. Results are checked in the UserAddress table. stop() stops the
 * backend and clears the static GlobalParams.ADDRESSLIST so no list carries over between tests.
 */
package com.td.app.address;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.td.app.Await;
import com.td.app.Quiet;
import com.td.app.R;
import com.td.app.bean.response.AddressListInfo;
import com.td.app.bean.response.UserInfo;
import com.td.app.managers.GlobalParams;
import com.td.app.order.PayTest;
import com.td.app.ui.AddAddressActivity;
import com.td.app.ui.AddressManageActivity;
import com.td.app.ui.CommitOrderActivity;
import com.td.app.ui.SelectAddressActivity;
import com.td.app.ui.TopicBrowseTest;
import com.td.server.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.td.app.order.OrderFlowTest.find;
import static com.td.app.Await.next;
import static com.td.app.order.OrderFlowTest.tap;
import static com.td.app.Await.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J78-J81: add addresses with the region wheel read from city.txt, set the default and delete by swiping, edit one, choose one for an order. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
	/**
	 * A new test instance is made per test, so each test uses its own backend from
	 * Await.backend().
	 */
	final Backend backend = Await.backend();

	@After
	public void stop() {
		Await.stop(backend);
		// ADDRESSLIST is static, so it is reset here and the next test does not start with this
		// test's list.
		GlobalParams.ADDRESSLIST = null;
	}

	/** Adds an address from AddAddressActivity, the region picked on the wheel dialog (province wheel at that index). */
	static void add(Activity from, String name, int province) {
		// from must already have been told to open AddAddressActivity; next() picks up that
		// started screen.
		AddAddressActivity add = next(from, AddAddressActivity.class);
		add.findViewById(R.id.et_location).performClick();
		View wheel = ShadowDialog.getLatestDialog().findViewById(R.id.province);
		float step = 0;
		try {
			// Reads the wheel's private paint by reflection. Twice its text size is taken as one
			// wheel row, so dragging province * step moves the wheel by province rows.
			java.lang.reflect.Field paint = wheel.getClass().getDeclaredField("paint");
			paint.setAccessible(true);
			step = ((android.graphics.Paint) paint.get(wheel)).getTextSize() * 2;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		// Both events use t as their down time, and the up comes 10 ms later. Starting at y=1000
		// and ending province * step higher makes an upward drag; for province 1 and a 20px text
		// size, step is 40 and the up lands at y=960.
		long t = SystemClock.uptimeMillis();
		wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 1000, 0));
		wheel.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 10, 1000 - province * step, 0));
		// Commits the wheel dialog so the chosen region fills et_location.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit).performClick();
		((EditText) add.findViewById(R.id.et_name)).setText(name);
		((EditText) add.findViewById(R.id.et_phone)).setText("13912345678");
		((EditText) add.findViewById(R.id.et_street)).setText("一号路");
		((EditText) add.findViewById(R.id.et_zipcode)).setText("36100" + province);
		// tap() finds the button by its own text and moves the shadow clock a second ahead before
		// clicking.
		tap(add, ((TextView) add.findViewById(R.id.btn_save_address)).getText().toString());
		Await.until(() -> "地址添加成功".equals(ShadowToast.getTextOfLatestToast()));
		// Resetting the toast makes the next add() wait for its own success toast rather than
		// match this one.
		ShadowToast.reset();
	}

	static int row(ListView list, String name) {
		// Returns the index among the list's current children, not the adapter position, or -1
		// when no shown row has that name.
		for (int i = 0; i < list.getChildCount(); i++) if (find(list.getChildAt(i), R.id.tv_name, name) != null) return i;
		return -1;
	}

	static void swipe(ListView list, int position) {
		View row = list.getChildAt(position);
		// The drag runs along the row's vertical middle.
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// Starts 5px inside the right edge and moves left to a third of that x, which reveals the
		// row's buttons that the test then clicks by text.
		float x = list.getWidth() - 5;
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x / 3, y, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x / 3, y, 0));
	}

	@Test
	public void addsTwoAddressesFromTheRegionWheelSetsTheDefaultAndDeletesBySwiping() {
		UserInfo me = Await.login(backend, "13800138002");
		AddressManageActivity manage = Robolectric.buildActivity(AddressManageActivity.class).setup().get();
		tap(manage, ((TextView) manage.findViewById(R.id.btn_add_address)).getText().toString());
		add(manage, "林一", 0);
		tap(manage, ((TextView) manage.findViewById(R.id.btn_add_address)).getText().toString());
		add(manage, "林二", 1);
		// Wheel index 0 gives the first address and index 1 the second. Both end with the street
		// typed in add().
		assertEquals("北京市北京市东城区一号路", sql(backend, "select ServiceAddress from UserAddress where ContactName=?", "林一"));
		assertEquals("福建省厦门市思明区一号路", sql(backend, "select ServiceAddress from UserAddress where ContactName=?", "林二"));
		assertEquals("361001", sql(backend, "select PostCode from UserAddress where ContactName=?", "林二"));
		ListView list = manage.findViewById(R.id.listView);
		// The list loads after the adds, so the test waits until both rows are shown.
		Await.until(() -> list.getChildCount() == 2 && find(list, R.id.tv_name, "林二") != null);

		swipe(list, row(list, "林二"));
		// find() with id 0 returns the first shown view whose text is 默认, which is in the swiped
		// row.
		find(list, 0, "默认").performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confilm_item).performClick();
		// Confirming the dialog sets 林二 as the default, and IsDefault for 林二 becomes 1.
		Await.until(() -> "1".equals(sql(backend, "select IsDefault from UserAddress where ContactName=?", "林二")));

		// After the reload, the test expects the default 林二 first and 林一 at index 1.
		Await.until(() -> list.getChildCount() == 2 && row(list, "林一") == 1);
		swipe(list, 1);
		find(list, 0, "删除").performClick();
		// Deleting by swipe removes 林一's row, leaving one address for the user.
		Await.until(() -> "0".equals(sql(backend, "select count(*) from UserAddress where ContactName=?", "林一")));
		assertEquals("1", sql(backend, "select count(*) from UserAddress where UserCode=?", me.getUserCode()));
		Await.click(manage, R.id.btn_back);
		// btn_back closes the manage screen.
		assertTrue(manage.isFinishing());
	}

	@Test
	public void choosesAnAddressForAHomeServiceOrderAndEditsOne() throws Exception {
		UserInfo seller = Await.login(backend, "13800138001");
		// Both users are logged in, and the buyer last. The order screen below acts as that user.
		UserInfo me = Await.login(backend, "13800138002");
		// 林一 is inserted as the default, so the order screen preselects it.
		for (String[] a : new String[][]{{"林一", "北京市北京市东城区一号路"}, {"林二", "福建省厦门市思明区二号路"}}) {
			sql(backend, "insert into UserAddress(UserCode, ContactName, Phone, ServiceAddress, IsDefault, AddDateTime) values(?,?,?,?,?,?)",
					me.getUserCode(), a[0], "13912345678", a[1], a[0].equals("林一") ? "1" : "0", "2026/12/01 10:00:00");
		}
		int skill = PayTest.skill(backend, seller.getUserCode(), "0");
		// The arguments describe a home service (上门服务) of skill seeded for the seller, available
		// every day from 00:00 to 23:00.
		Intent intent = CommitOrderActivity.getIntent(RuntimeEnvironment.getApplication(), skill, "修电脑", "", "50", "次",
				"上门服务", seller.getUserCode(), "周一周二周三周四周五周六周日", "00:00", "23:00", "");
		CommitOrderActivity commit = Robolectric.buildActivity(CommitOrderActivity.class, intent).setup().get();
		// The default address loads asynchronously into tv_name.
		Await.until(() -> "林一".equals(((TextView) commit.findViewById(R.id.tv_name)).getText().toString()));

		commit.findViewById(R.id.rl_address_manage).performClick();
		// peek leaves the intent queued so next() can still start SelectAddressActivity.
		// chooseIntent is kept to send the result back later.
		Intent chooseIntent = shadowOf(commit).peekNextStartedActivity();
		SelectAddressActivity choose = next(commit, SelectAddressActivity.class);
		ListView list = choose.findViewById(R.id.listView);
		Await.until(() -> list.getChildCount() == 2);
		// Picks the Beijing row wherever it sits in the list.
		int beijing = row(list, "林一");
		list.performItemClick(list.getChildAt(beijing), beijing, 0);
		Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		// Choosing the Beijing address opens a dialog saying it is outside the seller's service
		// range, and the choice is not taken.
		assertEquals("你的地址超出商家的服务范围哦", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_text)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.confilm_item).performClick();
		// With two rows, 1 - beijing is the index of the other one, the Xiamen address.
		list.performItemClick(list.getChildAt(1 - beijing), 1 - beijing, 0);
		Await.until(choose::isFinishing);
		// Robolectric does not route results between activities by itself, so receiveResult passes
		// choose's result to commit's onActivityResult.
		shadowOf(commit).receiveResult(chooseIntent, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
		assertEquals("福建省厦门市思明区二号路", ((TextView) commit.findViewById(R.id.tv_address)).getText().toString());

		// The chosen entity travels under the extra "address". Passing it to newIntent opens
		// AddAddressActivity in edit mode for that address.
		AddressListInfo.DataEntity entity = (AddressListInfo.DataEntity) shadowOf(choose).getResultIntent().getSerializableExtra("address");
		AddAddressActivity edit = Robolectric.buildActivity(AddAddressActivity.class, AddAddressActivity.newIntent(commit, entity)).setup().get();
		((EditText) edit.findViewById(R.id.et_name)).setText("林三");
		tap(edit, ((TextView) edit.findViewById(R.id.btn_save_address)).getText().toString());
		Await.until(() -> "地址修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// The edit updates the same UserAddressId instead of adding a new row.
		assertEquals("林三", sql(backend, "select ContactName from UserAddress where UserAddressId=?", entity.getUserAddressId()));
	}

	@Test
	public void aLaterPageThatFailsKeepsTheListAndIsAskedAgain() throws Exception {
		UserInfo me = Await.login(backend, "13800138002");
		// 25 addresses: the test expects 20 in the first page and the other 5 in the next.
		for (int i = 0; i < 25; i++) {
			sql(backend, "insert into UserAddress(UserCode, ContactName, Phone, ServiceAddress, IsDefault, AddDateTime) values(?,?,?,?,?,?)",
					me.getUserCode(), "林" + i, "13912345678", "福建省厦门市思明区" + i + "号路", "0", "2026/12/01 10:00:00");
		}
		// The same check runs on both screens that list addresses.
		for (Class<? extends Activity> screen : Arrays.asList(AddressManageActivity.class, SelectAddressActivity.class)) {
			ListView list = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.listView);
			Await.until(() -> Await.rows(list) == 20);
			// Points the app at an unreachable loopback port before scrolling, so the request for
			// the second page fails.
			System.setProperty("td.baseUrl", "http://127.0.0.1:1");
			TopicBrowseTest.scrollToEnd(list);
			// Quiet.settle lets the failed request finish. The list must still hold its first 20
			// rows.
			Quiet.settle();
			assertEquals(20, Await.rows(list));
			// With the real address restored, scrolling to the end again must ask for the second
			// page, bringing the total to 25.
			System.setProperty("td.baseUrl", backend.baseUrl());
			TopicBrowseTest.scrollToEnd(list);
			Await.until(() -> Await.rows(list) == 25);
		}
	}
}
