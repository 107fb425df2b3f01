// Stand-in for the Umeng analytics SDK's MobclickAgent: keeps the state it is given; sends nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static boolean activityDurationTrack = true, onlineConfigUpdated;
	/** The page between onResume and onPause, else null. */
	public static String resumed;

	public static void openActivityDurationTrack(boolean track) {
		activityDurationTrack = track;
	}

	public static void updateOnlineConfig(Context context) {
		onlineConfigUpdated = true;
	}

	public static void onResume(Context context) {
		resumed = context.getClass().getName();
	}

	public static void onPause(Context context) {
		resumed = null;
	}
}
