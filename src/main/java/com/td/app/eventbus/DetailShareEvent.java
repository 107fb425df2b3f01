/*
 * Carries no data; receiving an instance of this type is the signal.
 */
package com.td.app.eventbus;

/**
 * 技能详情分享
 */

public class DetailShareEvent {
    public DetailShareEvent() {
    }
}
