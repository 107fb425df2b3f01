/*
 * Order payment countdown. Each tick rewrites the TextView label with the remaining time formatted
 * by StringFromatUtils. onFinish restores the go-pay label, color and enabled state, then posts an
 * OrderTimeOutEvent with isTimeout set on the shared bus so subscribers can react to the expiry.
 */
package com.td.app.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.td.app.R;
import com.td.app.app.ExtendAppliction;
import com.td.app.eventbus.OrderTimeOutEvent;

import zjz.baselibrary.BusProvider;

public class OrderCounter extends CountDownTimer {
    private TextView receive_verifi_btn;
    public boolean isTicking;
    public OrderCounter(long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        this.receive_verifi_btn = button;
    }

    @Override
    public void onFinish() {
        isTicking=false;
        receive_verifi_btn.setText("去支付");
        receive_verifi_btn.setTextColor(ExtendAppliction.getInstance()
                .getResources().getColor(R.color.title_color));
        receive_verifi_btn.setEnabled(true);
        OrderTimeOutEvent timeOutEvent = new OrderTimeOutEvent();
        timeOutEvent.isTimeout = true;
        BusProvider.getInstance().post(timeOutEvent);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        isTicking=true;
        // Ticks change only the text. The enabled state and color stay as the caller set them
        // until onFinish.
        receive_verifi_btn.setText("去支付(" + StringFromatUtils.fromatTimeStr(millisUntilFinished) + ")");
    }
}
