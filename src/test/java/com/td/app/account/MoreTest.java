/*
 * Opens MoreActivity as a freshly registered, logged-in user and follows its rows. Feedback and
 * complaint both open FeedbackActivity and are told apart by title and by the Type stored in the
 * Feedback table. About and privacy open their own screens, while version update only shows a
 * toast.
 */
package com.td.app.account;

import com.td.app.Await;
import com.td.app.R;
import com.td.app.ui.AboutActivity;
import com.td.app.ui.FeedbackActivity;
import com.td.app.ui.MoreActivity;
import com.td.app.ui.PrivacyClauseActivity;
import com.td.server.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.td.app.Await.click;
import static com.td.app.Await.next;
import static com.td.app.Await.sql;
import static com.td.app.account.LoginTest.type;
import static com.td.app.account.ProfileTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J22-J25: MoreActivity's rows: feedback, complaint, about, privacy clause, version update. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {
	private final Backend backend = Await.backend();
	private MoreActivity more;

	@Before
	public void open() {
		// Logs in 13800138000, the number the feedback form accepts later; any other number is
		// refused.
		Await.login(backend, "13800138000");
		more = Robolectric.buildActivity(MoreActivity.class).setup().get();
	}

	@After
	public void stop() {
		Await.stop(backend);
	}

	@Test
	public void sendsFeedbackWithTheBoundPhone() {
		click(more, R.id.rl_feedback);
		FeedbackActivity feedback = next(more, FeedbackActivity.class);
		assertEquals("意见反馈", text(feedback, R.id.base_title));
		type(feedback, R.id.et_phone, "13900139000");
		type(feedback, R.id.et_content, "页面打开太慢了");
		click(feedback, R.id.btn_commit);
		assertEquals("请输入您账号绑定的的手机号", ShadowToast.getTextOfLatestToast());
		type(feedback, R.id.et_phone, "13800138000");
		// Three characters fall under the six-character minimum that the toast names.
		type(feedback, R.id.et_content, "太慢了");
		click(feedback, R.id.btn_commit);
		assertEquals("内容不能少于6个文字", ShadowToast.getTextOfLatestToast());
		type(feedback, R.id.et_content, "页面打开太慢了");
		click(feedback, R.id.btn_commit);
		// Submitting goes to the server, so the test waits until the screen finishes before
		// reading the success toast and the stored row.
		Await.until(feedback::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// Feedback is stored with Type 2 and a complaint with Type 1.
		assertEquals("2", sql(backend, "select Type from Feedback where Content='页面打开太慢了'"));
	}

	@Test
	public void complaintScreenSendsTypeOne() {
		click(more, R.id.rl_complaint);
		FeedbackActivity complaint = next(more, FeedbackActivity.class);
		assertEquals("投诉举报", text(complaint, R.id.base_title));
		type(complaint, R.id.et_phone, "13800138000");
		type(complaint, R.id.et_content, "有人发布违规内容");
		click(complaint, R.id.btn_commit);
		Await.until(complaint::isFinishing);
		assertEquals("1", sql(backend, "select Type from Feedback where Content='有人发布违规内容'"));
	}

	@Test
	public void aboutPrivacyAndVersionRows() {
		click(more, R.id.rl_about);
		assertEquals("关于", text(next(more, AboutActivity.class), R.id.base_title));
		// next consumed the About intent, so the same MoreActivity can be tapped again and its
		// next start read.
		click(more, R.id.rl_privacy_clause);
		assertEquals("隐私条款", text(next(more, PrivacyClauseActivity.class), R.id.base_title));
		click(more, R.id.rl_version_update);
		assertEquals("版本更新", ShadowToast.getTextOfLatestToast());
		// Both earlier starts were taken off the queue by next, so a null here means version
		// update started no screen.
		assertNull(shadowOf(more).getNextStartedActivity());
	}
}
