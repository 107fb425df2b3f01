/*
 * Wraps one DistanceInfo value, shaped like DistanceCloseEvent, for the farther case.
 */
package com.td.app.eventbus;

import com.td.app.bean.response.DistanceInfo;

/**
 * 附近速递距离更远的
 */

public class DistanceMoreEvent {

    public DistanceInfo data;

    public DistanceMoreEvent(DistanceInfo data) {
        this.data = data;
    }
}
