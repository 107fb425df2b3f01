/*
 * Runs the topic posting, my-topics and picture zoom screens under Robolectric against a Backend.
 * The test goes through the app's UI, not through direct calls, and checks toasts and the Topic
 * table via sql. openPost sets the shared static main, which later steps read to reach the nearby
 * topic grid. Lists here mix kinds of items, so itemAt finds the position of the n-th item of one
 * class. row then builds that position's view to click.
 */
package com.td.app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.td.app.Await;
import com.td.app.R;
import com.td.app.bean.response.MyTopicListInfo;
import com.td.app.bean.response.TopicImageBean;
import com.td.app.bean.response.TopicItemBean;
import com.td.app.ui.widget.HorizontalListView;
import com.td.server.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.td.app.Await.back;
import static com.td.app.Await.click;
import static com.td.app.Await.next;
import static com.td.app.Await.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J34 posting a topic (J26 rules from the same screen), J35 my topics and delete, J36 pictures full screen. */
@RunWith(RobolectricTestRunner.class)
public class TopicPostTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets its own backend from
	 * Await.backend(); stop passes it to Await.stop after every test.
	 */
	private final Backend backend = Await.backend();

	@After
	public void stop() {
		Await.stop(backend);
	}

	/** The main screen last opened. */
	static MainActivity main;

	/** The publish tab of the main screen, then "post a topic". */
	static PostTopicActivity openPost() {
		// Each call builds a new main screen and overwrites main, so main always points at the
		// latest one.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main.findViewById(R.id.tab_3));
		SelectPostActivity select = next(main, SelectPostActivity.class);
		click(select.findViewById(R.id.tv_post_topic));
		return next(select, PostTopicActivity.class);
	}

	@Test
	public void postsTopicWithPictureAndPlaceThenShowsDeletesAndZooms() throws Exception {
		Await.login(backend, "13800138000");
		PostTopicActivity post = openPost();
		click(post.findViewById(R.id.tv_agreement));
		assertEquals("发布规范", next(post, AgreementTextActivity.class).getTitle().toString());

		click(post.findViewById(R.id.btn_send_topic));
		assertEquals("请输入话题描述", ShadowToast.getTextOfLatestToast());

		((EditText) post.findViewById(R.id.et_content)).setText("周末一起爬山");
		click(post.findViewById(R.id.rl_location));
		PickLocationActivity pick = next(post, PickLocationActivity.class);
		((EditText) pick.findViewById(R.id.tv_search_text)).setText("公园");
		ListView places = pick.findViewById(R.id.lv_search);
		// The search results arrive later, so the test waits for exactly three before it clicks
		// position 2, the third place, whose address is then asserted.
		Await.until(() -> places.getAdapter().getCount() == 3);
		places.performItemClick(null, 2, 2);
		back(pick, post);
		assertEquals("厦门市思明区白鹭洲路1号", ((TextView) post.findViewById(R.id.tv_post_location)).getText().toString());

		Await.photo("hill.png");
		ViewGroup pictures = (ViewGroup) ((HorizontalListView) post.findViewById(R.id.HorizontalListView)).getChildAt(0);
		click(pictures.getChildAt(0));
		SettingPhotoActivity sheet = next(post, SettingPhotoActivity.class);
		click(sheet.findViewById(R.id.tv_pick_photo));
		PhotoPickerActivity picker = next(sheet, PhotoPickerActivity.class);
		GridView grid = picker.findViewById(R.id.gv_photos);
		grid.performItemClick(null, 0, 0);
		back(picker, sheet);
		back(sheet, post);
		assertEquals(2, pictures.getChildCount());

		click(post.findViewById(R.id.btn_send_topic));
		// The post screen finishes once sending completes; only after that are the toast and the
		// Topic row checked.
		Await.until(post::isFinishing);
		assertEquals("发布动态成功", ShadowToast.getTextOfLatestToast());
		// Content, Address, Lat and Lng are joined with '|' so that one assertion covers all four;
		// the chosen place stores 24.477 and 118.101.
		assertEquals("周末一起爬山|厦门市思明区白鹭洲路1号|24.477|118.101", sql(backend,
				"select Content||'|'||Address||'|'||Lat||'|'||Lng from Topic"));
		assertTrue(sql(backend, "select Images from Topic").startsWith(backend.baseUrl() + "/UploadFiles/"));

		GridView nearby = TopicBrowseTest.topicList(main);
		// The wait only needs some TopicItemBean to be present, but the assertion reads list
		// position 1 directly, so the new topic must sit at position 1.
		Await.until(() -> itemAt(nearby, TopicItemBean.class, 0) >= 0);
		assertEquals("周末一起爬山", ((TopicItemBean) nearby.getAdapter().getItem(1)).getTopicDesc());

		// A second topic with text only shows that sending works without a picture. In my topics
		// the hill topic is then the second TopicListEntity (n = 1).
		post = openPost();
		((EditText) post.findViewById(R.id.et_content)).setText("没有图片的话题");
		click(post.findViewById(R.id.btn_send_topic));
		Await.until(post::isFinishing);

		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main.findViewById(R.id.tab_5));
		click(main.findViewById(R.id.topic_layout));
		MyTopicActivity mine = next(main, MyTopicActivity.class);
		ListView list = mine.findViewById(R.id.style_lv);
		Await.until(() -> itemAt(list, MyTopicListInfo.TopicListEntity.class, 1) >= 0);
		// row builds a fresh view from the adapter, not the one on screen, and its click listeners
		// are whatever the adapter sets on it.
		View hill = row(list, itemAt(list, MyTopicListInfo.TopicListEntity.class, 1));
		assertEquals("周末一起爬山", ((TextView) hill.findViewById(R.id.tv_title)).getText().toString());

		click(hill.findViewById(R.id.rootView));
		TopicDetailActivity detail = next(mine, TopicDetailActivity.class);
		ListView rows = detail.findViewById(R.id.lv_skill_detail);
		Await.until(() -> itemAt(rows, TopicImageBean.class, 0) >= 0);
		click(row(rows, itemAt(rows, TopicImageBean.class, 0)).findViewById(R.id.iv));
		PhotoZoomTopicActivity zoom = next(detail, PhotoZoomTopicActivity.class);
		// The pager has one page, one for each picture the hill topic was posted with.
		assertEquals(1, ((android.support.v4.view.ViewPager) zoom.findViewById(R.id.viewpager)).getAdapter().getCount());

		click(hill.findViewById(R.id.tv_delete));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.confilm_item));
		// Deleting is done once no second TopicListEntity remains, leaving only the text topic.
		Await.until(() -> itemAt(list, MyTopicListInfo.TopicListEntity.class, 1) < 0);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// Deleting marks the row with DeleteFlag 1 and keeps it in the table.
		assertEquals("1", sql(backend, "select DeleteFlag from Topic where Content='周末一起爬山'"));
	}

	/** The list position of the n-th (from 0) item of that class, or -1. */
	static int itemAt(android.widget.AbsListView list, Class<?> cls, int n) {
		android.widget.ListAdapter a = list.getAdapter();
		// A null adapter ends the loop at once and gives -1, so callers polling through
		// Await.until keep waiting until the list has data.
		for (int i = 0; a != null && i < a.getCount(); i++) {
			// n is decremented on each match, and the match is returned when n was 0. For example,
			// with items [header, A, B], cls A's class and n = 1, i = 1 matches with n going from
			// 1 to 0, then i = 2 matches with n at 0 and returns 2.
			if (cls.isInstance(a.getItem(i)) && n-- == 0) return i;
		}
		return -1;
	}

	/** The view a list shows at that position. */
	static View row(android.widget.AbsListView list, int position) {
		// convertView is null, so each call inflates or builds a new row view.
		return list.getAdapter().getView(position, null, list);
	}
}
