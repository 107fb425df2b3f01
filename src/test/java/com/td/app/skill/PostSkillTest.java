/*
 * Publishes a skill through PostTopicActivity and its pickers, and checks the input checks and the
 * row the backend stores. Each picker is driven with follow, which starts the screen the editor
 * asked for, lets a lambda act on it and hands its result back. Wheel pickers are moved with turn.
 * send taps publish and compares the latest toast, and the tests advance one missing field at a
 * time. The last test checks the range picker when no location fix is known.
 */
package com.td.app.skill;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.td.app.Await;
import com.td.app.R;
import com.td.app.app.ExtendAppliction;
import com.td.app.ui.PickLocationActivity;
import com.td.app.ui.PickTimeActivity;
import com.td.app.ui.PostTopicActivity;
import com.td.app.ui.SelectAddressActivity;
import com.td.app.ui.SelectPostActivity;
import com.td.app.ui.SettingPhotoActivity;
import com.td.server.Backend;
import com.wheelview.LoopView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.sql.ResultSet;

import static com.td.app.Await.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a skill on PostTopicActivity type 2 with its pickers (J42), and its input checks. */
@RunWith(RobolectricTestRunner.class)
public class PostSkillTest {
	final Backend backend = Await.backend();

	@After
	public void stop() {
		Await.stop(backend);
	}

