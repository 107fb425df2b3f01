/*
 * Carries the chosen weekday's position index, set by the constructor.
 */
package com.td.app.eventbus;

/**
 * 选择可用时间周几事件
 */

public class WeekTimeEvent {
    public int position;

    public WeekTimeEvent(int position) {
        this.position = position;
    }
}
