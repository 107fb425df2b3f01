/*
 * Shows a fixed layout under a fixed title and has no further behaviour.
 */
package com.td.app.ui;

import android.os.Bundle;

import com.td.app.R;

public class ContractUsActivity extends ModelAcitivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_us);
        setTitle("联系我们");
    }

}
