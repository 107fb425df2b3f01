package com.td.app.ui.itemview;

import android.view.View;

import com.td.app.R;
import com.td.app.bean.response.MessageItemBean;
import com.td.app.eventbus.ReplyMessageEvent;
import com.td.app.utils.ImageLoaderUtil;

import zjz.baselibrary.BusProvider;
import zjz.baselibrary.adpter.handler.SimpleItemHandler;
import zjz.baselibrary.adpter.util.ViewHolder;

/**
 * Renders one message left on a skill: the author's avatar, name, time and text. The floor number
 * is cleared and the nested reply block is always hidden. Tapping the reply control posts a
 * ReplyMessageEvent carrying this item on the bus, so whichever subscriber handles replies
 * receives the message being answered.
 */
public class SkillMessageItemView  extends SimpleItemHandler<MessageItemBean> {
        @Override
        public int getLayoutResId() {
            return R.layout.item_skill_message;
        }

        @Override
        public void onBindView(ViewHolder vh, final MessageItemBean data, int position) {
            super.onBindView(vh, data, position);
            ImageLoaderUtil.setHeanderImage(data.getHeadUrl(),vh.getImageView(R.id.iv_header));
            vh.setTextView(R.id.tv_user_name,data.getLeaveUser());
            vh.setTextView(R.id.tv_distance,data.getLeaveTime());
            // Setting an empty string clears any floor number left over from a recycled row.
            vh.setTextView(R.id.tv_floor_num,"");
            vh.setTextView(R.id.tv_content,data.getLeaveContent());
            // The nested reply area is always hidden here, so replies never show inside a message
            // row.
            vh.get(R.id.rl_child_revert).setVisibility(View.GONE);
            vh.get(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item is final so that the listener can capture it. The event carries the
                    // whole bean rather than just an id.
                    BusProvider.getInstance().post(new ReplyMessageEvent(data));
                }
            });
        }
    }
