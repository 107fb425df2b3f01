/*
 * Shows the notification-message screen: onCreate sets its layout and title, and the click handler
 * required by View.OnClickListener has an empty body, so clicks routed here do nothing.
 */
package com.td.app.ui;

import android.os.Bundle;
import android.view.View;

import com.td.app.R;

public class NotificationMsgActivity extends ModelAcitivity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_msg);
        setTitle("通知消息");
    }

    @Override
    public void onClick(View v) {

    }
}
