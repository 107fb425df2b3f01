/*
 * Marks an address deletion; isDeleted stays false unless a sender sets it.
 */
package com.td.app.eventbus;

/**
 * 地址删除成功
 */

public class DeleteAddRessEvent {
    public boolean isDeleted = false;
}
