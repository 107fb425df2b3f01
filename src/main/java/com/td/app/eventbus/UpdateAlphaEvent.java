/*
 * Carries one float alpha value, set by the constructor.
 */
package com.td.app.eventbus;

/**
 * 设置alpha改变
 */
public class UpdateAlphaEvent {
    public float alpha;

    public UpdateAlphaEvent(float alpha) {
        this.alpha = alpha;
    }
}
