/*
 * Carries whether order views should refresh, set by the constructor.
 */
package com.td.app.eventbus;

/**
 * 达人付款成功通知
 */

public class RefreshOrderEvent {
    public boolean isRefresh = false;

    public RefreshOrderEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
