/*
 * Binds one leave-message row: the two header images, nickname, date, the topic's remark and the
 * reply text. Tapping the response label posts a SencCommentEvent with isShow set to true and the
 * row's position on the shared bus. A subscriber can use it to open a comment input for that row;
 * the item view sends no request itself.
 */
package com.td.app.ui.itemview;

import android.view.View;

import com.td.app.R;
import com.td.app.bean.response.MyLeaveMessageListResponse;
import com.td.app.eventbus.SencCommentEvent;
import com.td.app.utils.ImageLoaderUtil;

import zjz.baselibrary.BusProvider;
import zjz.baselibrary.adpter.handler.SimpleItemHandler;
import zjz.baselibrary.adpter.util.ViewHolder;

public class MyLeaveMessageItemView extends SimpleItemHandler<MyLeaveMessageListResponse.MyLeaveMessageEntity> {
    @Override
    public int getLayoutResId() {
        return R.layout.item_my_leave_message;
    }

    @Override
    public void onBindView(ViewHolder holder, MyLeaveMessageListResponse.MyLeaveMessageEntity data, final int position) {
        super.onBindView(holder, data, position);
        ImageLoaderUtil.setHeanderImage(data.getHeaderurl(),holder.getImageView(R.id.iv_header));
        ImageLoaderUtil.setImagDefault(data.getUsercodeheaderurl(),holder.getImageView(R.id.iv_topic_header));
        holder.getTextView(R.id.tv_nicky).setText(data.getNickname());
        holder.getTextView(R.id.tv_date).setText(data.getAdddatetime());
        holder.getTextView(R.id.tv_topic_content).setText(data.getRemark());
        holder.getTextView(R.id.tv_leave_message_context).setText(data.getReplyRemark());
        holder.getTextView(R.id.tv_response).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SencCommentEvent event=new SencCommentEvent();
                event.isShow = true;
                event.position = position;
                BusProvider.getInstance().post(event);
            }
        });
    }
}
