/*
 * Shows one Baidu PoiInfo result in the location search list, with the name as the title and the
 * address below. The binding matches the pick-location row but uses the item_search_location
 * layout.
 */
package com.td.app.ui.itemview;

import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.td.app.R;

import zjz.baselibrary.adpter.handler.SimpleItemHandler;
import zjz.baselibrary.adpter.util.ViewHolder;

public class SearchLocationIView extends SimpleItemHandler<PoiInfo> {
    @Override
    public int getLayoutResId() {
        return R.layout.item_search_location;
    }

    @Override
    public void onBindView(ViewHolder vh, PoiInfo data, int position) {
        super.onBindView(vh, data, position);
        TextView tvLocationInfo =vh.getTextView(R.id.tv_location_info);
        TextView tvLocTitle =vh.getTextView(R.id.tv_location_title);
        tvLocTitle.setText(data.name);
        tvLocationInfo.setText(data.address);
    }
}
