/*
 * Binds a plain string, such as a distance heading, into the tv_distance view of the topic
 * distance title layout.
 */
package com.td.app.ui.itemview;

import com.td.app.R;

import zjz.baselibrary.adpter.handler.SimpleItemHandler;
import zjz.baselibrary.adpter.util.ViewHolder;

public class TopicDistanTitleView extends SimpleItemHandler<String> {
    @Override
    public int getLayoutResId() {
        return R.layout.item_topic_distance_title;
    }

    @Override
    public void onBindView(ViewHolder vh, String data, int position) {
        super.onBindView(vh, data, position);
        vh.setTextView(R.id.tv_distance, data);

    }
}
