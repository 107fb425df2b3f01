/*
 * Carries whether messages should refresh, set through the constructor.
 */
package com.td.app.eventbus;

/**
 * 刷新消息通知
 */

public class MessageRefreshEvent {

    public MessageRefreshEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh = false;
}
