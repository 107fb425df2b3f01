// Stand-in for the Getui push SDK's PushManager: keeps the state it is given; no push service.
package com.igexin.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PushManager {
	private static final PushManager instance = new PushManager();
	public boolean initialized, pushOn;
	public String alias;
	/** Feedback sent, as "taskid/messageid/actionid". */
	public final List<String> feedback = new ArrayList<>();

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
		this.alias = alias;
		return true;
	}

	public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
		if (!initialized || taskid == null || messageid == null) {
			return false;
		}
		feedback.add(taskid + "/" + messageid + "/" + actionid);
		return true;
	}
}
