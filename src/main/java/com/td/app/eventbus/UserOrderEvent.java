/*
 * Carries one keyword string, set by the constructor, after a booking succeeds.
 */
package com.td.app.eventbus;

/**
 * 用户预约成功
 */

public class UserOrderEvent {
    public String keyword;

    public UserOrderEvent(String keyword) {
        this.keyword = keyword;
    }
}
