/*
 * Starts MainActivity under Robolectric against a local Backend and checks the bottom menu, the
 * five tabs and the rows each tab loads. It also checks the GPS-off dialog and the double back
 * press that leaves. Data is inserted straight into the backend's database through sql, user and
 * skill before start builds the activity. start keeps the ActivityController in a field, so stop
 * can pause, stop and destroy the activity before stopping the backend. The null check covers a
 * test that fails before start.
 */
package com.td.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.td.app.Await;
import com.td.app.R;
import com.td.app.bean.response.UserInfo;
import com.td.server.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.td.app.Await.click;
import static com.td.app.Await.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity: the bottom menu, its five tabs and the data each loads from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final Backend backend = Await.backend();
	private ActivityController<MainActivity> controller;

	@After
	public void stop() {
		if (controller != null) controller.pause().stop().destroy(); // the tabs leave the shared bus
		Await.stop(backend);
	}

	/** Runs SQL with parameters on the stand-in's database (data another job would create). */
	private void sql(String sql, Object... args) {
		Await.sql(backend, sql, args);
	}

	private void user(String code, String name, String address, double lat) throws Exception {
		// Mobile is "1390000000" plus the code's length, so u1 gets 13900000002 and u22 gets
		// 13900000003. Lng is always 118.09.
		sql("insert into Users(UserCode, Mobile, NickName, Address, Lat, Lng) values(?, ?, ?, ?, ?, 118.09)", code, "1390000000" + code.length(), name, address, lat);
	}

	private void skill(String title, double lat) throws Exception {
		// Every skill belongs to u1 and differs only in title and latitude.
		sql("insert into Skill(UserCode, Title, Price, Unit, Lat, Lng, AddDate) values('u1', ?, '50', '元/小时', ?, 118.09, '2026/12/01 10:00:00')", title, lat);
	}

	/** Picks row n of the drop-down list that the latest popup window shows. */
	private static void pick(int n) {
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) pop.getContentView().findViewById(R.id.lv_more);
		list.performItemClick(null, n, n);
		assertFalse(pop.isShowing());
	}

	private static void back(Activity activity) {
		// A full press, down then up, is sent through dispatchKeyEvent as a hardware back key
		// would arrive.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private MainActivity start(Intent intent) {
		// setup runs the activity through create, start and resume to visible; the controller is
		// kept for teardown.
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		return controller.get();
	}

	@Test
	public void opensOnTabAWithSkillsAndTopics() throws Exception {
		user("u1", "阿明", "", 24.48);
		// 修电脑 sits at 24.48 and 遛狗 at 24.60, about 0.12 × 111 ≈ 13 km farther north, so 修电脑 must
		// come first.
		skill("修电脑", 24.48);
		skill("遛狗", 24.60);
		sql("insert into Topic(UserCode, Title, Content, Lat, Lng, AddDate) values('u1', '', ?, 24.48, 118.09, '2026/12/01 10:00:00')", "路口新开了面包店");
		Context app = RuntimeEnvironment.getApplication();
		// Starting from the package's launcher intent also proves the manifest's launcher entry is
		// MainActivity.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		MainActivity main = start(launcher);
		View root = main.getWindow().getDecorView();
		// Polls until both the farther skill and the topic have arrived, so both asynchronous
		// loads are done before the snapshot.
		Await.until(() -> texts(root).contains("遛狗") && texts(root).contains("路口新开了面包店"));
		String shown = texts(root);
		assertTrue(shown, shown.contains("服务") && shown.contains("周边动态") && shown.contains("1km以内"));
		assertTrue("nearest first", shown.indexOf("修电脑") < shown.indexOf("遛狗"));
	}

	@Test
	public void menuShowsEachTabAndSendsALoggedOutUserToLogin() throws Exception {
		user("u1", "阿明", "福建省厦门市思明区", 24.48);
		user("u22", "北京老王", "北京市朝阳区", 39.9);
		// A null intent lets Robolectric supply a default one, so no tab index is passed and no
		// one is signed in.
		MainActivity main = start(null);
		View root = main.getWindow().getDecorView();

		click(main, R.id.tab_2);
		// Tab 2 must list both users, even u22 about 15 degrees of latitude away.
		Await.until(() -> texts(root).contains("北京老王") && texts(root).contains("阿明"));

		click(main, R.id.tab_3);
		// The post tab opens SelectPostActivity even when signed out.
		assertEquals(SelectPostActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		click(main, R.id.tab_4);
		// Signed out, the message tab starts LoginAcitivity and the selection stays on tab 2.
		assertEquals(LoginAcitivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.findViewById(R.id.tab_2).isSelected());

		// tab E through view injection: the bound login prompt shows, and its bound click opens login
		click(main, R.id.tab_5);
		assertTrue(texts(root).contains("我的"));
		assertEquals(View.VISIBLE, main.findViewById(R.id.login_layout).getVisibility());
		click(main, R.id.login_layout);
		assertEquals(LoginAcitivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		click(main, R.id.tab_1);
		// Fragments are found by the tags the activity gives them: A is shown, E hidden.
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("A").isVisible());
		assertFalse(main.getSupportFragmentManager().findFragmentByTag("E").isVisible());
	}

	@Test
	public void index4OpensMessagesAndTabEShowsTheProfile() throws Exception {
		UserInfo me = Await.login(backend, "13800138000");
		user("u1", "阿明", "", 24.48);
		skill("修电脑", 24.48);
		sql("insert into SkillMsg(SkillId, UserCode, PeerCode, Content, AddDate) values(1, 'u1', ?, ?, '2026/12/01 10:00:00')", me.getUserCode(), "明天有空吗");
		sql("insert into Notice(Recipient, UserCode, NoticeType, Title, Remark, AddDateTime) values(?, ?, '0', ?, ?, '2026/12/01 10:00:00')",
				me.getUserCode(), me.getUserCode(), "系统维护", "今晚十点维护");
		// An index extra of 4 opens straight onto the message tab, which must list the skill
		// thread from u1.
		MainActivity main = start(new Intent().putExtra("index", 4));
		View root = main.getWindow().getDecorView();
		Await.until(() -> texts(root).contains("明天有空吗"));
		assertTrue(main.findViewById(R.id.tab_4).isSelected());
		// rb_sys switches to system notices, where the seeded notice's remark appears.
		click(main, R.id.rb_sys);
		Await.until(() -> texts(root).contains("今晚十点维护"));

		click(main, R.id.tab_5);
		Await.until(() -> texts(root).contains(me.getNickName()));
		// Signed in, tab E shows the nickname and hides the login prompt.
		assertEquals(View.GONE, main.findViewById(R.id.login_layout).getVisibility());
	}

	@Test
	public void gpsOffShowsTheDialogAndBackTwiceLeaves() {
		Context app = RuntimeEnvironment.getApplication();
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// With both providers disabled, setup shows the GPS dialog.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		MainActivity main = start(null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(texts(dialog.getWindow().getDecorView()).contains("Gps未开启，是否打开?"));
		// Confirming closes the dialog and starts the system location settings screen.
		dialog.findViewById(R.id.confilm_item).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

		back(main);
		// The first back only toasts and keeps the activity; the second, sent with no clock
		// advance, finishes it.
		assertEquals(main.getString(R.string.toast_click_once_more), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		back(main);
		assertTrue(main.isFinishing());
	}
}
