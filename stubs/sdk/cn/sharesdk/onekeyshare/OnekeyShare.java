// Stand-in for ShareSDK's OnekeyShare sheet: records the title and text it shares and reports completion.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

public class OnekeyShare {
	/** The last sheet shown. */
	public static OnekeyShare lastShown;

	public String title, text;

	// The sheet's look and its platforms do not matter here.
	public void setSilent(boolean silent) {
	}

	public void addHiddenPlatform(String name) {
	}

	public void setTheme(OnekeyShareTheme theme) {
	}

	public void setDialogMode() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void disableSSOWhenAuthorize() {
	}

	public void show(Context context) {
		lastShown = this;
		Log.i("OnekeyShare", "shared: " + title + " / " + text + " (complete)");
	}
}
