/*
 * Drives the skill list on the main screen and the skill detail screen under Robolectric against a
 * local Backend. Each test checks what the screens show, which rows they write to the backend's
 * database and which screen they start next. Every test first inserts data with seed, which writes
 * a Skill row directly and returns its generated id. It then starts a real activity and waits for
 * asynchronous loads with Await.until. Tests that act as a signed-in viewer call owner before
 * logging in, so the skill's owner and the viewer are different users.
 */
package com.td.app.skill;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.td.app.Await;
import com.td.app.Quiet;
import com.td.app.R;
import com.td.app.bean.DetailTitleBean;
import com.td.app.bean.response.SkillItemBean;
import com.td.app.ui.MainActivity;
import com.td.app.ui.PhotoPickerActivity;
import com.td.app.ui.PhotoZoomPagerActivity;
import com.td.app.ui.SkillChatActivity;
import com.td.app.bean.response.LeaveMsgRespone;
import com.td.app.ui.SkillDetailActivity;
import com.td.server.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.sql.PreparedStatement;
import java.time.Duration;
import java.sql.ResultSet;
import java.sql.Statement;

import cn.sharesdk.onekeyshare.OnekeyShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing skills and a skill's detail against the backend stand-in (J37-J39, J41, J46, J89). */
@RunWith(RobolectricTestRunner.class)
public class SkillDetailTest {
	final Backend backend = Await.backend();

	@After
	public void stop() {
		// Stops the backend this instance started; JUnit makes a new instance, and so a new
		// backend, for each test.
		Await.stop(backend);
	}

