/*
 * Carries no data; the event's type alone is the signal.
 */
package com.td.app.eventbus;

/**
 * 技能详情返回
 */

public class DetailBackEvent {

    public DetailBackEvent() {

    }
}
