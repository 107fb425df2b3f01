/*
 * Drives the favourites, followed-people, fans and tab B ranking screens under Robolectric against
 * a Backend that each test seeds with raw SQL. It then checks both what the lists show and which
 * rows remain in the database. seed logs in and inserts two users, one skill, one topic and two
 * Collect rows. The view helpers find the n-th list fragment, search a view tree for an exact
 * text, and pick an item in the latest dialog. Loads are asynchronous, so every check after an
 * action waits with Await.until rather than asserting at once.
 */
package com.td.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.td.app.Await;
import com.td.app.Quiet;
import com.td.app.ui.fragment.BaseListFragment;
import com.td.server.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import static com.td.app.Await.click;
import static com.td.app.Await.row;
import static com.td.app.Await.rows;
import static com.td.app.Await.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** J49-J51: favourites, people I follow, my fans, from their screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {
	/**
	 * JUnit builds a new instance for each test method, so each test gets its own backend, which
	 * stop shuts down afterwards.
	 */
	final Backend backend = Await.backend();
	/**
	 * Code of the logged-in user, filled by seed or by the paging test before any SQL uses it as a
	 * parameter.
	 */
	String me;

	@After
	public void stop() {
		Await.stop(backend);
	}

	/**
	 * Every inserted user gets the same address, coordinates and timestamp; only code and nickname
	 * vary, so tests needing distances move users afterwards with UPDATE statements.
	 */
	static void user(Backend b, String code, String nick) {
		sql(b, "insert into Users(UserCode, NickName, Address, Lat, Lng, AddDate) values(?,?,'福建省厦门市',24.48,118.09,'2026/12/01 10:00:00')", code, nick);
	}

	/**
	 * ListView.performItemClick positions count header views, while i is the data index passed to
	 * row; adding getHeaderViewsCount converts it, so with one header, data item 0 is clicked as
	 * position 1. The same number is passed as the id.
	 */
	static void tap(ListView lv, int i) {
		int at = i + lv.getHeaderViewsCount();
		lv.performItemClick(row(lv, i), at, at);
	}

	/** The view showing exactly this text under root, or null. */
	static TextView text(View root, String s) {
		// Depth-first and pre-order, so the first match wins. The comparison is exact on the whole
		// text, which is why callers pass labels with their exact surrounding spaces, such as " +
		// 关注 ".
		if (root instanceof TextView && s.equals(((TextView) root).getText().toString())) return (TextView) root;
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView t = text(((ViewGroup) root).getChildAt(i), s);
				if (t != null) return t;
			}
		}
		return null;
	}

	/**
	 * Acts on ShadowDialog.getLatestDialog, so it must run right after the click that opened the
	 * sheet; a missing item fails with the item text as the message.
	 */
	static void sheet(String item) {
		Dialog d = ShadowDialog.getLatestDialog();
		TextView t = text(d.getWindow().getDecorView(), item);
		assertNotNull(item, t);
		click(t);
	}

	/**
	 * Counts only BaseListFragment instances, in the order the support fragment manager returns
	 * them, and fails with an AssertionError when fewer than index + 1 exist.
	 */
	static ListView list(Activity a, int index) {
		android.support.v4.app.FragmentActivity fa = (android.support.v4.app.FragmentActivity) a;
		for (android.support.v4.app.Fragment f : fa.getSupportFragmentManager().getFragments()) {
			// The post-decrement compares the old value and, through &&, only runs for list
			// fragments; for index 1 the first list fragment sees 1 (then 0) and the second sees 0
			// and is returned.
			if (f instanceof BaseListFragment && index-- == 0) return ((BaseListFragment) f).mListView;
		}
		throw new AssertionError("no list");
	}

	/**
	 * Both Collect rows point at target id 1, one with type '1' and one with type '2'; the
	 * favourites test expects them on the skill list and the topic list respectively.
	 */
	void seed() {
		// Login comes first because me is a parameter of the Collect inserts below.
		me = Await.login(backend, "13800138000").getUserCode();
		user(backend, "u9001", "阿明");
		user(backend, "u9002", "小红");
		sql(backend, "insert into Skill(UserCode, Title, Price, Unit, AddDate) values('u9001','修电脑','50','次','2026/12/01 10:00:00')");
		sql(backend, "insert into Topic(UserCode, Content, Title, AddDate) values('u9002','海边跑步','跑步','2026/12/01 10:00:00')");
		sql(backend, "insert into Collect(UserCode, Type, TargetId) values(?, '1', 1)", me);
		sql(backend, "insert into Collect(UserCode, Type, TargetId) values(?, '2', 1)", me);
	}

	@Test
	public void favouritesListBothKindsAndRemoveOne() {
		seed();
		Activity a = Robolectric.buildActivity(MyFavoritiesActivity.class).setup().get();
		// Skills and topics are told apart only by fragment order: the first list fragment holds
		// skills and the second holds topics.
		ListView skills = list(a, 0), topics = list(a, 1);
		Await.until(() -> rows(skills) == 1 && rows(topics) == 1);
		assertNotNull(text(row(skills, 0), "修电脑"));
		click(row(skills, 0).findViewById(com.td.app.R.id.tv_follow));
		sheet("取消收藏");
		Await.until(() -> rows(skills) == 0);
		// Removal must reach the server too: no Collect row of type '1' may remain, while the
		// topic list keeps its single row.
		assertEquals("0", sql(backend, "select count(*) from Collect where Type='1'"));
		assertEquals(1, rows(topics));
	}

	@Test
	public void peopleIFollowAndUnfollowOne() {
		seed();
		// One statement makes me follow both seeded users.
		sql(backend, "insert into UserAttention(UserCode, AttentionUserCode, AddDateTime, Created) values(?, 'u9001', '', 0), (?, 'u9002', '', 0)", me, me);
		Activity a = Robolectric.buildActivity(MyFollowActivity.class).setup().get();
		ListView lv = list(a, 0);
		Await.until(() -> rows(lv) == 2);
		// The second seeded user is expected in row 0, so the list's order is checked, not only
		// its size.
		assertNotNull(text(row(lv, 0), "小红"));
		click(row(lv, 0).findViewById(com.td.app.R.id.iv_follow));
		sheet("取消关注");
		Await.until(() -> rows(lv) == 1);
		// After unfollowing row 0, the only row left is the first seeded user.
		assertNotNull(text(row(lv, 0), "阿明"));
	}

	@Test
	public void myFansFollowBackThenUnfollow() {
		seed();
		// The first seeded user follows me; passing 2 to newIntent opens the mode this test uses
		// as my fans.
		sql(backend, "insert into UserAttention(UserCode, AttentionUserCode, AddDateTime, Created) values('u9001', ?, '', 0)", me);
		Activity a = Robolectric.buildActivity(MyAttentionActivity.class, MyAttentionActivity.newIntent(
				org.robolectric.RuntimeEnvironment.getApplication(), 2)).setup().get();
		ListView lv = (ListView) a.findViewById(com.td.app.R.id.style_lv);
		Await.until(() -> rows(lv) == 1);
		click(text(row(lv, 0), " + 关注 "));
		// Following back is checked on the server: exactly one UserAttention row with me as
		// follower.
		Await.until(() -> "1".equals(sql(backend, "select count(*) from UserAttention where UserCode=?", me)));
		// The label flips from " + 关注 " to "已关注 " only after the call returns, so the test waits
		// for it before clicking again.
		Await.until(() -> text(row(lv, 0), "已关注 ") != null);
		click(text(row(lv, 0), "已关注 "));
		Await.until(() -> text(row(lv, 0), " + 关注 ") != null);
		assertEquals("0", sql(backend, "select count(*) from UserAttention where UserCode=?", me));
	}

	@Test
	public void rankingOfTabBAndItsFilters() {
		seed();
		user(backend, "u9003", "远方");
		// The third user is moved to another city, and me and the second user are shifted in
		// latitude, so the three distance filters below keep different numbers of users.
		sql(backend, "update Users set Address='北京市', Lat=39.9, Lng=116.4 where UserCode='u9003'");
		sql(backend, "update Users set Address='福建省厦门市', Lat=24.54, Lng=118.09 where UserCode=?", me);
		sql(backend, "update Users set Lat=24.60 where UserCode='u9002'");
		sql(backend, "insert into UserAttention(UserCode, AttentionUserCode, AddDateTime, Created) values(?, 'u9002', '', 0)", me);
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(a.findViewById(com.td.app.R.id.tab_2));
		Await.until(() -> a.getSupportFragmentManager().findFragmentByTag("B") != null);
		View tabB = a.getSupportFragmentManager().findFragmentByTag("B").getView();
		ListView lv = (ListView) tabB.findViewById(com.td.app.R.id.style_lv);
		// Four rows are awaited before checking that the followed second user comes first.
		Await.until(() -> rows(lv) == 4);
		assertNotNull(text(row(lv, 0), "小红"));
		// The own-entry panel appears only after loading and must then contain the text "2".
		View mine = tabB.findViewById(com.td.app.R.id.rl_my_order);
		Await.until(() -> mine.getVisibility() == View.VISIBLE);
		assertNotNull(text(mine, "2"));
		// picks only supplies the loop count; counts[i] is the row total expected after choosing
		// popup position i + 1, so position 1 keeps 3 rows, 2 keeps 2 and 3 keeps 1.
		String[] picks = {"厦门", "10公里内", "5公里内"};
		int[] counts = {3, 2, 1};
		for (int i = 0; i < picks.length; i++) {
			click(tabB.findViewById(com.td.app.R.id.btn_right));
			android.widget.PopupWindow pop = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			ListView choices = (ListView) pop.getContentView().findViewById(com.td.app.R.id.lv_more);
			choices.performItemClick(null, i + 1, i + 1);
			// counts[i] cannot be captured by the lambda because i changes, so it is copied into
			// the effectively final n first.
			int n = counts[i];
			Await.until(() -> rows(lv) == n);
		}
		// Tapping the first remaining row must start HeActivity.
		tap(lv, 0);
		android.content.Intent next = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals(HeActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void myFansPageOnFromTheFirstPageAfterRefreshOrTabEvent() throws Exception {
		// No seed here: the users are only the logged-in account and the fans inserted below.
		me = Await.login(backend, "13800138000").getUserCode();
		// i from 10 to 24 gives 15 fans with codes u9010 to u9024, each following me, enough for
		// one full page of 10 and a second page of 5.
		for (int i = 10; i < 25; i++) {
			user(backend, "u90" + i, "粉丝" + i);
			sql(backend, "insert into UserAttention(UserCode, AttentionUserCode, AddDateTime, Created) values(?, ?, '', 0)", "u90" + i, me);
		}
		MyAttentionActivity a = Robolectric.buildActivity(MyAttentionActivity.class, MyAttentionActivity.newIntent(
				org.robolectric.RuntimeEnvironment.getApplication(), 2)).setup().get();
		ListView lv = (ListView) a.findViewById(com.td.app.R.id.style_lv);
		Await.until(() -> rows(lv) == 10);
		System.setProperty("td.baseUrl", "http://127.0.0.1:1"); // the network drops for one load
		TopicBrowseTest.scrollToEnd(lv);
		// settle lets the failed request finish before the address is restored; the second scroll
		// must then request the same page again, giving 15 rows instead of a skipped page.
		Quiet.settle();
		System.setProperty("td.baseUrl", backend.baseUrl());
		TopicBrowseTest.scrollToEnd(lv);
		Await.until(() -> rows(lv) == 15);
		// Refreshing drops back to the first page of 10, and paging afterwards still reaches 15.
		a.onRefresh();
		Await.until(() -> rows(lv) == 10);
		TopicBrowseTest.scrollToEnd(lv);
		Await.until(() -> rows(lv) == 15);
		// A NearTabOrderEvent posted on the bus must also reload from page one.
		zjz.baselibrary.BusProvider.getInstance().post(new com.td.app.eventbus.NearTabOrderEvent(0, 0));
		Await.until(() -> rows(lv) == 10);
	}
}
