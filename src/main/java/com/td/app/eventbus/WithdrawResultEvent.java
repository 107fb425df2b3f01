/*
 * Carries whether a withdrawal succeeded, given as the constructor's single argument.
 */
package com.td.app.eventbus;

/**
 * 提现结果回调事件
 */

public class WithdrawResultEvent {
    public WithdrawResultEvent(boolean isWithdrawSuccess) {
        this.isWithdrawSuccess = isWithdrawSuccess;
    }

    public boolean isWithdrawSuccess = false;
}
