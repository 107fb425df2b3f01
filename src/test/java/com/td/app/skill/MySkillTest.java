/*
 * Covers the logged-in user's own skill list: taking a skill down, putting it up again, deleting
 * it, opening it and editing it in two different editors. Skills are seeded straight into the
 * backend, and each action is checked both on screen and through the Flag, Title, Unit or Images
 * columns in the database. open builds MySkillActivity and waits for a given row count. confirm
 * taps a row button, accepts its dialog and waits for the new flag. Further tests check that
 * recreating the screen keeps a single list fragment, and that without a login refreshes load
 * nothing.
 */
package com.td.app.skill;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.td.app.Await;
import com.td.app.R;
import com.td.app.Quiet;
import com.td.app.bean.response.MySkillInfo;
import com.td.app.eventbus.UpdateSkillListEvent;
import com.td.app.ui.EditSkillActivity;
import com.td.app.ui.PhotoPickerActivity;
import com.td.app.ui.MySkillActivity;
import com.td.app.ui.PostTopicActivity;
import com.td.app.ui.SkillDetailActivity;
import com.td.app.ui.fragment.MySkillFragment;
import com.td.server.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static com.td.app.ui.MapTest.touch;

/** My skills: take down, put up, delete (J45), open one (no menu on one's own skill) and edit it (J43, J44). */
@RunWith(RobolectricTestRunner.class)
public class MySkillTest {
	final Backend backend = Await.backend();

	@After
	public void stop() {
		Await.stop(backend);
	}

	private int flag(int id) {
		// Reads the skill's Flag column through the count helper, which returns the first column
		// of the first row as an int.
		return SkillDetailTest.count(backend, "select Flag from Skill where SkillId=?", id);
	}

	/** Opens MySkillActivity and answers its list once `rows` rows are shown. */
	private ListView open(int rows) {
		Activity screen = Robolectric.buildActivity(MySkillActivity.class).setup().get();
		ListView list = screen.findViewById(R.id.style_lv);
		// The adapter is set only after the screen starts loading, so it is checked for null
		// before rows are counted.
		Await.until(() -> list.getAdapter() != null && Await.rows(list) == rows);
		return list;
	}

	private static String label(ListView list) {
		return ((TextView) Await.row(list, 0).findViewById(R.id.tv_xiajia)).getText().toString();
	}

	/** Taps `button` of a row, confirms the dialog and waits for the flag the server then holds. */
	private void confirm(View row, int button, int id, int flag) {
		Await.click(row.findViewById(button));
		ShadowDialog.getLatestDialog().findViewById(R.id.confilm_item).performClick();
		Await.until(() -> flag(id) == flag && "操作成功".equals(ShadowToast.getTextOfLatestToast()));
		// Clearing the toast makes the next confirm wait for a fresh success toast and not match
		// this one.
		ShadowToast.reset();
	}

	@Test
	public void takesDownPutsUpAndDeletesMySkill() throws Exception {
		String me = Await.login(backend, "13800138000").getUserCode();
		SkillDetailTest.seed(backend, me, "摄影", 1);
		int id = SkillDetailTest.seed(backend, me, "吉他教学", 1);
		// Row 0 is the skill seeded second, whose id the steps below check.
		ListView list = open(2);
		assertEquals("下架", label(list));
		// Taking the skill down sets Flag 1 and changes the row's button to put up. Putting it up
		// sets Flag 0, and deleting sets Flag 2 and removes the row.
		confirm(Await.row(list, 0), R.id.tv_xiajia, id, 1);
		Await.until(() -> "上架".equals(label(list)));
		confirm(Await.row(list, 0), R.id.tv_xiajia, id, 0);
		Await.until(() -> "下架".equals(label(list)));
		confirm(Await.row(list, 0), R.id.tv_delete, id, 2);
		Await.until(() -> Await.rows(list) == 1);
	}

