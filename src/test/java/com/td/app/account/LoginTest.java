package com.td.app.account;

import android.app.Activity;
import android.widget.EditText;

import com.td.app.Await;
import com.td.app.R;
import com.td.app.bean.request.RegisterStepOneRequest;
import com.td.app.bean.request.RegisterStepThreeRequest;
import com.td.app.engine.UserEngine;
import com.td.app.managers.GlobalParams;
import com.td.app.ui.LoginAcitivity;
import com.td.app.ui.MainActivity;
import com.td.app.ui.RegisterActivity;
import com.td.app.ui.RegisterProtocalActivity;
import com.td.app.ui.RegisterWriteInfoActivity;
import com.td.app.ui.SendSkillActivity;
import com.td.app.utils.ExPreferenceManager;
import com.td.server.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import static com.td.app.Await.click;
import static com.td.app.Await.next;
import static com.td.app.Await.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** J1-J6: logging in and registering from the login and register screens. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * Runs on construction, and JUnit builds a new instance for each test, so every test starts
	 * with its own backend and a fresh bus.
	 */
	private final Backend backend = Await.backend();

	@After
	public void stop() {
		Await.stop(backend);
		System.clearProperty("td.oauth.Wechat");
		System.clearProperty("td.oauth.QQ");
	}

	/**
	 * Package-visible so MoreTest can reuse it to fill fields.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void logsInWithPhoneAndPassword() {
		// Creates the account through the engine, then logs out so the login screen starts with
		// nobody signed in.
		Await.login(backend, "13800138000");
		Await.logout();
		LoginAcitivity login = Robolectric.buildActivity(LoginAcitivity.class).setup().get();
		type(login, R.id.user_name, "13800138000");
		type(login, R.id.user_pwd, "wrong11");
		click(login, R.id.btn_login);
		// The wrong-password toast comes from the server's answer, so the test waits for it
		// instead of reading it right after the tap.
		Await.until(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(login, R.id.user_pwd, "secret1");
		click(login, R.id.btn_login);
		next(login, MainActivity.class);
		assertEquals("13800138000", GlobalParams.LOGIN_USER.getMobile());
		// The stored user carries the same token as the one held in memory.
		assertEquals(GlobalParams.LOGIN_USER.getUserToken(), ExPreferenceManager.getUserInfo().getUserToken());
	}

	@Test
	public void logsInWithWeChatAndQqOrSaysClientMissing() {
		LoginAcitivity login = Robolectric.buildActivity(LoginAcitivity.class).setup().get();
		click(login, R.id.tv_login_wechat);
		// With no td.oauth.Wechat property set, the tap ends in the client-unavailable toast and
		// nobody is logged in.
		Await.until(() -> login.getString(R.string.wechat_client_inavailable).equals(ShadowToast.getTextOfLatestToast()));
		assertNull(GlobalParams.LOGIN_USER);

		System.setProperty("td.oauth.Wechat", "wx-open-1");
		click(login, R.id.tv_login_wechat);
		next(login, MainActivity.class);
		String wx = GlobalParams.LOGIN_USER.getUserCode();
		assertEquals(wx, sql(backend, "select UserCode from Users where WxOpenId=?", "wx-open-1"));

		System.setProperty("td.oauth.QQ", "qq-open-1");
		// A new login screen is built for the QQ tap because the first one has already started
		// MainActivity.
		LoginAcitivity again = Robolectric.buildActivity(LoginAcitivity.class).setup().get();
		click(again, R.id.tv_login_qq);
		next(again, MainActivity.class);
		assertEquals("qq-open-1", sql(backend, "select QqOpenId from Users where UserCode=?",
				GlobalParams.LOGIN_USER.getUserCode()));
	}

	@Test
	public void registersInThreeStepsAndIsLoggedIn() {
		LoginAcitivity login = Robolectric.buildActivity(LoginAcitivity.class).setup().get();
		click(login, R.id.btn_right);
		RegisterActivity reg = next(login, RegisterActivity.class);
		click(reg, R.id.btn_agreement);
		next(reg, RegisterProtocalActivity.class);

		type(reg, R.id.et_phone, "17012345678");
		click(reg, R.id.btn_code);
		// The phone check is local, so its toast is read at once; the spaced number that follows
		// is accepted as 13912345678, as the later lookups show.
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.et_phone, "139 1234 5678");
		click(reg, R.id.btn_code);
		Await.until(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
		type(reg, R.id.et_code, "0000");
		type(reg, R.id.et_pwd, "secret1");
		// Mismatched passwords are rejected before any request is sent, while the wrong code 0000
		// only fails once the server answers.
		type(reg, R.id.et_confirm_pwd, "secret2");
		click(reg, R.id.btn_register);
		assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.et_confirm_pwd, "secret1");
		click(reg, R.id.btn_register);
		Await.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(reg, R.id.et_code, backend.verifyCode("13912345678"));
		click(reg, R.id.btn_register);
				RegisterWriteInfoActivity info = next(reg, RegisterWriteInfoActivity.class);

		click(info, R.id.btn_login);
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		type(info, R.id.et_nicky, "小林同学");
		// Choosing female is stored as 女 in the Sex column.
		click(info, R.id.female);
		click(info, R.id.btn_login);
		next(info, MainActivity.class);
		assertEquals("13912345678", GlobalParams.LOGIN_USER.getMobile());
		assertEquals("女", sql(backend, "select Sex from Users where NickName=?", "小林同学"));
	}

	@Test
	public void publishSkillFromStepThreeRegistersLogsInAndOpensSendSkill() {
		// Step one runs through the engine; the step-three request reaches the info screen through
		// its intent, and the nickname typed there ends up in the database.
		RegisterStepOneRequest one = new RegisterStepOneRequest();
		one.mobile = "13912345678";
		one.verifyType = 1;
		Await.Result<Object> sent = new Await.Result<>(Object.class);
		new UserEngine().registerStepOne(one, sent);
		sent.await();
		RegisterStepThreeRequest three = new RegisterStepThreeRequest();
		three.mobile = "13912345678";
		three.verifyCode = backend.verifyCode("13912345678");
		three.pwd = "secret1";
		RegisterWriteInfoActivity info = Robolectric.buildActivity(RegisterWriteInfoActivity.class,
				RegisterWriteInfoActivity.newIntent(RuntimeEnvironment.getApplication(), three)).setup().get();
		type(info, R.id.et_nicky, "小林同学");
		click(info, R.id.btn_publish_skill);
		next(info, SendSkillActivity.class);
		assertEquals("13912345678", GlobalParams.LOGIN_USER.getMobile());
		assertEquals("小林同学", sql(backend, "select NickName from Users where Mobile=?", "13912345678"));
	}

	@Test
	public void logsInWithWeChatWhoseAccountStoresNoGender() {
		System.setProperty("td.oauth.Wechat", "wx-open-3");
		LoginAcitivity login = Robolectric.buildActivity(LoginAcitivity.class).setup().get();
		// The tap is made by hand rather than with click, so the looper is not idled before gender
		// is removed from the Wechat platform's stored values; next then runs what the tap queued.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		login.findViewById(R.id.tv_login_wechat).performClick();
		ReflectionHelpers.<Map<String, String>>getField(ShareSDK.getPlatform(Wechat.NAME).getDb(), "values").remove("gender");
		next(login, MainActivity.class);
		assertEquals(GlobalParams.LOGIN_USER.getUserCode(), sql(backend, "select UserCode from Users where WxOpenId=?", "wx-open-3"));
	}
}
