/*
 * Tests the profile tab of MainActivity, the fragment tagged "E", and the screens opened from its
 * rows: the row routing, nickname, sex, avatar, identity check and logout. tabE() logs in the
 * seeded user, opens tab 5 and waits for the name label, so every test starts from a loaded
 * profile. Views inside the fragment are reached through tabE(int), and views of an activity
 * through text(), which SettingTest also imports. pickPicture() places a picture file, picks it in
 * PhotoPickerActivity and returns to the caller, the way a user choosing a photo would.
 */
package com.td.app.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.td.app.Await;
import com.td.app.R;
import com.td.app.managers.GlobalParams;
import com.td.app.ui.AuthExplainActivity;
import com.td.app.ui.LoginAcitivity;
import com.td.app.ui.MainActivity;
import com.td.app.ui.ModifyNickNameActivity;
import com.td.app.ui.ModifySexActivity;
import com.td.app.ui.PersonAuthActivity;
import com.td.app.ui.PersonInfoActivity;
import com.td.app.ui.PhotoPickerActivity;
import com.td.app.ui.SettingActivity;
import com.td.app.ui.SettingPhotoActivity;
import com.td.server.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.td.app.Await.click;
import static com.td.app.Await.next;
import static com.td.app.Await.sql;
import static com.td.app.account.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J10-J15: tab E, the profile edits reached from it, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	/**
	 * A new test instance is created per test, so this backend belongs to one test and is stopped
	 * in stop().
	 */
	private final Backend backend = Await.backend();
	/**
	 * Set in tabE() before each test; the row clicks and the fragment lookups all go through it.
	 */
	private MainActivity main;

	@Before
	public void tabE() {
		Await.login(backend, "13800138000");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.tab_5);
		// Polls until the name label reads 用户8000, the name the test expects for the seeded
		// mobile, so the tab's data has arrived before any test runs.
		Await.until(() -> "用户8000".equals(text(main, R.id.tv_user_name)));
	}

	@After
	public void stop() {
		Await.stop(backend);
	}

	/** A view of tab E (UserFragment). */
	private View tabE(int id) {
		// Looks inside the fragment's own view, because the tab's rows belong to UserFragment and
		// not to the activity layout. It throws NullPointerException if no fragment is tagged "E".
		return main.getSupportFragmentManager().findFragmentByTag("E").getView().findViewById(id);
	}

	static String text(Activity a, int id) {
		TextView view = a.findViewById(id);
		// Answers null instead of throwing when the id is not in the layout, so Await.until can
		// poll before the view exists.
		return view == null ? null : view.getText().toString();
	}

	/** A picture in the device's Pictures folder, then PhotoPickerActivity opened by `from` picks it. */
	static void pickPicture(Activity from, int color) throws Exception {
		// The file name comes from the signed int, so 0xff3366cc gives "p-13408564.png". Different
		// colors therefore give different files.
		Await.photo("p" + color + ".png");
		PhotoPickerActivity picker = next(from, PhotoPickerActivity.class);
		GridView grid = picker.findViewById(R.id.gv_photos);
		// Clicking the grid's first child picks the first listed picture.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// Await.back returns from the picker to from, so the calling screen receives the picked
		// picture.
		Await.back(picker, from);
	}

	@Test
	public void tabEShowsProfileAndOpensEachRow() {
		// Before any change, the identity label shows 未认证.
		assertEquals("未认证", text(main, R.id.tv_identity));
		// Inserts one topic for the logged-in user directly. Switching to tab 2 and back makes tab
		// E reload, so the topic count becomes 1.
		sql(backend, "insert into Topic(UserCode, Content, Title, AddDate) values(?,?,?,?)",
				GlobalParams.LOGIN_USER.getUserCode(), "内容", "标题", "2026/12/17 10:00:00");
		click(main, R.id.tab_2);
		click(main, R.id.tab_5);
		Await.until(() -> "1".equals(text(main, R.id.tv_topic_nums)));
		assertEquals("0", text(main, R.id.tv_skill_nums));
		// rows and screens are parallel arrays: clicking rows[i] must start screens[i]. For
		// example, btn_back opens MoreActivity and photo_layout opens SettingPhotoActivity.
		int[] rows = {R.id.btn_back, R.id.btn_right, R.id.skill_layout, R.id.topic_layout, R.id.fans_layout,
				R.id.my_order_layout, R.id.my_wallet_layout, R.id.favorities_layout, R.id.my_followered_layout,
				R.id.identity_layout, R.id.photo_layout};
		String[] screens = {"MoreActivity", "SettingActivity", "MySkillActivity", "MyTopicActivity", "MyAttentionActivity",
				"MyOrderActivity", "WalletActivity", "MyFavoritiesActivity", "MyFollowActivity", "PersonAuthActivity",
				"SettingPhotoActivity"};
		for (int i = 0; i < rows.length; i++) {
			click(tabE(rows[i]));
			// getNextStartedActivity removes the intent it returns, so each loop turn sees only
			// the activity its own click started.
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals("com.td.app.ui." + screens[i], started.getComponent().getClassName());
		}
	}

	@Test
	public void changesNicknameAndTabEShowsIt() {
		click(tabE(R.id.btn_right));
		SettingActivity setting = next(main, SettingActivity.class);
		click(setting, R.id.rl_nicky);
		ModifyNickNameActivity modify = next(setting, ModifyNickNameActivity.class);
		// An empty nickname is refused locally, so the toast is asserted without waiting.
		type(modify, R.id.et_nicky, "");
		click(modify, R.id.btn_commit);
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		type(modify, R.id.et_nicky, "新名字");
		click(modify, R.id.btn_commit);
		// The screen finishing marks a successful save.
		Await.until(modify::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// Moving to tab 1 directly and then clicking tab_5 makes tab E show again and fetch the
		// new name.
		main.showContentIndex(R.id.tab_1);
		click(main, R.id.tab_5);
		Await.until(() -> "新名字".equals(text(main, R.id.tv_user_name)));
		// Checks the stored NickName as well as the label.
		assertEquals("新名字", sql(backend, "select NickName from Users where Mobile='13800138000'"));
	}

	@Test
	public void sexChoiceReturnsToPersonInfo() {
		// PersonInfoActivity is built on its own, with the logged-in user from tabE().
		PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
		click(info, R.id.sex_layout);
		ModifySexActivity sex = next(info, ModifySexActivity.class);
		click(sex, R.id.female);
		// Await.back returns the chosen sex to info, and tv_sex must then read 女.
		Await.back(sex, info);
		assertEquals("女", text(info, R.id.tv_sex));
	}

	@Test
	public void changesAvatarThroughPhotoSheet() throws Exception {
		click(tabE(R.id.photo_layout));
		SettingPhotoActivity sheet = next(main, SettingPhotoActivity.class);
		click(sheet, R.id.tv_pick_photo);
		// Picks a picture for the avatar sheet, which then returns to main. The upload result
		// shows up later as a toast.
		pickPicture(sheet, 0xff3366cc);
		Await.back(sheet, main);
		Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
		// HeadUrl must start with the backend's baseUrl(), so the stored avatar points at the
		// uploaded file on that backend.
		assertTrue(sql(backend, "select HeadUrl from Users where Mobile='13800138000'").startsWith(backend.baseUrl()));
	}

	@Test
	public void verifiesIdentityWithTwoPictures() throws Exception {
		click(tabE(R.id.identity_layout));
		PersonAuthActivity auth = next(main, PersonAuthActivity.class);
		click(auth, R.id.btn_right);
		next(auth, AuthExplainActivity.class);
		type(auth, R.id.et_auth_name, "林小");
		// The two ID numbers differ only in their last character. The first must be refused and
		// the second accepted, so the final check character decides.
		type(auth, R.id.et_id_card, "110105194912310021");
		click(auth, R.id.btn_commit);
		assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
		type(auth, R.id.et_id_card, "11010519491231002X");
		click(auth, R.id.btn_commit);
		// With a valid number but no pictures, the commit stops at the missing-photos toast.
		assertEquals("请选择身份证正面和反面照片", ShadowToast.getTextOfLatestToast());
		// Each image view opens its own picker. The two colors give two separate picture files for
		// front and back.
		click(auth, R.id.iv_idcard_front);
		pickPicture(auth, 0xffcc3333);
		click(auth, R.id.iv_idcard_back);
		pickPicture(auth, 0xff33cc33);
		click(auth, R.id.btn_commit);
		Await.until(auth::isFinishing);
		assertEquals("个人认证资料上传成功", ShadowToast.getTextOfLatestToast());
		// After the upload, Identified for the user reads 1.
		assertEquals("1", sql(backend, "select Identified from Users where Mobile='13800138000'"));
	}

	@Test
	public void logsOutAndTabEAsksToLogIn() {
		click(tabE(R.id.btn_right));
		SettingActivity setting = next(main, SettingActivity.class);
		click(setting, R.id.btn_logout);
		// Logging out starts LoginAcitivity from the settings screen.
		next(setting, LoginAcitivity.class);
		// After logout, tab E shows login_layout, and a row such as skill_layout sends the user to
		// LoginAcitivity instead of its own screen.
		assertEquals(View.VISIBLE, tabE(R.id.login_layout).getVisibility());
		click(tabE(R.id.skill_layout));
		next(main, LoginAcitivity.class);
	}
}
