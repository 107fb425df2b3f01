/*
 * Flags an update; isUpdate defaults to false until a sender sets it.
 */
package com.td.app.eventbus;

/**
 * 我的达人通知更新
 */

public class MyAttentionEvent {
    public boolean isUpdate = false;
}
