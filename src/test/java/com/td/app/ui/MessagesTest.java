/*
 * Covers the message tab, skill chat notices, system notices and the screens they open, the
 * left-message reply screen and push payloads, all against a local Backend with a signed-in user.
 * seed runs before each test, logging in as me and inserting user u9001 plus one skill and one
 * topic owned by me. tabD opens MainActivity and switches to tab D, and next consumes the next
 * started intent. push sends the push broadcast and drains the main looper, after which opens
 * reads back the notification posted under an id.
 */
package com.td.app.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.td.app.Await;
import com.td.app.R;
import com.td.server.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.td.app.Await.click;
import static com.td.app.Await.row;
import static com.td.app.Await.rows;
import static com.td.app.Await.sql;
import static com.td.app.ui.PeopleTest.tap;
import static com.td.app.ui.PeopleTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J40, J74-J77: the message tab, a skill chat's notice, system notices and their targets, my left messages, a push payload. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
	final Backend backend = Await.backend();
	final Context app = RuntimeEnvironment.getApplication();
	String me;

	@Before
	public void seed() {
		// me keeps the signed-in user's code for the inserts and queries below.
		me = Await.login(backend, "13800138000").getUserCode();
		PeopleTest.user(backend, "u9001", "阿明");
		sql(backend, "insert into Skill(UserCode, Title, Price, Unit, AddDate) values(?,'修电脑','50','次','2026/12/01 10:00:00')", me);
		sql(backend, "insert into Topic(UserCode, Content, Title, AddDate) values(?,'海边跑步','跑步','2026/12/01 10:00:00')", me);
	}

	@After
	public void stop() {
		Await.stop(backend);
	}

	MainActivity tabD() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		// tab_4 is the message tab; its fragment appears under tag D only after the click, so the
		// caller gets it ready.
		click(a.findViewById(R.id.tab_4));
		Await.until(() -> a.getSupportFragmentManager().findFragmentByTag("D") != null);
		return a;
	}

	String next(android.app.Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void messageTabShowsFollowerCountAndSkillThreads() {
		// u9001 follows me, so the list's first row shows a follower count of 1.
		sql(backend, "insert into UserAttention(UserCode, AttentionUserCode, AddDateTime, Created) values('u9001', ?, '', 0)", me);
		// A message from u9001 on skill 1 makes the second row, a thread showing its text.
		sql(backend, "insert into SkillMsg(SkillId, UserCode, PeerCode, Content, AddDate) values(1, 'u9001', ?, '在吗', '2026/12/01 10:00:00')", me);
		MainActivity a = tabD();
		ListView lv = (ListView) a.getSupportFragmentManager().findFragmentByTag("D").getView().findViewById(R.id.style_lv);
		Await.until(() -> rows(lv) == 2 && text(row(lv, 0), "1") != null);
		assertNotNull(text(row(lv, 1), "在吗"));
		// The follower row opens MyAttentionActivity and the thread row the chat.
		tap(lv, 0);
		assertEquals(MyAttentionActivity.class.getName(), next(a));
		tap(lv, 1);
		Intent chat = shadowOf(a).getNextStartedActivity();
		assertEquals(SkillChatActivity.class.getName(), chat.getComponent().getClassName());
		SkillChatActivity c = Robolectric.buildActivity(SkillChatActivity.class, chat).setup().get();
		((EditText) c.findViewById(R.id.et_message)).setText("在的");
		click(c.findViewById(R.id.btn_send));
		Await.until(() -> rows((ListView) c.findViewById(R.id.lv_skill_chat)) == 2);
		// Replying writes a notice for u9001 whose sender and remark read as shown, and none for
		// me.
		assertEquals(me + " 给你留言：在的", sql(backend, "select SendUserCode || ' ' || Remark from Notice where Recipient='u9001'"));
		assertEquals("0", sql(backend, "select count(*) from Notice where Recipient=?", me));
	}

	@Test
	public void systemNoticesBadgeAndEachTypeOpensItsTarget() {
		// An order numbered NO1 between me and u9001, for the order notices to open.
		sql(backend, "insert into SkillOrder(OrderNo, SkillId, UserCode, OrderUserCode, OrderCount, Price, TotalPrice, ServiceType,"
				+ " OrderSatus, OrderSatusName, OrderDateTime) values('NO1', 1, ?, 'u9001', 1, 50, 50, 1, 1, '已付款', '2026/12/01 10:00:00')", me);
		// Five notices of types 1 to 5; types 1 and 2 carry NO1 as their related code, and each
		// remark is 通知 plus the type.
		String[][] notices = {{"1", "NO1"}, {"2", "NO1"}, {"3", ""}, {"4", ""}, {"5", ""}};
		for (String[] n : notices) {
			sql(backend, "insert into Notice(Recipient, UserCode, NoticeType, RelationId, RelateCode, SendUserCode, Remark, AddDateTime)"
					+ " values(?, ?, ?, '1', ?, 'u9001', ?, '2026/12/01 10:00:00')", me, me, n[0], n[1], "通知" + n[0]);
		}
		MainActivity a = tabD();
		View d = a.getSupportFragmentManager().findFragmentByTag("D").getView();
		View badge = d.findViewById(R.id.numbers);
		// The unread badge shows 5 before any notice is opened.
		Await.until(() -> badge.getVisibility() == View.VISIBLE);
		assertNotNull(text(badge, "5"));
		click(d.findViewById(R.id.rb_sys));
		Await.until(() -> a.getSupportFragmentManager().findFragmentByTag("D").getChildFragmentManager().findFragmentByTag("F") != null);
		ListView lv = (ListView) a.getSupportFragmentManager().findFragmentByTag("D").getChildFragmentManager()
				.findFragmentByTag("F").getView().findViewById(R.id.style_lv);
		Await.until(() -> rows(lv) == 5);
		Class<?>[] targets = {SystemNoticeActivity.class, TopicDetailActivity.class, SkillDetailActivity.class,
				OrderDetailSellActivity.class, OrderDetailBuyActivity.class};
		// Row i must open targets[i]. Row 0 must show 通知5, the type-5 notice's remark, and rows 3
		// and 4 must show order NO1.
		for (int i = 0; i < 5; i++) {
			row(lv, i).findViewById(R.id.system_notice_layout).performClick();
			Intent intent = shadowOf(a).getNextStartedActivity();
			assertEquals(targets[i].getName(), intent.getComponent().getClassName());
			// Only rows 0, 3 and 4 are built as screens; rows 1 and 2 are checked by intent alone.
			if (i == 0 || i >= 3) {
				android.app.Activity t = Robolectric.buildActivity(targets[i].asSubclass(android.app.Activity.class), intent).setup().get();
				String shows = i == 0 ? "通知5" : "NO1";
				Await.until(() -> text(t.getWindow().getDecorView(), shows) != null);
			}
		}
		// Opening each notice marked it read, so no unread row is left.
		assertEquals("0", sql(backend, "select count(*) from Notice where IsRead=0"));
		((com.td.app.ui.fragment.SystemFragment) a.getSupportFragmentManager().findFragmentByTag("D").getChildFragmentManager()
				.findFragmentByTag("F")).onRefresh();
		// The refresh called on the system fragment reloads the count, and at zero unread the
		// badge hides.
		Await.until(() -> badge.getVisibility() == View.GONE);
	}

	@Test
	public void replyToTheTappedLeftMessageAndEmptyReplyIsRefused() {
		sql(backend, "insert into TopicRevert(TopicId, UserCode, AnswerCode, Content, AddDate) values(1, 'u9001', ?, '第一条', '2026/12/01 10:00:00')", me);
		sql(backend, "insert into TopicRevert(TopicId, UserCode, AnswerCode, Content, AddDate) values(1, 'u9001', ?, '第二条', '2026/12/01 10:01:00')", me);
		MyLeaveMessageActivity a = Robolectric.buildActivity(MyLeaveMessageActivity.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.style_lv);
		Await.until(() -> rows(lv) == 2);
		// Tapping reply on row 1 opens the comment bar for that message.
		click(row(lv, 1).findViewById(R.id.tv_response));
		assertEquals(View.VISIBLE, a.findViewById(R.id.rl_send_comment).getVisibility());
		click(a.findViewById(R.id.btn_send));
		// An empty reply is refused with a toast.
		assertEquals("回复不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.et_topic_comment)).setText("谢谢");
		click(a.findViewById(R.id.btn_send));
		Await.until(() -> "回复发表成功".equals(ShadowToast.getTextOfLatestToast()));
		// The reply is stored with ParentId 1 and addressed to u9001, and u9001 gets a notice of
		// type 4.
		assertEquals("1", sql(backend, "select ParentId from TopicRevert where Content='谢谢' and UserCode=? and AnswerCode='u9001'", me));
		assertEquals("4", sql(backend, "select NoticeType from Notice where Recipient='u9001'"));
	}

	void push(String payload) {
		// The intent carries action code 10001, the payload as UTF-8 bytes, a task id and a
		// message id. The looper is drained so the notification is posted before returning.
		Intent intent = new Intent("com.igexin.sdk.action.tdapp");
		intent.putExtra("action", 10001);
		intent.putExtra("payload", payload.getBytes(java.nio.charset.StandardCharsets.UTF_8));
		intent.putExtra("taskid", "t1");
		intent.putExtra("messageid", "m1");
		app.sendBroadcast(intent);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	Intent opens(int id) {
		// Fails unless a notification exists under id, then returns the intent saved in its
		// content PendingIntent.
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
		assertNotNull(n);
		return shadowOf(n.contentIntent).getSavedIntent();
	}

	@Test
	public void pushPayloadShowsNotificationThatOpensItsTarget() {
		push("{\"type\":4,\"title\":\"新回复\",\"content\":\"有人回复了你\",\"relateId\":\"1\"}");
		// Type 4 is posted under id 4 and opens TopicDetailActivity.
		assertEquals(TopicDetailActivity.class.getName(), opens(4).getComponent().getClassName());
		push("{\"type\":4,\"title\":\"新回复\",\"content\":\"又有人回复\",\"relateId\":\"2\"}");
		// A second type 4 replaces the notification under id 4, whose intent now carries relateId
		// 2.
		assertEquals("2", opens(4).getStringExtra("argument_key_id"));
		push("{\"type\":3,\"title\":\"留言\",\"content\":\"有人留言\",\"relateId\":\"1\"}");
		// Type 3 goes under id 1 and opens SkillDetailActivity; type 2 then takes id 1 for the
		// seller's order screen.
		assertEquals(SkillDetailActivity.class.getName(), opens(1).getComponent().getClassName());
		push("{\"type\":2,\"title\":\"新订单\",\"content\":\"有人下单\",\"relateId\":\"NO1\",\"skillOrderId\":\"1\",\"status\":\"1\"}");
		Intent order = opens(1);
		assertEquals(OrderDetailSellActivity.class.getName(), order.getComponent().getClassName());
		// Building the order screen from that intent must succeed.
		Robolectric.buildActivity(OrderDetailSellActivity.class, order).setup();
		push("{\"type\":5,\"title\":\"系统\",\"content\":\"公告\"}");
		// Type 5 opens MainActivity, which must add the message fragment D.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, opens(5)).setup().get();
		Await.until(() -> main.getSupportFragmentManager().findFragmentByTag("D") != null);
	}
}
