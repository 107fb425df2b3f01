/*
 * Carries the login state in isLogin, false until a sender sets it.
 */
package com.td.app.eventbus;

/**
 * 登录监听事件
 */

public class LoginEvent {
    public boolean isLogin = false;
}
