/*
 * Shows one map search result (a Baidu PoiInfo) in the location-picking list, with the place name
 * as the title and its address underneath.
 */
package com.td.app.ui.itemview;

import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.td.app.R;

import zjz.baselibrary.adpter.handler.SimpleItemHandler;
import zjz.baselibrary.adpter.util.ViewHolder;

public class PickLocationIView extends SimpleItemHandler<PoiInfo> {
    @Override
    public int getLayoutResId() {
        return R.layout.item_pick_location;
    }

    @Override
    public void onBindView(ViewHolder vh, PoiInfo data, int position) {
        super.onBindView(vh, data, position);
        TextView tvLocationInfo =vh.getTextView(R.id.tv_location_info);
        TextView tvLocTitle =vh.getTextView(R.id.tv_location_title);
        // The name and address are read straight from PoiInfo's public fields and are not checked
        // first.
        tvLocTitle.setText(data.name);
        tvLocationInfo.setText(data.address);
    }
}
