/*
 * Opens screens and fragments directly with Robolectric and checks their visible text, the
 * activity they start next, or their adapters. shows gathers all text under an activity's window
 * with Await.texts and asserts that each wanted string is contained in it. host attaches a
 * fragment to a fresh FragmentActivity and returns its content view. Only tests that talk to the
 * server create a Backend, and stop picks between stopping it and logging out based on whether
 * that field was set.
 */
package com.td.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.td.app.Await;
import com.td.app.R;
import com.td.app.bean.request.TopicFollowUserRequest;
import com.td.app.bean.response.UserInfo;
import com.td.app.engine.TopicEngine;
import com.td.app.ui.fragment.AtMeFragment;
import com.td.app.ui.fragment.NotificationFragment;
import com.td.app.ui.fragment.TabAFragment;
import com.td.app.ui.fragment.TestListFragment;
import com.td.app.ui.fragment.TopicFragment;
import com.td.server.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import static com.td.app.Await.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens and fragments nothing else in the code starts: each opens and shows what it sets up. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/**
	 * Stays null in tests that never touch the server; stop relies on that to choose its cleanup.
	 */
	private Backend backend;

	@After
	public void stop() {
		if (backend != null) Await.stop(backend);
		else Await.logout();
	}

	private static <T extends Activity> T open(Class<T> cls, Intent intent) {
		// setup drives the activity through create, start and resume, so whatever it does in those
		// steps has run before the checks.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static <T extends Activity> T open(Class<T> cls) {
		// For screens that read no extras.
		return open(cls, new Intent());
	}

	private static void shows(Activity activity, String... wanted) {
		// Substring match over every text in the window, so a wanted value such as "0\n技能" matches
		// a count and label shown in one view across two lines.
		String all = texts(activity.getWindow().getDecorView());
		for (String text : wanted) assertTrue(text + " not in:\n" + all, all.contains(text));
	}

	private static View host(Fragment fragment) {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commitNow makes the fragment's view exist when this returns, so callers can query it at
		// once.
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		return activity.findViewById(android.R.id.content);
	}

	@Test
	public void staticScreensShowTitleAndText() {
		shows(open(ContractUsActivity.class), "联系我们");
		shows(open(FavoritiedActivity.class), "收藏");
		shows(open(SkillPublishedActivity.class), "已发布的技能");
		shows(open(SoldSkillActivity.class), "已出售的技能");
		// TradeDetailActivity is expected to show the same title text as SoldSkillActivity.
		shows(open(TradeDetailActivity.class), "已出售的技能");
		shows(open(NotificationMsgActivity.class), "通知消息", "暂无通知消息");
		shows(open(SendTopicActivity.class), "发布话题");
		shows(open(TestInputActivity.class), "输入测试", "在这里输入文字");
	}

	@Test
	public void personInfoLevelRowOpensLevelScreen() {
		PersonInfoActivity info = open(PersonInfoActivity.class);
		shows(info, "个人主页");
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		info.findViewById(R.id.level_layout).performClick();
		Intent next = shadowOf(info).getNextStartedActivity();
		assertEquals(LevelActivity.class.getName(), next.getComponent().getClassName());
		// Building LevelActivity from the captured intent checks that it starts with what the
		// level row sends.
		open(LevelActivity.class, next);
	}

	@Test
	public void guideLastPageOpensMain() {
		backend = Await.backend();
		GuideActivity guide = open(GuideActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_view);
		assertEquals(3, pager.getAdapter().getCount());
		shows(guide, "1 / 3");
		pager.setCurrentItem(2, false);
		// Idling the main looper runs the page-change callbacks, so the indicator reads "3 / 3"
		// before it is checked.
		shadowOf(Looper.getMainLooper()).idle();
		shows(guide, "3 / 3", "立即体验");
		// The pager keeps several page views as children and each has an enter button; only the
		// visible one is clicked.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View enter = pager.getChildAt(i).findViewById(R.id.btn_guide_enter);
			if (enter.getVisibility() == View.VISIBLE) enter.performClick();
		}
		Intent next = shadowOf(guide).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Besides starting MainActivity, the guide finishes itself.
		assertTrue(guide.isFinishing());
		open(MainActivity.class, next);
	}

	@Test
	public void photoZoomShowsImageAndSaveSheet() {
		// The image address is a loopback port with no server, so nothing loads; the checks cover
		// the view, the long-press sheet and the tap.
		PhotoZoomActivity zoom = open(PhotoZoomActivity.class, PhotoZoomActivity.getIntent(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/a.png"));
		View photo = zoom.findViewById(R.id.photo_view_zoom);
		assertEquals(View.VISIBLE, photo.getVisibility());
		photo.performLongClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		ArrayList<View> rows = new ArrayList<>();
		// rows.get(0) throws if the sheet has no view with that text, failing the test there.
		sheet.getWindow().getDecorView().findViewsWithText(rows, "保存图片", View.FIND_VIEWS_WITH_TEXT);
		rows.get(0).performClick();
		// Choosing the save row shows the success toast and dismisses the sheet.
		assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
		assertFalse(sheet.isShowing());
		// A single tap on the photo finishes the screen.
		photo.performClick();
		assertTrue(zoom.isFinishing());
	}

	@Test
	public void userScreensListTheUsersTabsAndFans() {
		backend = Await.backend();
		UserInfo user = Await.login(backend, "13800138000");
		// The second account follows the first through TopicEngine, giving the first user one fan;
		// a null failCode means the call succeeded.
		TopicFollowUserRequest follow = new TopicFollowUserRequest();
		follow.userCode = Await.login(backend, "13900139000").getUserCode();
		follow.followedUserCode = user.getUserCode();
		Await.Result<Object> followed = new Await.Result<>(Object.class);
		TopicEngine.toplicFollowUser(follow, followed);
		assertNull(followed.await().failCode);
		Intent intent = UserActivity.newIntent(RuntimeEnvironment.getApplication(), 1)
				.putExtra(HeActivity.KEY_EXTRA_USERCODE, user.getUserCode());
		UserActivity activity = open(UserActivity.class, intent);
		// All three counters read zero here, the fans counter included, even after the follow.
		shows(activity, "0\n技能", "0\n话题", "0\n粉丝");
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
		Await.until(() -> texts(activity.getWindow().getDecorView()).contains("暂无数据"));
		MyFansActivity fans = open(MyFansActivity.class, new Intent().putExtra(HeActivity.KEY_EXTRA_USERCODE, user.getUserCode()));
		shows(fans, "粉丝");
		// The fans screen loads asynchronously, so the test waits for the follower's nickname to
		// appear.
		Await.until(() -> texts(fans.getWindow().getDecorView()).contains("用户9000"));
	}

	@Test
	public void fragmentsShowTheirLayouts() {
		assertTrue(texts(host(new AtMeFragment())).contains("暂无提到我的消息"));
		assertTrue(texts(host(new NotificationFragment())).contains("暂无通知"));
		// setPageNum returns the fragment, so it can be hosted directly; its grid holds 10 fixed
		// items whose text ends with the page and index, as item 9 shows.
		ListAdapter list = ((GridView) host(new TestListFragment().setPageNum(0)).findViewById(R.id.id_stickynavlayout_innerscrollview)).getAdapter();
		assertEquals(10, list.getCount());
		assertEquals("Tab 0 ListView的上拉加载 -> 9", list.getItem(9));
		TopicFragment topic = new TopicFragment();
		host(topic);
		// TopicFragment is attached, but getView stays null, so it inflates no view.
		assertNull(topic.getView());
	}

	@Test
	public void tabAShowsLocationAndLists() {
		backend = Await.backend();
		View view = host(new TabAFragment());
		// Five seconds of main-looper time let the location work run before waiting for the
		// address text and the two-page pager.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Await.until(() -> texts(view).contains("厦门市思明区湖滨南路"));
		assertTrue(texts(view).contains("技能"));
		assertEquals(2, ((ViewPager) view.findViewById(R.id.id_stickynavlayout_viewpager)).getAdapter().getCount());
	}
}
