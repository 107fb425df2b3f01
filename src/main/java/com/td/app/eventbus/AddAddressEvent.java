/*
 * Signals an added address; isAdded stays false until a sender sets it.
 */
package com.td.app.eventbus;

/**
 * 添加地址
 */

public class AddAddressEvent {

    public boolean isAdded = false;
}
