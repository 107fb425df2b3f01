// Stand-in for ShareSDK's Platform: sign-in completes with the openid in system property td.oauth.<name>,
// and without it the platform reports that its client is not installed.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import java.util.HashMap;
import java.util.UUID;

public class Platform {
	private static final int ACTION_USER_INFOR = 8;
	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public boolean isValid() {
		return db.get("token") != null;
	}

	public void removeAccount() {
		db.values.clear();
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Authorises and reads the account's own profile (user null); the answer comes on the main thread. */
	public void showUser(String user) {
		final String openid = System.getProperty("td.oauth." + name);
		final HashMap<String, Object> res = new HashMap<>();
		if (openid != null) {
			db.values.put("token", UUID.randomUUID().toString());
			db.values.put("refresh_token", UUID.randomUUID().toString());
			db.values.put("userID", openid);
			db.values.put("nickname", name + openid);
			db.values.put("gender", "0");
			db.values.put("icon", "");
			res.put("openid", openid);
			res.put("unionid", openid);
			res.put("nickname", db.get("nickname"));
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (openid != null) {
					listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
				} else if (name.equals(Wechat.NAME)) {
					listener.onError(Platform.this, ACTION_USER_INFOR, new WechatClientNotExistException());
				} else {
					listener.onError(Platform.this, ACTION_USER_INFOR, new IllegalStateException(name + " client is not installed"));
				}
			}
		});
	}
}
