/*
 * Tests SettingActivity: the binding labels, binding a phone number, binding WeChat and QQ,
 * clearing the cache, and what happens when the settings request cannot be answered. Each test
 * logs in the seeded user first, and open() waits until the loading dialog is hidden before the
 * test acts. The OAuth answers come from the system properties td.oauth.Wechat and td.oauth.QQ,
 * which stop() clears with the backend. Results are checked both on the screen's labels and in the
 * Users table through the stored user code.
 */
package com.td.app.account;

import android.app.Dialog;

import com.td.app.Await;
import com.td.app.R;
import com.td.app.ui.SettingActivity;
import com.td.app.ui.SettingBindPhoneActivity;
import com.td.server.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static com.td.app.Await.click;
import static com.td.app.Await.next;
import static com.td.app.Await.sql;
import static com.td.app.account.LoginTest.type;
import static com.td.app.account.ProfileTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J16-J21: the settings screen: binding status, binding a phone, WeChat and QQ, cache. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
	private final Backend backend = Await.backend();
	/**
	 * The logged-in user's UserCode. Queries use it so the row can still be found after its Mobile
	 * is cleared.
	 */
	private String user;

	@Before
	public void login() {
		// Runs before each test, so every test acts as the seeded mobile 13800138000.
		user = Await.login(backend, "13800138000").getUserCode();
	}

	@After
	public void stop() {
		Await.stop(backend);
		// System properties live for the whole JVM, so the OAuth answers set in bindsWeChatAndQq
		// are cleared here and cannot reach later tests.
		System.clearProperty("td.oauth.Wechat");
		System.clearProperty("td.oauth.QQ");
	}

	private SettingActivity open() {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The screen shows a dialog while it loads. open() returns only once the latest dialog is
		// hidden, which requires that a dialog was shown.
		Await.until(() -> !ShadowDialog.getLatestDialog().isShowing());
		return setting;
	}

	@Test
	public void showsBindingStatus() {
		SettingActivity setting = open();
		assertEquals("已绑定", text(setting, R.id.tv_mobile_binding));
		assertFalse("已绑定".equals(text(setting, R.id.tv_qq_binding)));
		assertFalse("已绑定".equals(text(setting, R.id.tv_wechat_binding)));
		// The mobile is already bound, so tapping its row starts nothing.
		click(setting, R.id.rl_mobile);
		assertNull(shadowOf(setting).getNextStartedActivity());
	}

	@Test
	public void bindsPhoneThroughNumericIds() {
		// Clearing Mobile makes the mobile row unbound, so the click below opens the bind screen.
		sql(backend, "update Users set Mobile=null where UserCode=?", user);
		SettingActivity setting = open();
		click(setting, R.id.rl_mobile);
		SettingBindPhoneActivity bind = next(setting, SettingBindPhoneActivity.class);
		// Ten digits fail the local check, and the toast is asserted at once.
		type(bind, R.id.et_phone, "1380013800");
		click(bind, R.id.btn_code);
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		// The spaced number is accepted and the code is then looked up for 13900139000, so the
		// spaces are removed before sending.
		type(bind, R.id.et_phone, "139 0013 9000");
		click(bind, R.id.btn_code);
		Await.until(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
		type(bind, R.id.et_code, backend.verifyCode("13900139000"));
		type(bind, R.id.et_pwd, "secret2");
		type(bind, R.id.et_confirm_pwd, "secret2");
		click(bind, R.id.btn_register);
		Await.until(bind::isFinishing);
		assertEquals("13900139000", sql(backend, "select Mobile from Users where UserCode=?", user));
		// The label changes once the screen gets its result, so it is polled.
		Await.until(() -> "已绑定".equals(text(setting, R.id.tv_mobile_binding)));
	}

	@Test
	public void bindsWeChatAndQq() {
		SettingActivity setting = open();
		click(setting, R.id.rl_wechat);
		// With no OAuth property set, the WeChat tap ends in the wechat_client_inavailable toast
		// from the app's own strings.
		Await.until(() -> setting.getString(R.string.wechat_client_inavailable).equals(ShadowToast.getTextOfLatestToast()));
		// These values are what the binding step receives. They are read back from WxOpenId and
		// QqOpenId at the end of the test.
		System.setProperty("td.oauth.Wechat", "wx-open-2");
		System.setProperty("td.oauth.QQ", "qq-open-2");
		click(setting, R.id.rl_wechat);
		Await.until(() -> "已绑定".equals(text(setting, R.id.tv_wechat_binding)));
		click(setting, R.id.rl_qq);
		Await.until(() -> "已绑定".equals(text(setting, R.id.tv_qq_binding)));
		assertEquals("qq-open-2", sql(backend, "select QqOpenId from Users where UserCode=?", user));
		assertEquals("wx-open-2", sql(backend, "select WxOpenId from Users where UserCode=?", user));
	}

	@Test
	public void clearsCache() throws Exception {
		// create() alone is enough to get a Context for getCacheDir. The file is written before
		// the second, fully set up activity measures the cache.
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).create().get();
		try (FileOutputStream out = new FileOutputStream(new File(setting.getCacheDir(), "big.bin"))) {
			// 300 * 1024 = 307200 bytes, and 307200 / 1048576 ≈ 0.293, shown with two decimals as
			// 0.29MB below.
			out.write(new byte[300 * 1024]);
		}
		setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals("0.29MB", text(setting, R.id.tv_clear_size));
		click(setting, R.id.rl_clear_crush);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Advances the shadow clock by one second before the dialog's confirm click, as tap() in
		// OrderFlowTest does before its clicks.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		dialog.findViewById(R.id.confilm_item).performClick();
		assertEquals("0.00MB", text(setting, R.id.tv_clear_size));
		// Both the label and the file confirm the cache was emptied.
		assertFalse(new File(setting.getCacheDir(), "big.bin").exists());
	}

	@Test
	public void bindingRowsWaitForTheSettingsAnswer() {
		// Points the app at a loopback port with no server, so the settings request fails. None of
		// the three row taps may then start an activity.
		System.setProperty("td.baseUrl", "http://127.0.0.1:1");
		SettingActivity setting = open();
		click(setting, R.id.rl_wechat);
		click(setting, R.id.rl_qq);
		click(setting, R.id.rl_mobile);
		assertNull(shadowOf(setting).getNextStartedActivity());
	}
}
