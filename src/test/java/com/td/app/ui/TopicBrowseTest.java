/*
 * Posts topics and replies through TopicEngine as one account, logs in as another, and then checks
 * the nearby-topics page of tab A, the "more" screen and the topic detail screen. shown and
 * replies flatten adapter items into strings, so the order of whole lists can be compared in one
 * assertion. scrollToEnd lays a list out and calls its scroll listener with the idle state, which
 * is what makes these screens load their next page. count reads table sizes to confirm server-side
 * effects. Some tests point the td.baseUrl system property at a dead port for one load to check
 * that a failed page is requested again.
 */
package com.td.app.ui;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.td.app.Await;
import com.td.app.Quiet;
import com.td.app.R;
import com.td.app.bean.request.TopicRevertItem;
import com.td.app.bean.request.TopicRevertRequest;
import com.td.app.bean.request.SendTopicRequest;
import com.td.app.bean.response.ChildRevertBean;
import com.td.app.bean.response.DistanceInfo;
import com.td.app.bean.response.TopicItemBean;
import com.td.app.engine.TopicEngine;
import com.td.app.ui.fragment.TabTopicFragment;
import com.td.app.managers.GlobalParams;
import com.td.server.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.onekeyshare.OnekeyShare;

import static com.td.app.Await.click;
import static com.td.app.ui.TopicPostTest.itemAt;
import static com.td.app.Await.next;
import static com.td.app.ui.TopicPostTest.row;
import static com.td.app.Await.sql;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J27/J28 nearby topics by distance and "more", J29-J33 and J88 on a topic's detail. */
@RunWith(RobolectricTestRunner.class)
public class TopicBrowseTest {
	private final Backend backend = Await.backend();

	@After
	public void stop() {
		Await.stop(backend);
	}

	/** Posts a topic through TopicEngine as the logged-in user, at that point; answers its id. */
	private String post(String text, double lat, double lng) {
		// Coordinates go out as strings and the image list as an empty string; the method blocks
		// on the result and returns the new topic id from the response.
		SendTopicRequest t = new SendTopicRequest();
		t.topicContent = text;
		t.topicAddress = "厦门";
		t.userCode = GlobalParams.LOGIN_USER.getUserCode();
		t.topiclat = String.valueOf(lat);
		t.topiclng = String.valueOf(lng);
		t.topicImages = "";
		Await.Result<TopicItemBean> r = new Await.Result<>(TopicItemBean.class);
		TopicEngine.sendTopic(t, r);
		return r.await().data.getTopicId();
	}

	/**
	 * parentId 0 makes a top-level reply and an existing RevertId a child reply, as the detail
	 * test shows. The response is not awaited; the method polls TopicRevert until a row with this
	 * exact content exists, so two replies with the same text would satisfy the wait early.
	 */
	private void reply(String topicId, int parentId, String text) {
		TopicRevertRequest q = new TopicRevertRequest();
		q.topicId = topicId;
		q.userCode = GlobalParams.LOGIN_USER.getUserCode();
		q.parentId = parentId;
		q.revertContent = text;
		TopicEngine.revertTopic(q, new Await.Result<>(Object.class));
		Await.until(() -> text.equals(sql(backend, "select Content from TopicRevert where Content=?", text)));
	}

