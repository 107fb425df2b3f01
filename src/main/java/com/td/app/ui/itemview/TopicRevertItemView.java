/*
 * Binds one top-level reply on a topic: avatar, name, time, floor number and content. Tapping the
 * avatar or the name opens the replier's profile. Tapping the content or the reply button posts a
 * TopicReplyEvent with this reply, which bus listeners use to reply to it, so both actions act
 * alike.
 */
package com.td.app.ui.itemview;

import android.content.Intent;
import android.view.View;

import com.td.app.R;
import com.td.app.bean.request.TopicRevertItem;
import com.td.app.eventbus.TopicReplyEvent;
import com.td.app.ui.HeActivity;
import com.td.app.utils.ImageLoaderUtil;

import zjz.baselibrary.BusProvider;
import zjz.baselibrary.adpter.handler.SimpleItemHandler;
import zjz.baselibrary.adpter.util.ViewHolder;

public class TopicRevertItemView extends SimpleItemHandler<TopicRevertItem> {
    @Override
    public int getLayoutResId() {
        return R.layout.item_topic_revert_item;
    }

    @Override
    public void onBindView(final ViewHolder vh, final TopicRevertItem data, int position) {
        super.onBindView(vh, data, position);
        ImageLoaderUtil.setHeanderImage(data.getHeadUrl(), vh.getImageView(R.id.iv_header));
        vh.getImageView(R.id.iv_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = HeActivity.newIntent(vh.getContext(),0, data.getUserCode());
                vh.getContext().startActivity(intent);
            }
        });
        vh.setTextView(R.id.tv_user_name, data.getUserName());
        // The reply time is shown in the view with id tv_distance, the same id other rows use for
        // distance.
        vh.setTextView(R.id.tv_distance, data.getRevertTime());
        // The floor is shown after a bar, so floor 3 appears as "| 3".
        vh.setTextView(R.id.tv_floor_num, "| " + data.getFloor());
        vh.setTextView(R.id.tv_content, data.getRevertContent());
        vh.get(R.id.tv_user_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = HeActivity.newIntent(vh.getContext(),0, data.getUserCode());
                vh.getContext().startActivity(intent);
            }
        });
        vh.get(R.id.tv_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts this reply itself, unlike the nested reply rows, which post their parent.
                BusProvider.getInstance().post(new TopicReplyEvent(data));
            }
        });
        vh.get(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.getInstance().post(new TopicReplyEvent(data));
            }
        });
    }
}
