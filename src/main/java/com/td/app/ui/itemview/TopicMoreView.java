/*
 * Binds the expand or collapse footer of a distance group. When the group has not loaded more, the
 * footer shows the expand text and icon, and a tap posts a DistanceMoreEvent with the group. Once
 * more has loaded, it shows the collapse text and icon, and taps do nothing.
 */
package com.td.app.ui.itemview;

import android.view.View;
import android.widget.TextView;

import com.td.app.R;
import com.td.app.bean.response.DistanceInfo;
import com.td.app.eventbus.DistanceMoreEvent;

import zjz.baselibrary.BusProvider;
import zjz.baselibrary.adpter.handler.SimpleItemHandler;
import zjz.baselibrary.adpter.util.ViewHolder;

public class TopicMoreView extends SimpleItemHandler<DistanceInfo> {
    @Override
    public int getLayoutResId() {
        return R.layout.item_topic_more;
    }

    @Override
    public void onBindView(ViewHolder vh, final DistanceInfo data, int position) {
        super.onBindView(vh, data, position);
        View mainLL = vh.get(R.id.main_ll);
        TextView tvMore = vh.getTextView(R.id.tv_more);
        if (!data.isHasLoadMore()){
            tvMore.setText(R.string.topic_expand);
            tvMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_topic_expand, 0);
            mainLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BusProvider.getInstance().post(new DistanceMoreEvent(data));
                }
            });
        }else {
            tvMore.setText(R.string.topic_unexpand);
            tvMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_topic_unexpand, 0);
            // An empty listener is installed instead of leaving the old one, because a recycled
            // row may still hold a listener that posts the event for another group.
            mainLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
}