	@Test
	public void editsMySkill() throws Exception {
		String me = Await.login(backend, "13800138000").getUserCode();
		int id = SkillDetailTest.seed(backend, me, "吉他教学", 1);
		// The update has no where clause and changes the single seeded skill, so the editor has a
		// time range and weekday to show.
		Await.sql(backend, "update Skill set StartTime='9:30', EndTime='16:30', ServiceTime='周一,'");
		View row = Await.row(open(1), 0);
		row.findViewById(R.id.rl_detail).performClick();
		Activity mine = Robolectric.buildActivity(SkillDetailActivity.class, SkillDetailTest.lastStarted((Activity) row.getContext())).setup().get();
		ListView rows = mine.findViewById(R.id.lv_skill_detail);
		Await.until(() -> rows.getAdapter().getCount() == 3);
		// The floating action view stays hidden on a skill detail opened from the user's own list.
		assertEquals(View.GONE, mine.findViewById(R.id.floating_action_view).getVisibility());
		Await.click(row.findViewById(R.id.tv_edit));
		Activity edit = Robolectric.buildActivity(PostTopicActivity.class, SkillDetailTest.lastStarted((Activity) row.getContext())).setup().get();
		EditText title = edit.findViewById(R.id.et_title);
		Await.until(() -> "吉他教学".equals(title.getText().toString()));
		// The stored unit's 元/ prefix is not shown in the unit field, and saving stores 元/小时
		// again.
		assertEquals("小时", ((EditText) edit.findViewById(R.id.et_price_unit)).getText().toString());
		title.setText("吉他进阶");
		edit.findViewById(R.id.btn_send_topic).performClick();
		Await.until(() -> "修改服务成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, SkillDetailTest.count(backend, "select count(*) from Skill where SkillId=? and Title='吉他进阶' and Unit='元/小时'", id));
	}

	@Test
	public void editSkillActivitySendsTheSkillWithItsPictures() throws Exception {
		String me = Await.login(backend, "13800138000").getUserCode();
		MySkillInfo.MySkillListEntity skill = new MySkillInfo.MySkillListEntity();
		skill.setSkillId(SkillDetailTest.seed(backend, me, "吉他教学", 1));
		skill.setSkillTitle("吉他教学");
		skill.setSkillPrice("50");
		Await.photo("edit.png");
		Activity edit = Robolectric.buildActivity(EditSkillActivity.class, EditSkillActivity.getIntent(RuntimeEnvironment.getApplication(), skill)).setup().get();
		EditText title = edit.findViewById(R.id.et_title);
		assertEquals("吉他教学", title.getText().toString());
		((ViewGroup) ((ViewGroup) edit.findViewById(R.id.HorizontalListView)).getChildAt(0)).getChildAt(0).performClick();
		PostSkillTest.follow(edit, PhotoPickerActivity.class, picker -> {
			((GridView) picker.findViewById(R.id.gv_photos)).performItemClick(null, 0, 0);
			Await.click(picker.getRightButton());
		});
		title.setText("吉他进阶");
		edit.findViewById(R.id.btn_send_topic).performClick();
		Await.until(() -> "发布技能成功".equals(ShadowToast.getTextOfLatestToast()));
		// The saved Images value starting with http shows that the picked photo was uploaded
		// before the skill was sent.
		assertEquals(1, SkillDetailTest.count(backend, "select count(*) from Skill where SkillId=? and Title='吉他进阶' and Images like 'http%'", skill.getSkillId()));
	}

	@Test
	public void recreatedMySkillsKeepOneList() throws Exception {
		String me = Await.login(backend, "13800138000").getUserCode();
		SkillDetailTest.seed(backend, me, "吉他教学", 1);
		ActivityController<MySkillActivity> screen = Robolectric.buildActivity(MySkillActivity.class).setup();
		screen.recreate();
		// After a recreate, exactly one MySkillFragment is attached and not a second copy on top
		// of the restored one.
		assertEquals(1, screen.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MySkillFragment).count());
	}

	/** A finger pulls the list down from its top and lets go, which asks it to refresh. */
	public static void pull(ListView list) {
		// Presses at y = 0, drags 600 px down and lifts there, which is what the list takes as a
		// pull to refresh.
		touch(list, android.view.MotionEvent.ACTION_DOWN, 100, 0);
		touch(list, android.view.MotionEvent.ACTION_MOVE, 100, 600);
		touch(list, android.view.MotionEvent.ACTION_UP, 100, 600);
	}

	@Test
	public void withoutAUserMySkillsLoadNothing() {
		Activity screen = Robolectric.buildActivity(MySkillActivity.class).setup().get();
		ListView list = screen.findViewById(R.id.style_lv);
		pull(list);
		UpdateSkillListEvent update = new UpdateSkillListEvent();
		// Posting an update event on the bus is a second way to ask for a reload. With no user
		// logged in, it leaves the list empty as the pull does.
		update.isUpdate = true;
		zjz.baselibrary.BusProvider.getInstance().post(update);
		Quiet.settle();
		assertEquals(0, Await.rows(list));
	}
}
