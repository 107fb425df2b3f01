/*
 * Shows a trade-detail screen: inflates a fixed layout and sets a fixed title, loading no data.
 */
package com.td.app.ui;

import android.os.Bundle;

import com.td.app.R;

public class TradeDetailActivity extends ModelAcitivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_detail);
        setTitle("已出售的技能");
    }
}