	/** What a list shows, one text per row: topic rows by their text, other rows by their value. */
	private static List<String> shown(AbsListView list) {
		// DistanceInfo items become "more" and anything else goes through String.valueOf, which is
		// how the distance band headers such as "1km以内" appear in the expected lists.
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			out.add(o instanceof TopicItemBean ? ((TopicItemBean) o).getTopicDesc()
					: o instanceof DistanceInfo ? "more" : String.valueOf(o));
		}
		return out;
	}

	/** The user lets the list come to rest at its end. */
	public static void scrollToEnd(AbsListView list) throws Exception {
		// Selecting the last item and laying the list out at 480 pixels wide and up to 100000 high
		// gives it child views. AbsListView has no getter for its scroll listener, so the private
		// field is read by reflection and called with SCROLL_STATE_IDLE. A list with no listener
		// set throws NullPointerException here.
		list.setSelection(list.getCount() - 1);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
		list.layout(0, 0, 480, list.getMeasuredHeight());
		Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
		f.setAccessible(true);
		((AbsListView.OnScrollListener) f.get(list)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Tab A's "周边动态" page once a location fix has built it. */
	static GridView topicList(MainActivity main) {
		// Each poll idles the main looper for 500 ms, because the pager adapter only appears once
		// a location fix has built the pages.
		ViewPager pager = main.findViewById(R.id.id_stickynavlayout_viewpager);
		Await.until(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // until a location fix builds the pages
			return pager.getAdapter() != null;
		});
		// The second indicator tab selects the topic page; get() on the filtered stream throws if
		// tab A holds no TabTopicFragment.
		click(((ViewGroup) main.findViewById(R.id.id_stickynavlayout_indicator)).getChildAt(1));
		Fragment tabA = main.getSupportFragmentManager().findFragmentByTag("A");
		return tabA.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof TabTopicFragment)
				.findFirst().get().getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
	}

	@Test
	public void nearbyTopicsAreGroupedByDistanceSortedAndExpanded() throws Exception {
		Await.login(backend, "13900139000");
		// Four topics sit within a few metres of each other; the fifth is 0.04° further east,
		// about 0.04 × 111.3 km × cos 24.48° ≈ 4.0 km away, which places it in the 5km band.
		String oldest = post("近一", 24.4798, 118.0894);
		post("近二", 24.4800, 118.0896);
		post("近三", 24.4801, 118.0890);
		post("近四", 24.4797, 118.0893);
		post("远一", 24.4798, 118.1294);
		// Only the oldest topic gets a reply, and it is posted before switching accounts.
		reply(oldest, 0, "顶");
		Await.login(backend, "13800138000");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView list = topicList(main);
		ViewGroup tabs = main.findViewById(R.id.id_stickynavlayout_indicator);
		Await.until(() -> list.getAdapter().getCount() == 7);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the next fix reloads the list, and its map moves again
		Quiet.settle();
		// The 1 km band lists only the three newest near topics and then the "more" entry; the
		// oldest is left out, giving 7 rows: 2 headers, 4 topics and "more".
		assertEquals(List.of("1km以内", "近四", "近三", "近二", "more", "5km以内", "远一"), shown(list));

		click(tabs.getChildAt(1).findViewById(R.id.iv_drop_down));
		ListView orders = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_more);
		// Choosing order position 2 in the popup keeps 7 rows but moves the oldest topic, the one
		// with the reply, to row 1.
		orders.performItemClick(null, 2, 2);
		Await.until(() -> list.getAdapter().getCount() == 7 && "近一".equals(shown(list).get(1)));

		click(row(list, 1).findViewById(R.id.main_ll));
		assertEquals(TopicDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		View follow = row(list, 2).findViewById(R.id.tv_follow);
		click(follow);
		// The follow control hides itself at once; the server row and the unchanged row count are
		// awaited afterwards.
		assertEquals(View.GONE, follow.getVisibility());
		Await.until(() -> "1".equals(count(backend, "UserAttention")) && list.getAdapter().getCount() == 7);

		// Cleared so the wait below can only be satisfied by this share.
		OnekeyShare.lastShown = null;
		click(row(list, 1).findViewById(R.id.tv_share));
		Await.until(() -> OnekeyShare.lastShown != null && "近一".equals(OnekeyShare.lastShown.text));

		// Row 4 is the "more" entry; its screen must show a third topic item at first and a
		// fourth, the second-posted topic, after one more page loads.
		click(row(list, 4).findViewById(R.id.main_ll));
		MoreTopicActivity more = next(main, MoreTopicActivity.class);
		ListView band = more.findViewById(R.id.style_lv);
		Await.until(() -> itemAt(band, TopicItemBean.class, 2) >= 0);
		scrollToEnd(band);
		Await.until(() -> itemAt(band, TopicItemBean.class, 3) >= 0);
		assertEquals("近二", ((TopicItemBean) band.getAdapter().getItem(itemAt(band, TopicItemBean.class, 3))).getTopicDesc());
	}

	/**
	 * Top-level replies are listed by content and child replies with two leading spaces; other
	 * adapter items, such as the topic itself, are skipped.
	 */
	private static List<String> replies(ListView rows) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			Object o = rows.getAdapter().getItem(i);
			if (o instanceof TopicRevertItem) out.add(((TopicRevertItem) o).getRevertContent());
			if (o instanceof ChildRevertBean) out.add("  " + ((ChildRevertBean) o).getRevertContent());
		}
		return out;
	}

	@Test
	public void topicDetailPagesRepliesAndTakesRepliesLikesCollectsFollowAndShare() throws Exception {
		Await.login(backend, "13900139000");
		String id = post("周末一起爬山", 24.4798, 118.0894);
		for (int i = 1; i <= 6; i++) reply(id, 0, "回复" + i);
		// The child reply's parent is found by reading the RevertId of the sixth top-level reply
		// from the database.
		reply(id, Integer.parseInt(sql(backend, "select RevertId from TopicRevert where Content='回复6'")), "楼中楼");
		Await.login(backend, "13800138000");

		TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class,
				TopicDetailActivity.getIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
		ListView rows = detail.findViewById(R.id.lv_skill_detail);
		Await.until(() -> replies(rows).size() == 6);
		// Newest first, with each child listed right after its parent; a page holds five top-level
		// replies (6 down to 2), with the child listed in addition, and 回复1 arrives only with the
		// second page.
		assertEquals(List.of("回复6", "  楼中楼", "回复5", "回复4", "回复3", "回复2"), replies(rows));
		scrollToEnd(rows);
		Await.until(() -> replies(rows).size() == 7);
		assertEquals("回复1", replies(rows).get(6));

		View menu = detail.findViewById(R.id.floating_action_view);
		// The like counter is the view with id tv_content and the collect counter the one with id
		// tv_like.
		TextView like = menu.findViewById(R.id.tv_content), collect = menu.findViewById(R.id.tv_like);
		click(like);
		click(collect);
		// Both counters update on screen at once; the server rows are awaited separately.
		assertEquals("1|1", like.getText() + "|" + collect.getText());
		Await.until(() -> "1|1".equals(count(backend, "Likes") + "|" + count(backend, "Collect")));
		// A second like click turns the like off again, both on screen and on the server.
		click(like);
		assertEquals("0", like.getText().toString());
		Await.until(() -> "0".equals(count(backend, "Likes")));

		click(row(rows, 0).findViewById(R.id.tv_follow));
		Await.until(() -> "1".equals(count(backend, "UserAttention")));

		View box = detail.findViewById(R.id.rl_send_comment);
		EditText text = detail.findViewById(R.id.et_topic_comment);
		click(menu.findViewById(R.id.menu_order));
		assertEquals(View.VISIBLE, box.getVisibility());
		// Sending with an empty field closes the comment box.
		click(detail.findViewById(R.id.btn_send));
		assertEquals(View.GONE, box.getVisibility());
		click(menu.findViewById(R.id.menu_order));
		text.setText("楼主好");
		click(detail.findViewById(R.id.btn_send));
		Await.until(() -> replies(rows).contains("楼主好"));

		// Tapping a child reply switches the hint to reply to that child's author, so the next
		// send becomes a child reply under the same parent.
		click(row(rows, itemAt(rows, ChildRevertBean.class, 0)).findViewById(R.id.rl_child_revert));
		assertEquals("回复用户9000:", text.getHint().toString());
		text.setText("同意");
		click(detail.findViewById(R.id.btn_send));
		Await.until(() -> replies(rows).contains("  同意"));
		// The new top-level reply comes first, and the new child comes after the existing child of
		// its parent.
		assertEquals(List.of("楼主好", "回复6", "  楼中楼", "  同意"), replies(rows).subList(0, 4));
		scrollToEnd(rows);
		Await.until(() -> replies(rows).contains("回复1"));

		OnekeyShare.lastShown = null;
		// The right button shares the topic, and the shared text is the topic content.
		click(detail.getRightButton());
		Await.until(() -> OnekeyShare.lastShown != null && "周末一起爬山".equals(OnekeyShare.lastShown.text));
	}

	@Test
	public void loggedOutReplyThroughAReplyRowAsksForLogin() {
		Await.login(backend, "13900139000");
		String id = post("周末一起爬山", 24.4798, 118.0894);
		reply(id, 0, "回复1");
		Await.logout();

		TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class,
				TopicDetailActivity.getIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
		ListView rows = detail.findViewById(R.id.lv_skill_detail);
		Await.until(() -> replies(rows).size() == 1);
		click(row(rows, itemAt(rows, TopicRevertItem.class, 0)).findViewById(R.id.tv_reply));
		((EditText) detail.findViewById(R.id.et_topic_comment)).setText("你好");
		click(detail.findViewById(R.id.btn_send));
		// Replying while logged out starts the login screen instead of sending.
		assertEquals(LoginAcitivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	private static String count(Backend backend, String table) {
		// The table name is concatenated into the SQL; it is only called here with fixed table
		// names.
		return sql(backend, "select count(*) from " + table);
	}

	@Test
	public void aFailedReplyPageIsAskedAgainAndAClosedDetailHearsNoReplyTaps() throws Exception {
		Await.login(backend, "13900139000");
		String id = post("周末一起爬山", 24.4798, 118.0894);
		for (int i = 1; i <= 11; i++) reply(id, 0, "回复" + i);
		// A first detail screen is opened and fully destroyed before the second opens; at the end,
		// the reply tap in the second must leave the destroyed screen's comment box hidden.
		ActivityController<TopicDetailActivity> closed = Robolectric.buildActivity(TopicDetailActivity.class,
				TopicDetailActivity.getIntent(RuntimeEnvironment.getApplication(), id)).setup();
		closed.pause().stop().destroy();

		TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class,
				TopicDetailActivity.getIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
		ListView rows = detail.findViewById(R.id.lv_skill_detail);
		Await.until(() -> replies(rows).size() == 5);
		// Saved so the real base URL can be restored after the failed page.
		String up = System.getProperty("td.baseUrl");
		System.setProperty("td.baseUrl", "http://127.0.0.1:1"); // the network is down for one page
		scrollToEnd(rows);
		Quiet.settle();
		System.setProperty("td.baseUrl", up);
		scrollToEnd(rows);
		Await.until(() -> replies(rows).size() == 10);
		// Eleven replies, newest first: page one holds 回复11 to 回复7, so index 5 being 回复6 shows
		// that the failed second page was loaded again, not skipped.
		assertEquals("回复6", replies(rows).get(5));

		click(row(rows, itemAt(rows, TopicRevertItem.class, 0)).findViewById(R.id.tv_reply));
		assertEquals(View.GONE, closed.get().findViewById(R.id.rl_send_comment).getVisibility());
	}
}
