/*
 * Shows the static about layout inside the base frame and sets the title bar's text.
 */
package com.td.app.ui;

import android.os.Bundle;

import com.td.app.R;

public class AboutActivity extends ModelAcitivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitle("关于");
    }

}
