/*
 * Binds a String row to the item_tab_skill layout and adds nothing beyond the base handler's
 * binding.
 */
package com.td.app.ui.itemview;

import com.td.app.R;

import zjz.baselibrary.adpter.handler.SimpleItemHandler;
import zjz.baselibrary.adpter.util.ViewHolder;

public class TestItemView extends SimpleItemHandler<String> {
    @Override
    public int getLayoutResId() {
        return R.layout.item_tab_skill;
    }

    @Override
    public void onBindView(ViewHolder vh, String data, int position) {
        super.onBindView(vh, data, position);
    }
}
