/*
 * Wraps one DistanceInfo value, stored as passed in, for the nearer case.
 */
package com.td.app.eventbus;

import com.td.app.bean.response.DistanceInfo;

/**
 * 附近速递距离最近的
 */

public class DistanceCloseEvent {

    public DistanceInfo data;

    public DistanceCloseEvent(DistanceInfo data) {
        this.data = data;
    }
}
