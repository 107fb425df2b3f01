/*
 * Shows the registration agreement layout and sets the screen title; the activity does nothing
 * else.
 */
package com.td.app.ui;

import android.os.Bundle;

import com.td.app.R;

public class RegisterProtocalActivity extends ModelAcitivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_protocal);
        setTitle("注册协议");
    }

}
