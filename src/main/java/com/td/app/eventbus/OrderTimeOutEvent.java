/*
 * Flags an order whose remaining time reached zero; isTimeout defaults to false.
 */
package com.td.app.eventbus;

/**
 * 订单剩余时间为零事件
 */

public class OrderTimeOutEvent {

    public boolean isTimeout = false;
}
