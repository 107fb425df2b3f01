// Stand-in for ShareSDK's PlatformDb: what a platform stores about the signed-in account.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
	final Map<String, String> values = new HashMap<>();

	public String get(String key) {
		return values.get(key);
	}
}
