/*
 * Carries whether a phone was bound, set directly by the constructor.
 */
package com.td.app.eventbus;

/**
 * 绑定和换绑的回调
 */

public class BindPhoneEvent {
    public boolean isbind = false;

    public BindPhoneEvent(boolean isbind) {
        this.isbind = isbind;
    }
}
