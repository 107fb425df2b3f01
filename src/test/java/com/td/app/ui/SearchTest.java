/*
 * Covers the full-map screen, the place search it opens, and keyword search of skills and topics.
 * The first test starts MainActivity so the application holds a location, drags the map until the
 * centre address changes, then types a place into SearchLocActivity and taps the result. The test
 * object registers itself on the Otto bus around that tap, so onPicked captures the posted
 * SearchLocEvent and its latitude can be checked. The second test seeds one skill and one topic,
 * then runs SearchActivity once per mode and checks which detail screen a result opens.
 */
package com.td.app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.td.app.Await;
import com.td.app.R;
import com.td.app.eventbus.SearchLocEvent;
import com.td.server.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zjz.baselibrary.BusProvider;

import static com.td.app.ui.MapTest.touch;
import static com.td.app.Await.click;
import static com.td.app.Await.row;
import static com.td.app.Await.rows;
import static com.td.app.Await.sql;
import static com.td.app.ui.PeopleTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J85 full map and place search, J87 keyword search of skills and topics. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	final Backend backend = Await.backend();
	final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Set only by onPicked while this object is registered on the bus; stays null otherwise.
	 */
	SearchLocEvent picked;

	@After
	public void stop() {
		Await.stop(backend);
	}

	/**
	 * Otto delivers each posted SearchLocEvent to this method while the object is registered.
	 */
	@Subscribe
	public void onPicked(SearchLocEvent e) {
		picked = e;
	}

	@Test
	public void fullMapShowsTheCentreAddressAndSearchLocPostsThePlace() {
		// MainActivity is only started so that ExtendAppliction gets a bdLocation; the full map is
		// built after that is non-null.
		Robolectric.buildActivity(MainActivity.class).setup();
		Await.until(() -> com.td.app.app.ExtendAppliction.getInstance().bdLocation != null);
		FullMapActivity full = Robolectric.buildActivity(FullMapActivity.class).setup().get();
		TextView address = (TextView) full.findViewById(R.id.tv_location);
		Await.until(() -> "厦门市思明区白鹭洲路1号".equals(address.getText().toString()));
		View map = full.findViewById(R.id.bmapView);
		// A downward drag of 1400 pixels through MapTest.touch moves the map, and the address
		// label must change away from the first centre address.
		touch(map, MotionEvent.ACTION_DOWN, 100, 100);
		touch(map, MotionEvent.ACTION_MOVE, 100, 1500);
		touch(map, MotionEvent.ACTION_UP, 100, 1500);
		Await.until(() -> !"厦门市思明区白鹭洲路1号".equals(address.getText().toString()));

		click(full.findViewById(R.id.tv_search_text));
		Intent next = shadowOf(full).getNextStartedActivity();
		assertEquals(SearchLocActivity.class.getName(), next.getComponent().getClassName());
		SearchLocActivity s = Robolectric.buildActivity(SearchLocActivity.class, next).setup().get();
		// Registration comes after the screen is built and before typing, so the event posted by
		// the tap reaches onPicked; unregistering right after keeps later tests from feeding this
		// object.
		BusProvider.getInstance().register(this);
		((EditText) s.findViewById(R.id.et_search)).setText("鼓浪屿");
		ListView lv = (ListView) s.findViewById(R.id.lv_search);
		Await.until(() -> rows(lv) == 1);
		tap(lv, 0);
		BusProvider.getInstance().unregister(this);
		// Compared with a tolerance of 1e-6 degrees.
		assertEquals(24.4477, picked.latitude, 1e-6);
		assertTrue(s.isFinishing());
	}

	@Test
	public void keywordSearchFindsSkillsAndTopicsAndOpensThem() {
		PeopleTest.user(backend, "u9001", "阿明");
		sql(backend, "insert into Skill(UserCode, Title, Price, Unit, AddDate) values('u9001','修电脑','50','次','2026/12/01 10:00:00')");
		sql(backend, "insert into Topic(UserCode, Content, Title, AddDate) values('u9001','海边跑步','跑步','2026/12/01 10:00:00')");
		Class<?>[] opens = {SkillDetailActivity.class, TopicDetailActivity.class};
		String[] words = {"电脑", "跑步"};
		for (int i = 0; i < 2; i++) {
			// The boolean is true on the first pass, whose result must open SkillDetailActivity,
			// and false on the second, which must open TopicDetailActivity.
			SearchActivity s = Robolectric.buildActivity(SearchActivity.class, SearchActivity.getIntent(app, i == 0)).setup().get();
			EditText et = (EditText) s.findViewById(R.id.et_search);
			et.setText(words[i]);
			ListView lv = (ListView) s.findViewById(R.id.lv_search);
			Await.until(() -> rows(lv) == 1);
			// The click goes to the search_item view inside the row, not through the list's item
			// click.
			row(lv, 0).findViewById(R.id.search_item).performClick();
			assertEquals(opens[i].getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
