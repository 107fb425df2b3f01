/*
 * Drives the password screens under Robolectric against the backend from Await.backend(), checking
 * both the toasts the screens show and the Pwd column that pwd() reads from the database. The
 * forgotten-password test goes from LoginAcitivity through phone and code entry to the reset
 * screen and back to login. The change test goes from SettingActivity to ModifyPwdActivity. The
 * last test runs SetPwdActivity with no login and checks only its local rules. stop() runs after
 * every test, so each test's backend is stopped even when an assertion fails.
 */
package com.td.app.account;

import android.widget.Button;

import com.td.app.Await;
import com.td.app.R;
import com.td.app.ui.ForgetLoginPwdInputPhoneActivity;
import com.td.app.ui.ForgetPwdResetPwdActivity;
import com.td.app.ui.LoginAcitivity;
import com.td.app.ui.ModifyPwdActivity;
import com.td.app.ui.SetPwdActivity;
import com.td.app.ui.SettingActivity;
import com.td.server.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.td.app.Await.click;
import static com.td.app.Await.next;
import static com.td.app.Await.sql;
import static com.td.app.account.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7-J9: forgotten password, changing it, and SetPwdActivity. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets its own value from
	 * Await.backend(). stop() passes that same value to Await.stop.
	 */
	private final Backend backend = Await.backend();

	@After
	public void stop() {
		Await.stop(backend);
	}

	/**
	 * Reads Pwd for mobile 13800138000 from the backend's database as a string, so the tests check
	 * what was stored and not what the UI shows.
	 */
	private String pwd() {
		return sql(backend, "select Pwd from Users where Mobile='13800138000'");
	}

	@Test
	public void resetsForgottenPassword() {
		// Logging in and then out leaves no session, so the flow below starts from a plain
		// LoginAcitivity.
		Await.login(backend, "13800138000");
		Await.logout();
		LoginAcitivity login = Robolectric.buildActivity(LoginAcitivity.class).setup().get();
		click(login, R.id.forget_password);
		ForgetLoginPwdInputPhoneActivity phone = next(login, ForgetLoginPwdInputPhoneActivity.class);
		type(phone, R.id.et_phone, "13800138000");
		click(phone, R.id.btn_code);
		// The code request answers asynchronously, so the toast is polled with Await.until rather
		// than asserted right after the click.
		Await.until(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
		// A fixed wrong code is tried first; btn_next must be refused with the 验证码错误 toast before
		// the real code is typed.
		type(phone, R.id.et_code, "1234");
		click(phone, R.id.btn_next);
		Await.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// backend.verifyCode returns the code the backend issued for this mobile, so this second
		// attempt gets through to the reset screen.
		type(phone, R.id.et_code, backend.verifyCode("13800138000"));
		click(phone, R.id.btn_next);
		ForgetPwdResetPwdActivity reset = next(phone, ForgetPwdResetPwdActivity.class);
		type(reset, R.id.et_pwd, "newpwd1");
		type(reset, R.id.et_confirm_pwd, "newpwd1");
		click(reset, R.id.btn_commit);
		// next() waits until the reset screen has started LoginAcitivity, and only then are the
		// toast and the stored value checked.
		next(reset, LoginAcitivity.class);
		assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
		// The stored Pwd equals the typed text, so the reset saves the password exactly as it was
		// entered.
		assertEquals("newpwd1", pwd());
	}

	@Test
	public void changesPasswordFromSettings() {
		Await.login(backend, "13800138000");
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		click(setting, R.id.rl_pwd);
		ModifyPwdActivity modify = next(setting, ModifyPwdActivity.class);
		// With every field empty the commit is refused at once. The toast is asserted without
		// waiting, so this check happens before any request is made.
		click(modify, R.id.btn_commit);
		assertEquals("旧密码不能为空", ShadowToast.getTextOfLatestToast());
		// A wrong old password passes the local checks. The server refuses it, so the 原密码错误 toast
		// arrives later and is awaited.
		type(modify, R.id.et_login_old_password, "wrong11");
		type(modify, R.id.et_new_password, "newpwd1");
		type(modify, R.id.et_confirm_password, "newpwd1");
		click(modify, R.id.btn_commit);
		Await.until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// Only the old-password field is retyped. The two new-password fields keep newpwd1 from
		// the failed attempt, and secret1 is the password the test expects the seeded account to
		// have.
		type(modify, R.id.et_login_old_password, "secret1");
		click(modify, R.id.btn_commit);
		// The activity finishing marks a successful save. Only after that are the 密码修改成功 toast and
		// the new Pwd checked.
		Await.until(modify::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("newpwd1", pwd());
	}

	@Test
	public void setPwdEnablesAtSixCharsAndOnlyComparesFields() {
		// The screen is built with no logged-in user, so the test only exercises the checks made
		// inside the activity.
		SetPwdActivity set = Robolectric.buildActivity(SetPwdActivity.class).setup().get();
		Button commit = set.findViewById(R.id.btn_commit);
		// The commit button follows both lengths: "abcdef" (6) with "abcde" (5) leaves it
		// disabled, while "abcdeg" (6) enables it even though the texts differ.
		type(set, R.id.et_login_password, "abcdef");
		type(set, R.id.et_confirm_password, "abcde");
		assertFalse(commit.isEnabled());
		type(set, R.id.et_confirm_password, "abcdeg");
		assertTrue(commit.isEnabled());
		// Differing texts are caught only when committing, with the 两次密码输入不一致 toast.
		click(set, R.id.btn_commit);
		assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
		// Clearing the recorded toast means the null check below proves that the matching commit
		// shows no toast at all.
		ShadowToast.reset();
		type(set, R.id.et_confirm_password, "abcdef");
		click(set, R.id.btn_commit);
		// With equal fields, no toast appears and no activity starts: in this setup the screen
		// only compares the two fields.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(set).getNextStartedActivity());
	}
}
