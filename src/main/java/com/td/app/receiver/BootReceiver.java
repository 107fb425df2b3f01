/*
 * Starts push delivery when the receiver fires: it logs a debug line, initializes the push manager
 * with the application context, then turns push on.
 */
package com.td.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.td.app.utils.LogUtil;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.d("test","BootReceiver");
		PushManager.getInstance().initialize(context.getApplicationContext());
		PushManager.getInstance().turnOnPush(context);
	}

}
