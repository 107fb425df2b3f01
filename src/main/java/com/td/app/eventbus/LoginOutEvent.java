/*
 * Carries a forced-logout flag, islogout, which defaults to false.
 */
package com.td.app.eventbus;

/**
 * 被强制退出事件
 */

public class LoginOutEvent {

    public boolean islogout = false;
}
