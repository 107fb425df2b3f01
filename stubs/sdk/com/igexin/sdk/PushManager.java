// Stand-in for the Getui push SDK's PushManager: keeps whether it is initialised and push is on; no push service.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
	private static final PushManager instance = new PushManager();
	private boolean initialized, pushOn;

	public static PushManager getInstance() {
		return instance;
	}

	public void initialize(Context context) {
		initialized = true;
	}

	public void turnOnPush(Context context) {
		pushOn = true;
	}

	public boolean isPushTurnedOn(Context context) {
		return pushOn;
	}

	public boolean bindAlias(Context context, String alias) {
		return true;
	}

	public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
		return initialized && taskid != null && messageid != null;
	}
}
