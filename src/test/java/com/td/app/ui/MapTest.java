/*
 * Exercises the map and place screens under Robolectric: the nearby map on tab A, the search
 * screen it opens for a result, the place picker and the place-search screen. Tests drive time
 * themselves through the main looper's idleFor, since the map's debounce and location fixes are
 * timed, and wait on asynchronous answers with Await.until. Other tests start these screens in
 * unusual orders. Those orders are before any fix, with a cached place, with two keywords typed
 * back to back, and after a fragment's view is rebuilt.
 */
package com.td.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.td.app.Await;
import com.td.app.Quiet;
import com.td.app.R;
import com.td.app.eventbus.SearchLocEvent;
import com.td.app.ui.fragment.NewTabAFragment;
import com.td.app.ui.fragment.TabAFragment;
import com.td.app.ui.fragment.TabCFragment;
import com.td.app.utils.ExPreferenceManager;
import com.td.server.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import zjz.baselibrary.BusProvider;

import static com.td.app.Await.click;
import static com.td.app.Await.rows;
import static com.td.app.Await.texts;
import static com.td.app.ui.PeopleTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J82-J85: the nearby map (locate, roam by dragging, back to me), place search, picking a place, the full map. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
	final Backend backend = Await.backend();

	@After
	public void stop() {
		Await.stop(backend);
	}

	/**
	 * Sends one MotionEvent with down time and event time both set to now and no meta state. A
	 * gesture is built from DOWN, MOVE and UP calls in that order.
	 */
	public static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/**
	 * Casts to TextView, so any other view throws ClassCastException.
	 */
	static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	@Test
	public void nearbyMapLocatesRoamsOnDragAndReturnsToMe() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		View tabA = a.getSupportFragmentManager().findFragmentByTag("A").getView();
		View map = tabA.findViewById(R.id.bmapView), search = tabA.findViewById(R.id.tv_search_text);
		// Waits for the first fix to label the search box with the current address.
		Await.until(() -> text(search).equals("白鹭洲路1号"));
		touch(map, MotionEvent.ACTION_DOWN, 100, 100);
		touch(map, MotionEvent.ACTION_MOVE, 100, 400);
		// A 300-pixel drag switches the label to the moving text at once.
		assertEquals("正在移动位置", text(search));
		// the roaming debounce: no reverse geocode until a second of stillness
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		// 900 ms of stillness is under the second, so the label is unchanged.
		assertEquals("正在移动位置", text(search));
		// 200 ms more brings the stillness to 1100 ms, past the second, and the roaming address
		// appears.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(text(search), text(search).startsWith("漫游"));
		// A further drag and release roams again from the new centre.
		touch(map, MotionEvent.ACTION_MOVE, 100, 600);
		touch(map, MotionEvent.ACTION_UP, 100, 600);
		Await.until(() -> text(search).startsWith("漫游"));
		// The my-location button returns to the fix, and the label takes the 我在 form.
		click(tabA.findViewById(R.id.btn_mylocation));
		Await.until(() -> text(search).equals("我在白鹭洲路1号"));

		click(search);
		// The search is started for a result, so the test builds NewSearchActivity itself from
		// that intent.
		ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(NewSearchActivity.class.getName(), asked.intent.getComponent().getClassName());
		NewSearchActivity s = Robolectric.buildActivity(NewSearchActivity.class, asked.intent).setup().get();
		((EditText) s.findViewById(R.id.et_search_text)).setText("火星");
		// A keyword with no places answers with a toast instead of rows.
		Await.until(() -> "当前位置暂无数据".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		((EditText) s.findViewById(R.id.et_search_text)).setText("鼓浪屿");
		ListView found = (ListView) s.findViewById(R.id.lv_search);
		Await.until(() -> rows(found) == 1);
		// Tapping the only place finishes the search screen.
		tap(found, 0);
		assertTrue(s.isFinishing());
		// Robolectric does not carry a result between separately built activities, so the result
		// intent is handed to the map screen by hand. The map then roams to the chosen place.
		shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(s).getResultIntent());
		Await.until(() -> text(search).equals("漫游龙头路2号"));
	}

	@Test
	public void pickAPlaceReturnsTheTappedRow() {
		PickLocationActivity p = Robolectric.buildActivity(PickLocationActivity.class).setup().get();
		EditText et = (EditText) p.findViewById(R.id.tv_search_text);
		ListView lv = (ListView) p.findViewById(R.id.lv_search);
		et.setText("思明南路");
		// Typing alone starts the search: two places match, and the second one is tapped.
		Await.until(() -> rows(lv) == 2);
		tap(lv, 1);
		Intent result = shadowOf(p).getResultIntent();
		assertEquals("厦门市思明区思明南路515号", result.getStringExtra(PickLocationActivity.KEY_PICK_LOCATION));
		// The latitude comes back as a double extra, compared within 1e-6, with 0 as the default
		// if it is missing.
		assertEquals(24.4410, result.getDoubleExtra(PickLocationActivity.KEY_PICK_LAT, 0), 1e-6);
	}

	@Test
	public void theFirstFixReplacesACachedPlace() {
		Await.sql(backend, "insert into Users(UserCode, Mobile, NickName) values('u1', '13900000001', '阿明')");
		Await.sql(backend, "insert into Skill(UserCode, Title, Price, Unit, Lat, Lng, AddDate) values('u1', '修电脑', '50', '元/小时', 24.4798, 118.0894, '2026/12/01 10:00:00')");
		ExPreferenceManager.saveValue("key_lat", 39.9042); // a place from an earlier run, far from the fix
		ExPreferenceManager.saveValue("key_lon", 116.4074);
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		View tabA = a.getSupportFragmentManager().findFragmentByTag("A").getView();
		// Five seconds on the main looper give the first fix time to replace the cached place.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Quiet.settle();
		// a new order reloads the services at the point the list now holds
		click(((ViewGroup) tabA.findViewById(R.id.id_stickynavlayout_indicator)).getChildAt(0).findViewById(R.id.iv_drop_down));
		((ListView) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_more)).performItemClick(null, 0, 0);
		Quiet.settle();
		// The skill shares the coordinates seeded here, so 0.0km shows the reload ran at those
		// coordinates and not at the cached one. The newline after the title matches it as a whole
		// text.
		assertTrue(texts(tabA), texts(tabA).contains("修电脑\n") && texts(tabA).contains("0.0km"));
	}

	@Test
	public void nearbyTabsTakeAPlaceBeforeAnyFixAndSurviveTheirViewBeingRebuilt() {
		// Both tab fragment classes go through the same steps, each in a fresh plain
		// FragmentActivity.
		for (Fragment tab : new Fragment[]{new TabAFragment(), new NewTabAFragment()}) {
			FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
			FragmentManager fm = host.getSupportFragmentManager();
			// commitNow attaches the tab at once, so the event below reaches a fragment that
			// already exists.
			fm.beginTransaction().add(android.R.id.content, tab).commitNow();
			BusProvider.getInstance().post(new SearchLocEvent(24.4410, 118.0830)); // a place picked before the first fix
			Await.until(() -> {
				// Each poll advances the looper by 500 ms itself, since nothing else moves the
				// clock here.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // until a location fix builds the pages
				return ((ViewPager) tab.getView().findViewById(R.id.id_stickynavlayout_viewpager)).getAdapter() != null;
			});
			Quiet.settle();
			// Replacing with TabCFragment on the back stack removes the tab's view but keeps the
			// fragment; popping makes the same fragment build its view again.
			fm.beginTransaction().replace(android.R.id.content, new TabCFragment()).addToBackStack(null).commit();
			fm.executePendingTransactions();
			fm.popBackStackImmediate(); // the same fragments build their views again
			Quiet.settle();
			// The tab must be visible again after its view was rebuilt.
			assertTrue(tab.isVisible());
		}
	}

	@Test
	public void aQuickSecondKeywordShowsOnlyItsOwnPlaces() {
		PickLocationActivity pick = Robolectric.buildActivity(PickLocationActivity.class).setup().get();
		NewSearchActivity search = Robolectric.buildActivity(NewSearchActivity.class,
				NewSearchActivity.getIntent(pick, null)).setup().get();
		SearchLocActivity loc = Robolectric.buildActivity(SearchLocActivity.class).setup().get();
		// Each screen's text field and result list ids, in the same order as screens.
		int[][] ids = {{R.id.tv_search_text, R.id.lv_search}, {R.id.et_search_text, R.id.lv_search}, {R.id.et_search, R.id.lv_search}};
		Activity[] screens = {pick, search, loc};
		for (int i = 0; i < screens.length; i++) {
			EditText et = (EditText) screens[i].findViewById(ids[i][0]);
			// A keyword and its longer form are typed back to back, so both searches can be in
			// flight.
			et.setText("思明");
			et.setText("思明南路");
			ListView lv = (ListView) screens[i].findViewById(ids[i][1]);
			Await.until(() -> rows(lv) > 0);
			// The count is checked once the first row appears, not polled for 2, so a list briefly
			// filled from the first keyword fails the test.
			assertEquals(2, rows(lv));
		}
	}

	@Test
	public void placeScreensBeforeTheFirstFix() {
		// Stopping the location client keeps any fix from arriving during this test.
		com.td.app.app.ExtendAppliction.getInstance().getLocationClient().stop();
		PickLocationActivity pick = Robolectric.buildActivity(PickLocationActivity.class).setup().get();
		ListView lv = (ListView) pick.findViewById(R.id.lv_search);
		click(lv.getAdapter().getView(0, null, lv));
		// Tapping row 0 of the picker before a fix must not finish the screen.
		assertFalse(pick.isFinishing());
		NewSearchActivity search = Robolectric.buildActivity(NewSearchActivity.class,
				NewSearchActivity.getIntent(pick, null)).setup().get();
		((EditText) search.findViewById(R.id.et_search_text)).setText("鼓浪屿");
		SearchLocActivity loc = Robolectric.buildActivity(SearchLocActivity.class).setup().get();
		((EditText) loc.findViewById(R.id.et_search)).setText("鼓浪屿");
		shadowOf(Looper.getMainLooper()).idle();
		// With no fix, neither search screen lists any place once the looper drains.
		assertEquals(0, rows((ListView) search.findViewById(R.id.lv_search)) + rows((ListView) loc.findViewById(R.id.lv_search)));
	}
}
