package com.td.app;

import android.os.Looper;

import static org.robolectric.Shadows.shadowOf;

/** Waiting until the app is quiet, so a test acts on the answers of all the requests it has sent. */
public final class Quiet {
	private Quiet() {
	}

	/**
	 * Idles the main looper until no HttpClient request is in flight and nothing is due on the looper
	 * (Await.until's bound). A request's thread posts its answer before it ends, so once no such thread
	 * lives, an idle looper has delivered every answer.
	 */
	public static void settle() {
		Await.until(() -> {
			shadowOf(Looper.getMainLooper()).idle();
			return !requestInFlight() && shadowOf(Looper.getMainLooper()).isIdle();
		});
	}

	/** Whether an HttpClient request thread still lives. */
	static boolean requestInFlight() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().startsWith("HttpClient ")) return true;
		}
		return false;
	}
}
