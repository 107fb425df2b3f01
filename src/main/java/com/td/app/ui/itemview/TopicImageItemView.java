/*
 * Binds one picture in a topic's image strip. A tap opens the zoom screen with the whole topic and
 * the tapped position, so that screen can show all the topic's pictures starting from this one.
 */
package com.td.app.ui.itemview;

import android.content.Intent;
import android.view.View;

import com.td.app.R;
import com.td.app.bean.response.TopicDetailInfo;
import com.td.app.bean.response.TopicImageBean;
import com.td.app.ui.PhotoZoomTopicActivity;
import com.td.app.utils.ImageLoaderUtil;

import zjz.baselibrary.adpter.handler.SimpleItemHandler;
import zjz.baselibrary.adpter.util.ViewHolder;

public class TopicImageItemView extends SimpleItemHandler<TopicImageBean>{
    /**
     * The topic passed to the zoom screen on click; the listener reads this field when it is
     * tapped, so a later setTopicDetailInfo also changes what earlier-bound rows open.
     */
    private TopicDetailInfo topicDetailInfo;

    public TopicImageItemView(TopicDetailInfo topicDetailInfo) {
        this.topicDetailInfo = topicDetailInfo;
    }

    public void setTopicDetailInfo(TopicDetailInfo topicDetailInfo) {
        this.topicDetailInfo = topicDetailInfo;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_topc_image;
    }

    @Override
    public void onBindView(final ViewHolder vh, TopicImageBean data, final int position) {
        super.onBindView(vh, data, position);
        ImageLoaderUtil.setImagDefault(data.getImgUrl(), vh.getImageView(R.id.iv));
        // Only the item marked as last shows the extra padding view, which gives the end of the
        // strip extra space.
        if (data.isLastIndex()){
            vh.get(R.id.view_last_padding).setVisibility(View.VISIBLE);
        }else {
            vh.get(R.id.view_last_padding).setVisibility(View.GONE);
        }
        vh.getImageView(R.id.iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter position is passed as the starting index, so it must match the
                // image's index within the topic's picture list.
                Intent intent = PhotoZoomTopicActivity.getIntent(vh.getContext(), topicDetailInfo, position);
                vh.getContext().startActivity(intent);
            }
        });
    }
}
