/*
 * Same countdown pattern as OrderCounter, with a payment-time-remaining label. On finish it posts
 * the same OrderTimeOutEvent type, so a subscriber cannot tell from the event which counter
 * expired.
 */
package com.td.app.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.td.app.R;
import com.td.app.app.ExtendAppliction;
import com.td.app.eventbus.OrderTimeOutEvent;

import zjz.baselibrary.BusProvider;

public class PayCounter extends CountDownTimer {
    private TextView receive_verifi_btn;
    public boolean isTicking;
    public PayCounter(long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        this.receive_verifi_btn = button;
    }
    @Override
    public void onFinish() {
        isTicking=false;
        receive_verifi_btn.setText("支付剩余时间 ");
        receive_verifi_btn.setTextColor(ExtendAppliction.getInstance().getResources().getColor(R.color.title_color));
        receive_verifi_btn.setEnabled(true);
        OrderTimeOutEvent timeOutEvent = new OrderTimeOutEvent();
        timeOutEvent.isTimeout = true;
        BusProvider.getInstance().post(timeOutEvent);
    }
    @Override
    public void onTick(long millisUntilFinished) {
        // isTicking becomes true only on the first tick and false in onFinish, so it reads false
        // before the first tick.
        isTicking=true;
        receive_verifi_btn.setText("支付剩余时间"+ StringFromatUtils.fromatTimeStr(millisUntilFinished ));
    }
}
