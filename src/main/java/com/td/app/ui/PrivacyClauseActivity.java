/*
 * Shows the privacy clause layout and sets the screen title; the activity does nothing else.
 */
package com.td.app.ui;

import android.os.Bundle;

import com.td.app.R;

public class PrivacyClauseActivity extends ModelAcitivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_clause);
        setTitle("隐私条款");
    }

}
