/*
 * Gets the logged-in user from the in-memory GlobalParams.LOGIN_USER first, or else from
 * ExPreferenceManager, caching that into GlobalParams.
 */
package com.td.app.engine;

import com.td.app.bean.response.UserInfo;
import com.td.app.managers.GlobalParams;
import com.td.app.utils.ExPreferenceManager;

/**
 *
 * 用户信息实体
 */
public class UserEntityImpl {
    private static final String TAG = "UserEntityImpl";

    /**
     * 获取用户信息
     *
     * @return UserInfo
     */
    public static UserInfo getUserInfo() {
        if (GlobalParams.LOGIN_USER != null) {
            return GlobalParams.LOGIN_USER;
        } else if (ExPreferenceManager.getUserInfo() != null) {
            // Reads the preferences a second time and caches the result.
            GlobalParams.LOGIN_USER = ExPreferenceManager.getUserInfo();
            return GlobalParams.LOGIN_USER;
        }
        // Null means neither memory nor preferences hold a user.
        return null;
    }

}
