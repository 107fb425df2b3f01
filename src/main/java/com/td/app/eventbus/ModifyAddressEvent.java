/*
 * Flags a successful address update; isModify defaults to false.
 */
package com.td.app.eventbus;

/**
 * 地址更新成功
 */

public class ModifyAddressEvent {
    public boolean isModify = false;
}
