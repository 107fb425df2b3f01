/*
 * Shows the auth-explain layout inside the base frame, with the title taken from a string
 * resource.
 */
package com.td.app.ui;

import android.os.Bundle;

import com.td.app.R;

public class AuthExplainActivity extends ModelAcitivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_explain);
        setTitle(R.string.title_auth_explain);
    }

}
