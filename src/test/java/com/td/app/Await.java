package com.td.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.td.app.bean.request.RegisterStepOneRequest;
import com.td.app.bean.request.RegisterStepThreeRequest;
import com.td.app.bean.request.UserLoginRequest;
import com.td.app.bean.response.UserInfo;
import com.td.app.engine.UserEngine;
import com.td.app.managers.GlobalParams;
import com.td.app.net.HttpClient;
import com.td.app.net.ParseHttpListener;
import com.td.app.utils.ExPreferenceManager;
import com.td.server.Backend;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import zjz.baselibrary.BusProvider;

import zjz.network.DataParse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the backend stand-in for a test, its database, taps, screens and lists, and waiting for the app's HTTP answers. */
public final class Await {
	private Await() {
	}

	/** Waits for requests still in flight and drops their answers, so no test gets another's. */
	private static void drain() {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && Quiet.requestInFlight(); ) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		ReflectionHelpers.<Handler>getStaticField(HttpClient.class, "MAIN").removeCallbacksAndMessages(null);
	}

	/**
	 * Starts the backend stand-in on a free port and points the app at it. The process-wide bus is
	 * made anew, so screens of earlier tests that never unregistered hear nothing of this one.
	 */
	public static Backend backend() {
		drain();
		ReflectionHelpers.setStaticField(BusProvider.class, "BUS",
				ReflectionHelpers.callConstructor(ReflectionHelpers.loadClass(Await.class.getClassLoader(), "zjz.baselibrary.BusProvider$MainThreadBus")));
		Backend backend = Backend.start(0);
		System.setProperty("td.baseUrl", backend.baseUrl());
		return backend;
	}

	/**
	 * Registers a phone with the stand-in through UserEngine (code asked, account created) and logs
	 * it in with password "secret1"; the user is then stored the way LoginAcitivity stores it.
	 */
	public static UserInfo login(Backend backend, String mobile) {
		UserEngine engine = new UserEngine();
		RegisterStepOneRequest one = new RegisterStepOneRequest();
		one.mobile = mobile;
		one.verifyType = 1;
		Result<Object> sent = new Result<>(Object.class);
		engine.registerStepOne(one, sent);
		sent.await();
		RegisterStepThreeRequest three = new RegisterStepThreeRequest();
		three.mobile = mobile;
		three.verifyCode = backend.verifyCode(mobile);
		three.pwd = "secret1";
		three.nickName = "用户" + mobile.substring(7);
		three.sex = "1";
		Result<Object> created = new Result<>(Object.class);
		engine.registerStepThree(three, created);
		created.await();
		Result<UserInfo> login = new Result<>(UserInfo.class);
		UserLoginRequest request = new UserLoginRequest();
		request.mobile = mobile;
		request.pwd = "secret1";
		engine.login(request, login);
		UserInfo user = login.await().data;
		ExPreferenceManager.saveUserInfo(user);
		GlobalParams.LOGIN_USER = user;
		return user;
	}

	/** Stops the stand-in and logs the user out, as each test's end. */
	public static void stop(Backend backend) {
		backend.stop();
		drain();
		logout();
	}

	/** Forgets the logged-in user, as logging out does. */
	public static void logout() {
		GlobalParams.LOGIN_USER = null;
		ExPreferenceManager.clear();
	}

	/** Runs SQL with parameters on the stand-in's database: the first column of the first row a query answers, else null. */
	public static String sql(Backend backend, String query, Object... args) {
		try (PreparedStatement ps = backend.db().prepareStatement(query)) {
			for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
			if (!ps.execute()) return null;
			try (ResultSet rs = ps.getResultSet()) {
				return rs.next() ? rs.getString(1) : null;
			}
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A tap, a second after the last one (the base screens drop quicker taps). */
	public static void click(View view) {
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void click(Activity a, int id) {
		click(a.findViewById(id));
	}

	/** A row view of a list (header excluded), as its adapter draws it. */
	public static View row(ListView list, int i) {
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	/** The rows a list shows, header and footer excluded. */
	public static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The visible texts under a view (a hint where a field is empty), one a line. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			out.append(text.getText().length() > 0 || text.getHint() == null ? text.getText() : text.getHint()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
		}
	}

	/** Waits for the next screen `from` starts, checks it is of class `type` and builds it. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		until(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(type, i).setup().get();
	}

	/** Puts a small picture where PhotoPickerActivity looks for photos. */
	public static void photo(String name) throws IOException {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Hands the result of a finished screen back to the one that started it. */
	public static void back(Activity from, Activity to) {
		assertTrue(from.isFinishing());
		Intent started = shadowOf(to).getNextStartedActivityForResult().intent;
		shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	/** Runs the main looper until the condition holds, for ten seconds at most. */
	public static void until(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/** A listener that keeps what the app's parse gives or the failure it reports. */
	public static class Result<T> extends ParseHttpListener<T> {
		private final Class<T> type;
		public T data;
		public boolean parsed;
		public Integer failCode;
		public String failMsg;

		public Result(Class<T> type) {
			this.type = type;
		}

		@Override
		protected T parseDateTask(String jsonData) {
			return DataParse.parseObjectJson(type, jsonData);
		}

		@Override
		protected void afterParseData(T t) {
			data = t;
			parsed = true;
		}

		@Override
		public void onFailure(int errCode, String errMsg) {
			failCode = errCode;
			failMsg = errMsg;
			super.onFailure(errCode, errMsg);
		}

		public Result<T> await() {
			until(() -> parsed || failCode != null);
			return this;
		}
	}
}