	/** Puts a skill of user `owner` on the stand-in, `km` kilometres north of the default fix; answers its id. */
	static int seed(Backend backend, String owner, String title, double km) throws Exception {
		// RETURN_GENERATED_KEYS lets the id chosen by the database be read back after the insert.
		PreparedStatement st = backend.db().prepareStatement("insert into Skill(UserCode, Title, Description, Price, Unit, Lat, Lng, Images, AddDate)"
				+ " values(?,?,?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);
		// Values follow the column order of the insert. Lat rises by km/111 degrees, about one
		// degree per 111 km, so km = 1 gives 24.4798 + 0.0090 = 24.4888 while Lng stays fixed.
		// Images holds two comma-separated URLs on the backend, which the zoom pager later counts
		// as 2 pages.
		Object[] v = {owner, title, "介绍" + title, "50", "元/小时", 24.4798 + km / 111, 118.0894,
				backend.baseUrl() + "/a.jpg," + backend.baseUrl() + "/b.jpg", "2026/12/01 10:00:00"};
		// JDBC parameters are numbered from 1, hence i + 1.
		for (int i = 0; i < v.length; i++) st.setObject(i + 1, v[i]);
		st.executeUpdate();
		ResultSet keys = st.getGeneratedKeys();
		// Moves onto the single generated-key row; without next the getInt below has no row to
		// read.
		keys.next();
		return keys.getInt(1);
	}

	/**
	 * Parses the text answer of a single-value query, so a query that does not answer an integer
	 * throws NumberFormatException.
	 */
	static int count(Backend backend, String sql, Object... args) {
		return Integer.parseInt(Await.sql(backend, sql, args));
	}

	/**
	 * Logs in with a fixed number only to learn its user code, then logs out, so the caller starts
	 * signed out and a later login with another number gives a viewer distinct from the owner.
	 */
	static String owner(Backend backend) {
		String code = Await.login(backend, "13900139000").getUserCode();
		Await.logout();
		return code;
	}

	/**
	 * Reads the title from the SkillItemBean the adapter holds at position i, without building a
	 * row view.
	 */
	private static String title(GridView grid, int i) {
		return ((SkillItemBean) grid.getAdapter().getItem(i)).getSkillTitle();
	}

	@Test
	public void browsesNearbySkillsSortedAndPagedAndOpensOne() throws Exception {
		String owner = owner(backend);
		// Seeds 技能0 to 技能24 with skill i lying i km north, so 技能0 is the nearest and 技能24 the
		// farthest.
		for (int i = 0; i < 25; i++) seed(backend, owner, "技能" + i, i);
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11)); // past the fixes that build and then reload the list
		Quiet.settle();
		GridView grid = main.findViewById(R.id.id_stickynavlayout_innerscrollview);
		// The first load shows 20 of the 25 skills, nearest first.
		assertEquals(20, grid.getAdapter().getCount());
		assertEquals("技能0", title(grid, 0));
		// Lays the grid out 480 pixels wide and 20000 tall, enough to hold every loaded row,
		// before the scroll listener is told the grid went idle.
		grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 480, 20000);
		// Takes the listener AbsListView keeps in a private field, so the test can report an idle
		// scroll state directly instead of dragging.
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(grid, "mOnScrollListener");
		System.setProperty("td.baseUrl", "http://127.0.0.1:1"); // the network drops for one load
		scroll.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Quiet.settle();
		// The failed page leaves the 20 loaded rows as they were.
		assertEquals(20, grid.getAdapter().getCount());
		// With the address restored, the same idle report retries the next page.
		System.setProperty("td.baseUrl", backend.baseUrl());
		// Laid out again before each idle report, so the rows present after the last load are laid
		// out when the listener looks at them.
		grid.layout(0, 0, 480, 20000);
		scroll.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The second page brings the 5 remaining skills: 20 + 5 = 25.
		Await.until(() -> grid.getAdapter().getCount() == 25);
		assertEquals("技能24", title(grid, 24));
		grid.layout(0, 0, 480, 20000);
		scroll.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals("all 25 shown: no footer, no request", 25, grid.getAdapter().getCount());

		ViewGroup tabs = main.findViewById(R.id.id_stickynavlayout_indicator);
		tabs.getChildAt(0).findViewById(R.id.iv_drop_down).performClick();
		ListView sorts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_more);
		// The second sort option restarts from a first page of 20 rows, with 技能24, the last
		// seeded, now at the top.
		sorts.performItemClick(null, 1, 1);
		Await.until(() -> grid.getAdapter().getCount() == 20 && title(grid, 0).equals("技能24"));

		// Tapping the first row must start SkillDetailActivity; the intent is checked but the
		// screen is not built.
		grid.performItemClick(null, 0, 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(SkillDetailActivity.class.getName(), next.getComponent().getClassName());
	}

	/**
	 * Builds a fresh view for position i, with no view to reuse. It measures the view 480 wide and
	 * at most 800 tall and lays it out, so lookups and clicks inside it act on a laid-out view.
	 */
	private static View row(ListView list, int i) {
		View v = list.getAdapter().getView(i, null, list);
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
		v.layout(0, 0, 480, v.getMeasuredHeight());
		return v;
	}

	@Test
	public void detailShowsTheSkillCollectsLeavesAMessageZoomsAndShares() throws Exception {
		// The owner is resolved and logged out before the viewer logs in, so collecting and
		// messaging are done by someone other than the owner.
		int id = seed(backend, owner(backend), "吉他教学", 1);
		String me = Await.login(backend, "13800138000").getUserCode();
		Activity detail = Robolectric.buildActivity(SkillDetailActivity.class, SkillDetailActivity.getIntent(RuntimeEnvironment.getApplication(), "" + id)).setup().get();
		ListView list = detail.findViewById(R.id.lv_skill_detail);
		// Three rows: the image pager at 0, the skill's text at 1 and the review heading at 2,
		// whose count is 0 as no Evaluation rows exist.
		Await.until(() -> list.getAdapter().getCount() == 3);
		assertEquals("吉他教学", ((TextView) row(list, 1).findViewById(R.id.tv_title)).getText().toString());
		assertEquals("评价 (0)", ((DetailTitleBean) list.getAdapter().getItem(2)).titleText);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.floating_action_view).getVisibility());

		TextView like = detail.findViewById(R.id.tv_like);
		// The like count changes to 1 at once, while the Collect row is written asynchronously and
		// polled for.
		like.performClick();
		assertEquals("1", like.getText().toString());
		Await.until(() -> rows("select count(*) from Collect where UserCode=? and TargetId=?", me, id) == 1);

		((EditText) detail.findViewById(R.id.et_topic_comment)).setText("周末有空吗");
		// Sending stores one SkillMsg row for this skill with the typed text.
		detail.findViewById(R.id.btn_send).performClick();
		Await.until(() -> rows("select count(*) from SkillMsg where SkillId=? and Content='周末有空吗'", id) == 1);

		// The pager's second page is instantiated directly and its image tapped, which starts the
		// zoom screen; that screen's pager must hold both URLs seeded in Images.
		ViewPager images = row(list, 0).findViewById(R.id.viewpager);
		((View) images.getAdapter().instantiateItem(images, 1)).findViewById(R.id.iv_detail_image).performClick();
		Intent zoom = shadowOf(detail).getNextStartedActivity();
		Activity pager = Robolectric.buildActivity(PhotoZoomPagerActivity.class, zoom).setup().get();
		assertEquals(2, ((ViewPager) pager.findViewById(R.id.viewpager)).getAdapter().getCount());

		// lastShown is static, so it is cleared here to keep a sheet from an earlier test from
		// satisfying the checks below.
		OnekeyShare.lastShown = null;
		detail.findViewById(R.id.btn_detail_share).performClick();
		// No sheet appears during the click itself; it shows only after an asynchronous step,
		// titled with the skill's title.
		assertEquals(null, OnekeyShare.lastShown);
		Await.until(() -> OnekeyShare.lastShown != null && "吉他教学".equals(OnekeyShare.lastShown.title));
	}

	/**
	 * getNextStartedActivity also removes the intent from the shadow's queue, so a second call
	 * answers the next one.
	 */
	static Intent lastStarted(Activity caller) {
		return shadowOf(caller).getNextStartedActivity();
	}

	/** Starts the picker `caller` asked for, taps its first photo and hands the result back. */
	static void pickFirstPhoto(Activity caller) {
		Activity picker = Await.next(caller, PhotoPickerActivity.class);
		((GridView) picker.findViewById(R.id.gv_photos)).performItemClick(null, 0, 0);
		Await.back(picker, caller);
	}

	@Test
	public void chatsWithTheOwnerInTextAndPicture() throws Exception {
		int id = seed(backend, owner(backend), "吉他教学", 1);
		Await.login(backend, "13800138000");
		Await.photo("chat.png");
		Activity detail = Robolectric.buildActivity(SkillDetailActivity.class, SkillDetailActivity.getIntent(RuntimeEnvironment.getApplication(), "" + id)).setup().get();
		ListView list = detail.findViewById(R.id.lv_skill_detail);
		Await.until(() -> list.getAdapter().getCount() == 3);
		// menu_content starts the chat screen. Its intent is built into a controller kept so the
		// screen can be destroyed at the end.
		detail.findViewById(R.id.menu_content).performClick();
		ActivityController<SkillChatActivity> chatScreen = Robolectric.buildActivity(SkillChatActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
		Activity chat = chatScreen.get();
		ListView msgs = chat.findViewById(R.id.lv_skill_chat);
		// The chat screen loads the skill on its own, so its title is awaited.
		Await.until(() -> "吉他教学".equals(((TextView) chat.findViewById(R.id.tv_skill_title)).getText().toString()));

		((EditText) chat.findViewById(R.id.et_message)).setText("你好");
		chat.findViewById(R.id.btn_send).performClick();
		// The text message becomes the first row.
		Await.until(() -> msgs.getAdapter().getCount() == 1);
		// iv_add opens the photo picker. The picked photo becomes a second message, whose image
		// URL must start with the backend's base URL.
		chat.findViewById(R.id.iv_add).performClick();
		pickFirstPhoto(chat);
		Await.until(() -> msgs.getAdapter().getCount() == 2);
		String url = ((LeaveMsgRespone.MessageListBean) msgs.getAdapter().getItem(1)).getImgUrl();
		assertTrue(url, url.startsWith(backend.baseUrl()));
		chatScreen.pause().stop().destroy(); // the picture may still be loading: a gone screen drops it, and no later test lays it out
	}

	/**
	 * Counts through this instance's backend, so the Await.until lambdas above need no backend
	 * argument.
	 */
	private int rows(String sql, Object... args) {
		return count(backend, sql, args);
	}

	@Test
	public void aReviewRowReusedForAnotherShowsItsOwnStarsAndReply() throws Exception {
		String owner = owner(backend);
		int id = seed(backend, owner, "吉他教学", 1);
		String me = Await.login(backend, "13800138000").getUserCode();
		// A grade-5 review without a reply.
		Await.sql(backend, "insert into Evaluation(SkillId, UserCode, Grade, Content, AddDate) values(?,?,5,'很好','2026/12/01 10:00:00')", id, me);
		// A grade-2 review with a later AddDate and the owner's reply.
		Await.sql(backend, "insert into Evaluation(SkillId, UserCode, Grade, Content, AddDate, ReplyUserCode, ReplyContent, ReplyDate)"
				+ " values(?,?,2,'一般','2026/12/02 10:00:00',?,'下次改进','2026/12/03 10:00:00')", id, me, owner);
		Activity detail = Robolectric.buildActivity(SkillDetailActivity.class, SkillDetailActivity.getIntent(RuntimeEnvironment.getApplication(), "" + id)).setup().get();
		ListView list = detail.findViewById(R.id.lv_skill_detail);
		// 3 fixed rows plus 2 reviews give 5: the later review sits at 3 and the earlier at 4.
		Await.until(() -> list.getAdapter().getCount() == 5);
		// Row 4, the grade-5 review, builds a fresh view with the reply area gone.
		View row = list.getAdapter().getView(4, null, list);
		assertEquals(View.GONE, row.findViewById(R.id.rl_child_revert).getVisibility());
		// Handing that view back as convertView for row 3 makes the adapter rebind it. The reply
		// area must turn visible and the stars must follow grade 2, star 2 filled and star 3
		// empty, though the view last showed 5 filled stars.
		list.getAdapter().getView(3, row, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.rl_child_revert).getVisibility());
		assertEquals(R.drawable.ic_evalution, shadowOf(((ImageView) row.findViewById(R.id.iv_xing2)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.ic_unevalution, shadowOf(((ImageView) row.findViewById(R.id.iv_xing3)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aShareAnsweredAfterTheDetailClosedShowsNoSheet() throws Exception {
		int id = seed(backend, owner(backend), "吉他教学", 1);
		Activity detail = Robolectric.buildActivity(SkillDetailActivity.class, SkillDetailActivity.getIntent(RuntimeEnvironment.getApplication(), "" + id)).setup().get();
		ListView list = detail.findViewById(R.id.lv_skill_detail);
		Await.until(() -> list.getAdapter().getCount() == 3);
		OnekeyShare.lastShown = null;
		// The detail is finished right after the share click, before the asynchronous step
		// answers; after Quiet.settle no sheet may have been shown.
		detail.findViewById(R.id.btn_detail_share).performClick();
		detail.finish();
		Quiet.settle();
		assertEquals(null, OnekeyShare.lastShown);
	}
}
