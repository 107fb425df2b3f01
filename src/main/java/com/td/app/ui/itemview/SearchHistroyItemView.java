/*
 * Row handler for search history strings. It reuses the item_search_skill layout but adds nothing
 * to the base binding.
 */
package com.td.app.ui.itemview;

import com.td.app.R;

import zjz.baselibrary.adpter.handler.SimpleItemHandler;
import zjz.baselibrary.adpter.util.ViewHolder;

public class SearchHistroyItemView extends SimpleItemHandler<String> {
    @Override
    public int getLayoutResId() {
        return R.layout.item_search_skill;
    }

    @Override
    public void onBindView(ViewHolder vh, String data, int position) {
        // The String item is not written to any view here, so only whatever the base class binds
        // is shown.
        super.onBindView(vh, data, position);
    }
}
