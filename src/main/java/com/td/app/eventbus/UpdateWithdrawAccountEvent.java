/*
 * Flags changed withdrawal account info; isUpdate defaults to false.
 */
package com.td.app.eventbus;

/**
 * 更新设置中的账户信息
 */

public class UpdateWithdrawAccountEvent {
    public boolean isUpdate = false;
}
