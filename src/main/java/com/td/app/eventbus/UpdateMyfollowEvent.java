/*
 * Flags an update through isUpate, which defaults to false.
 */
package com.td.app.eventbus;

/**
 * 达人更新事件
 */

public class UpdateMyfollowEvent {

    public boolean isUpate = false;
}
