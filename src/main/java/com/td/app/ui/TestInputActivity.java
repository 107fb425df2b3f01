/*
 * Shows the test-input layout in a plain FragmentActivity, with no title or other setup.
 */
package com.td.app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.td.app.R;

public class TestInputActivity extends FragmentActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test_input);

    }
}
