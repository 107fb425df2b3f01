package com.td.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.td.app.app.ExtendAppliction;
import com.td.app.bean.response.UserInfo;

/**
 * The app's preferences: the signed-in user (as JSON; a later "key_nickname" overrides its
 * nickname) and loose values. Doubles are kept as their long bits.
 */
public class ExPreferenceManager {
    private static final String NAME = "td_preferences";
    private static final String KEY_USER = "key_user_info";
    private static final String KEY_NICKNAME = "key_nickname";

    private static SharedPreferences prefs() {
        return ExtendAppliction.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveUserInfo(UserInfo userInfo) {
        prefs().edit().putString(KEY_USER, new Gson().toJson(userInfo)).remove(KEY_NICKNAME).apply();
    }

    /** The stored user, or null when none is stored. */
    public static UserInfo getUserInfo() {
        UserInfo userInfo = new Gson().fromJson(prefs().getString(KEY_USER, null), UserInfo.class);
        String nickName = prefs().getString(KEY_NICKNAME, null);
        if (userInfo != null && nickName != null) {
            userInfo.setNickName(nickName);
        }
        return userInfo;
    }

    public static void clear() {
        prefs().edit().clear().apply();
    }

    public static void saveValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void saveValue(String key, double value) {
        prefs().edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    /** 0 when the key is absent. */
    public static double getDoubleValue(String key) {
        return Double.longBitsToDouble(prefs().getLong(key, Double.doubleToRawLongBits(0)));
    }
}
