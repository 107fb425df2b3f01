/*
 * Countdown that locks a TextView while it runs. Each tick disables and greys the view and shows
 * the whole seconds left behind a resend label. onFinish re-enables it with the title color and
 * the plain resend label. Callers can check isTicking to see whether a countdown is in progress.
 */
package com.td.app.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.td.app.R;
import com.td.app.app.ExtendAppliction;

public class Counter  extends CountDownTimer {
    private TextView receive_verifi_btn;
    public boolean isTicking;
    public Counter(long millisInFuture, long countDownInterval,TextView button) {
        super(millisInFuture, countDownInterval);
        this.receive_verifi_btn = button;
    }

    @Override
    public void onFinish() {
        isTicking=false;
        System.out.println("finish code sending");
        receive_verifi_btn.setText("重发");
        receive_verifi_btn.setTextColor(ExtendAppliction.getInstance()
                .getResources().getColor(R.color.title_color));
        receive_verifi_btn.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // isTicking turns true only on the first tick, so it is false between start() and that
        // tick, and false again after onFinish.
        isTicking=true;
        receive_verifi_btn.setEnabled(false);
        receive_verifi_btn.setTextColor(ExtendAppliction.getInstance().getResources().getColor(R.color.gray));
        // Integer division truncates, so 59,999 ms left shows as 59s.
        receive_verifi_btn.setText("重发("+millisUntilFinished / 1000+"s)");
    }
}
