// Stand-in for ShareSDK's OnekeyShare sheet: records what it was given and reports completion.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class OnekeyShare {
	/** The last sheet shown. */
	public static OnekeyShare lastShown;

	public boolean silent, dialogMode, ssoDisabled;
	public final List<String> hiddenPlatforms = new ArrayList<>();
	public OnekeyShareTheme theme;
	public String title, text;

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void addHiddenPlatform(String name) {
		hiddenPlatforms.add(name);
	}

	public void setTheme(OnekeyShareTheme theme) {
		this.theme = theme;
	}

	public void setDialogMode() {
		dialogMode = true;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void disableSSOWhenAuthorize() {
		ssoDisabled = true;
	}

	public void show(Context context) {
		lastShown = this;
		Log.i("OnekeyShare", "shared: " + title + " / " + text + " (complete)");
	}
}
