package com.td.app.ui.adapter;

import android.content.Context;

/**
 * The sort choices of the nearby tabs. Rows 0 to 3 are posted as sort codes 0, 1, 3 and 4.
 */
public class PopOrderAdapter extends PopDiscoverAdapter {
    private static final String[] ORDERS = {"默认排序", "最新发布", "人气最高", "好评优先"};

    public PopOrderAdapter(Context context) {
        super(context, ORDERS);
    }
}
