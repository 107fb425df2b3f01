/*
 * Process-wide static fields holding the current user's session values and cached address list,
 * shared by any code that reads them.
 */
package com.td.app.managers;

import com.td.app.bean.response.AddressListInfo;
import com.td.app.bean.response.UserInfo;

import java.util.List;

/**
 * 全局参数
 */

public class GlobalParams {
    public static UserInfo LOGIN_USER = null;
    public static String ACCESS_TOCKEN = null;
    public static String USERNAME = null;
    public static String MOBILE = null;
    public static String IP = null;

    public static String FOLLOWERED_USERCODE = null;//当前关注的达人的code

    public static List<AddressListInfo.DataEntity> ADDRESSLIST = null;

    /**
     * This resets only the session fields; LOGIN_USER, IP and FOLLOWERED_USERCODE keep their
     * values.
     */
    public static void clearUserInfo() {
        ACCESS_TOCKEN = null;
        USERNAME = null;
        MOBILE = null;
        ADDRESSLIST = null;
    }
}