	/** Drags a wheel by `steps` items (positive: to later items); `sp` is its text size. */
	static void turn(LoopView wheel, int steps, float sp) {
		// Each wheel item is taken to be twice the text size in pixels. For example, 16 sp at
		// density 1 gives 32 px per step.
		float h = 2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, wheel.getResources().getDisplayMetrics());
		long t = SystemClock.uptimeMillis();
		wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 500, 0));
		// The finger lifts `steps` items above where it pressed, so a positive count scrolls to
		// later items and a negative one to earlier items.
		wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 500 - steps * h, 0));
	}

	private static void send(Activity post, String toast) {
		post.findViewById(R.id.btn_send_topic).performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	/** Starts what `caller` asked for a result with, lets `user` act on it and hands its result back. */
	static <T extends Activity> T follow(Activity caller, Class<T> cls, java.util.function.Consumer<T> user) {
		// Await.next builds the activity that caller started, and Await.back returns its result to
		// caller. The screen is returned for any further checks.
		T screen = Await.next(caller, cls);
		user.accept(screen);
		Await.back(screen, caller);
		return screen;
	}

	@Test
	public void publishesASkillWithTimeRangeAddressAndPicture() throws Exception {
		String me = Await.login(backend, "13800138000").getUserCode();
		Await.sql(backend, "insert into UserAddress(UserCode, ContactName, Phone, ServiceAddress, AddDateTime) values(?,?,?,?,?)",
				me, "小林", "13800138000", "厦门市思明区湖滨南路1号", "2026/12/01 10:00:00");
		Await.photo("skill.png");
		Activity select = Robolectric.buildActivity(SelectPostActivity.class).setup().get();
		select.findViewById(R.id.tv_post_skill).performClick();
		Activity post = Robolectric.buildActivity(PostTopicActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();

		// Each send below fails on the first empty required field in turn: title, price, picture,
		// time, address.
		send(post, "请输入标题");
		((EditText) post.findViewById(R.id.et_title)).setText("吉他教学");
		send(post, "请输入价格");
		((EditText) post.findViewById(R.id.et_price)).setText("80");
		((EditText) post.findViewById(R.id.et_content)).setText("十年琴龄，耐心教学");
		((EditText) post.findViewById(R.id.et_price_unit)).setText("课时");
		send(post, "请选择上传图片");

		ViewGroup pics = (ViewGroup) ((ViewGroup) post.findViewById(R.id.HorizontalListView)).getChildAt(0);
		pics.getChildAt(0).performClick();
		follow(post, SettingPhotoActivity.class, sheet -> {
			sheet.findViewById(R.id.tv_pick_photo).performClick();
			SkillDetailTest.pickFirstPhoto(sheet);
		});
		// After one photo is added the strip holds two cells, the photo and the add cell.
		assertEquals(2, pics.getChildCount());
		send(post, "请选择可服务时间");

		click(post.findViewById(R.id.tv_serive_time));
		follow(post, PickTimeActivity.class, pick -> {
			((CheckBox) ((ViewGroup) pick.findViewById(R.id.rg_weekday)).getChildAt(0)).setChecked(true);
			// One step back on the start wheel gives the 8:30 start in the summary checked below.
			turn(pick.findViewById(R.id.loop_start_1), -1, 16);
			click(((PickTimeActivity) pick).getRightButton());
		});
		assertEquals("周一, 8:30 ~ 16:30", ((TextView) post.findViewById(R.id.tv_serive_time)).getText().toString());

		click(post.findViewById(R.id.rb_location));
		// Choosing rb_location makes a service address required.
		send(post, "请选择服务地址");
		click(post.findViewById(R.id.tv_serive_address));
		follow(post, SelectAddressActivity.class, pick -> {
			ListView list = pick.findViewById(R.id.listView);
			Await.until(() -> list.getAdapter().getCount() == 1);
			list.performItemClick(null, 0, 0);
		});
		assertEquals("厦门市思明区湖滨南路1号", ((TextView) post.findViewById(R.id.tv_serive_address)).getText().toString());

		click(post.findViewById(R.id.rb_gohome));
		click(post.findViewById(R.id.tv_serive_duration));
		Dialog range = ShadowDialog.getLatestDialog();
		// One step forward on the range wheel gives the citywide range.
		turn(range.findViewById(R.id.loop_duration), 1, 18);
		range.findViewById(R.id.tv_finish).performClick();
		assertEquals("全城", ((TextView) post.findViewById(R.id.tv_serive_duration)).getText().toString());
		click(post.findViewById(R.id.tv_serive_duration));
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_location).performClick();
		follow(post, PickLocationActivity.class, pick -> {
			((EditText) pick.findViewById(R.id.tv_search_text)).setText("厦门大学");
			ListView found = pick.findViewById(R.id.lv_search);
			Await.until(() -> found.getAdapter().getCount() == 2);
			// Picks the second search result. Its latitude, 24.4376, is the Lat stored with the
			// skill.
			found.performItemClick(null, 1, 1);
		});

		post.findViewById(R.id.btn_send_topic).performClick();
		Await.until(() -> "发布服务成功".equals(ShadowToast.getTextOfLatestToast()));
		ResultSet rs = backend.db().createStatement().executeQuery("select * from Skill");
		rs.next();
		// The unit entered as 课时 is stored with a 元/ prefix. ServiceType is 0 because rb_gohome
		// was the last service-mode choice.
		assertEquals("吉他教学|元/课时|0|998|8:30|24.4376|" + me, rs.getString("Title") + "|" + rs.getString("Unit") + "|" + rs.getInt("ServiceType") + "|"
				+ rs.getInt("ServiceDistance") + "|" + rs.getString("StartTime") + "|" + rs.getDouble("Lat") + "|" + rs.getString("UserCode"));
		assertEquals(1, rs.getString("Images").split(",").length);
	}

	@Test
	public void unitTimeAndRangeRulesAndAPostedSkillNeedsNoTime() throws Exception {
		Await.login(backend, "13800138000");
		Await.photo("skill.png");
		Activity post = Robolectric.buildActivity(PostTopicActivity.class, PostTopicActivity.getIntent(RuntimeEnvironment.getApplication(), 2)).setup().get();
		((EditText) post.findViewById(R.id.et_title)).setText("代购");
		((EditText) post.findViewById(R.id.et_price)).setText("20");
		((EditText) post.findViewById(R.id.et_content)).setText("海外代购");
		((EditText) post.findViewById(R.id.et_price_unit)).setText("kg");
		// A unit containing Latin letters is rejected. Clearing it lets the stored unit fall back
		// to 元/小时.
		send(post, "出售价格单位仅支持汉字");
		((EditText) post.findViewById(R.id.et_price_unit)).setText("");

		click(post.findViewById(R.id.tv_serive_time));
		Activity pick = Robolectric.buildActivity(PickTimeActivity.class, SkillDetailTest.lastStarted(post)).setup().get();
		click(((PickTimeActivity) pick).getRightButton());
		assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
		// Confirming the time picker with no weekday chosen shows a toast and keeps the picker
		// open.
		assertEquals(false, pick.isFinishing());

		click(post.findViewById(R.id.rb_gohome));
		TextView range = post.findViewById(R.id.tv_serive_duration);
		// From the wheel's starting item, two steps back gives a nearby 3 km range, and four steps
		// forward from that item gives the nationwide range.
		int[] turns = {-2, 4};
		String[] shown = {"湖滨南路附近3公里", "全国"};
		for (int i = 0; i < 2; i++) {
			click(range);
			Dialog wheel = ShadowDialog.getLatestDialog();
			turn(wheel.findViewById(R.id.loop_duration), turns[i], 18);
			wheel.findViewById(R.id.tv_finish).performClick();
			assertEquals(shown[i], range.getText().toString());
		}

		// Choosing rb_ems lets the skill be published without a service time, and it is stored
		// with ServiceType 3 and ServiceDistance 0.
		click(post.findViewById(R.id.rb_ems));
		ViewGroup pics = (ViewGroup) ((ViewGroup) post.findViewById(R.id.HorizontalListView)).getChildAt(0);
		pics.getChildAt(0).performClick();
		follow(post, SettingPhotoActivity.class, sheet -> {
			sheet.findViewById(R.id.tv_pick_photo).performClick();
			SkillDetailTest.pickFirstPhoto(sheet);
		});
		post.findViewById(R.id.btn_send_topic).performClick();
		Await.until(() -> "发布服务成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, SkillDetailTest.count(backend, "select count(*) from Skill where ServiceType=3 and ServiceDistance=0 and Unit='元/小时'"));
	}

	@Test
	public void rangeIsPickedWithoutALocationFix() {
		Await.login(backend, "13800138000");
		ExtendAppliction.getInstance().getLocationClient().stop();
		// With the location client stopped and no last location, the range picker cannot name a
		// nearby street.
		ExtendAppliction.getInstance().bdLocation = null;
		Activity post = Robolectric.buildActivity(PostTopicActivity.class, PostTopicActivity.getIntent(RuntimeEnvironment.getApplication(), 2)).setup().get();
		click(post.findViewById(R.id.rb_gohome));
		TextView range = post.findViewById(R.id.tv_serive_duration);
		click(range);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
		// Without a location fix, confirming the wheel untouched gives a plain nearby 10 km range.
		assertEquals("附近10公里", range.getText().toString());
	}
}
