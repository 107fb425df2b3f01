/*
 * Binds one SkillChatBean message into the right-hand chat bubble layout. It applies the same rule
 * as the left-hand view for hiding repeated times, reading the previous message from the list
 * given to the constructor.
 */
package com.td.app.ui.itemview;

import android.view.View;
import android.widget.TextView;

import com.td.app.R;
import com.td.app.bean.response.SkillChatBean;
import com.td.app.utils.ImageLoaderUtil;

import java.util.List;

import zjz.baselibrary.adpter.handler.SimpleItemHandler;
import zjz.baselibrary.adpter.util.ViewHolder;

public class ChatRightItemView extends SimpleItemHandler<SkillChatBean> {

    private List mDataList;

    public ChatRightItemView(List datas) {
        this.mDataList = datas;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.item_chat_right;
    }

    @Override
    public void onBindView(ViewHolder vh, SkillChatBean data, int position) {
        super.onBindView(vh, data, position);
        vh.setTextView(R.id.tv_content, data.contennt);
        TextView tvTime = vh.getTextView(R.id.tv_time);
        // A time equal to the previous message's time hides the label; mDataList must match the
        // adapter's order for position - 1 to be that message.
        if (position > 0) {
            SkillChatBean preBean = (SkillChatBean) mDataList
                    .get(position - 1);
            if (preBean.time.equals(data.time)) {
                tvTime.setVisibility(View.GONE);
            } else {
                tvTime.setVisibility(View.VISIBLE);
            }
        }
        tvTime.setText(data.time);

        //模拟数据图片
        if (data.isImage) {
            vh.get(R.id.tv_content).setVisibility(View.GONE);
            vh.get(R.id.iv_image).setVisibility(View.VISIBLE);
            String url = "http://203.0.113.10:8081/UploadFiles/Skill/20160326/4900108146893920449.jpg";
            ImageLoaderUtil.setImagByRounded(url, vh.getImageView(R.id.iv_image), 40);
        } else {
            vh.get(R.id.tv_content).setVisibility(View.VISIBLE);
            vh.get(R.id.iv_image).setVisibility(View.GONE);
        }
    }
}
