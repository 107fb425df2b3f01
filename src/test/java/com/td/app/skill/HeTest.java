/*
 * Opens a skill owner's home page, either from a skill detail row or straight from an intent, and
 * checks the page's name, skill list, follow button and fans list. open builds HeActivity and
 * waits for the owner's name to load. rows counts the list rows of whichever added fragment
 * matches a class. A second test checks paging: scrolling to the end loads the next page, and a
 * pull to refresh starts again from page one.
 */
package com.td.app.skill;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.td.app.Await;
import com.td.app.Quiet;
import com.td.app.R;
import com.td.app.ui.HeActivity;
import com.td.app.ui.SkillDetailActivity;
import com.td.app.ui.fragment.UserFansFragment;
import com.td.app.ui.fragment.UserSkillFragment;
import com.td.server.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** A skill owner's home page from the skill detail (J47), and following them there (J48). */
@RunWith(RobolectricTestRunner.class)
public class HeTest {
	final Backend backend = Await.backend();

	@After
	public void stop() {
		Await.stop(backend);
	}

	/** Rows shown by the list of the added fragment of class `cls`. */
	private static int rows(FragmentActivity he, Class<? extends Fragment> cls) {
		for (Fragment f : he.getSupportFragmentManager().getFragments()) {
			// A fragment is counted only once it is added and has a view. Until then rows answers
			// -1, so Await.until keeps waiting.
			if (cls.isInstance(f) && f.getView() != null) {
				ListView list = f.getView().findViewById(R.id.style_lv);
				return Await.rows(list);
			}
		}
		return -1;
	}

	private static FragmentActivity open(android.content.Intent intent) {
		FragmentActivity he = (FragmentActivity) Robolectric.buildActivity(HeActivity.class, intent).setup().get();
		// The name appears only after the backend answers, so a non-empty tv_user_name marks the
		// page as loaded.
		Await.until(() -> ((TextView) he.findViewById(R.id.tv_user_name)).getText().length() > 0);
		return he;
	}

	@Test
	public void visitsTheOwnersPageAndFollowsThem() throws Exception {
		String owner = SkillDetailTest.owner(backend);
		SkillDetailTest.seed(backend, owner, "摄影", 1);
		int id = SkillDetailTest.seed(backend, owner, "吉他教学", 1);
		String me = Await.login(backend, "13800138000").getUserCode();
		FragmentActivity detail = (FragmentActivity) Robolectric.buildActivity(SkillDetailActivity.class,
				SkillDetailActivity.getIntent(RuntimeEnvironment.getApplication(), "" + id)).setup().get();
		ListView list = detail.findViewById(R.id.lv_skill_detail);
		// The detail list shows three items, and the owner block sits at position 1.
		Await.until(() -> list.getAdapter().getCount() == 3);
		list.getAdapter().getView(1, null, list).findViewById(R.id.rl_detail_user).performClick();
		android.content.Intent home = SkillDetailTest.lastStarted(detail);

		// Opens the owner page from the intent the detail screen started.
		FragmentActivity he = open(home);
		assertEquals("用户9000", ((TextView) he.findViewById(R.id.tv_user_name)).getText().toString());
		// The owner has the two skills seeded above.
		Await.until(() -> rows(he, UserSkillFragment.class) == 2);
		assertEquals(View.VISIBLE, he.findViewById(R.id.btn_attention).getVisibility());
		Await.click(he.findViewById(R.id.btn_attention));
		Await.until(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
		// Following writes exactly one UserAttention row from the logged-in user to the owner.
		assertEquals(1, SkillDetailTest.count(backend, "select count(*) from UserAttention where UserCode=? and AttentionUserCode=?", me, owner));

		// Opening the page again from the same intent shows that the follow was kept: the button
		// is gone and the fans list holds one row.
		FragmentActivity again = open(home);
		assertEquals(View.GONE, again.findViewById(R.id.btn_attention).getVisibility());
		Await.until(() -> rows(again, UserFansFragment.class) == 1);
	}

	/** The user lets the list come to rest at its end, which loads the next page. */
	private static void scrollToEnd(ListView list) {
		// Measures with a 480 px width and a 100000 px height limit, so every loaded row fits and
		// the last one counts as visible.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
		list.layout(0, 0, 480, list.getMeasuredHeight());
		((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Quiet.settle();
	}

	@Test
	public void theOwnersSkillsPageOnAfterAPull() throws Exception {
		String owner = SkillDetailTest.owner(backend);
		// Twenty-five skills make three pages of 10, 10 and 5.
		for (int i = 0; i < 25; i++) SkillDetailTest.seed(backend, owner, "技能" + i, 1);
		FragmentActivity he = open(HeActivity.newIntent(RuntimeEnvironment.getApplication(), 0, owner));
		Await.until(() -> rows(he, UserSkillFragment.class) == 10);
		ListView list = he.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof UserSkillFragment)
				.findFirst().get().getView().findViewById(R.id.style_lv);
		scrollToEnd(list);
		// One scroll to the end adds page two, giving 10 + 10 = 20 rows.
		assertEquals(20, Await.rows(list));
		MySkillTest.pull(list);
		Await.until(() -> Await.rows(list) != 20); // a pull shows page one alone
		// The refresh leaves page one alone, 10 rows.
		assertEquals(10, Await.rows(list));
		scrollToEnd(list);
		// The scroll after the refresh loads page two again, not page three, so the paging counter
		// was reset.
		assertEquals("and the next page after it is page two", 20, Await.rows(list));
	}
}
