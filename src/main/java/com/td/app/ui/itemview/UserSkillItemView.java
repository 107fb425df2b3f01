/*
 * Binds one skill entry of a profile into the item_user_skill row: it shows the skill image,
 * title, price and sale count, and a click on the detail area opens the skill detail screen for
 * that skill's id.
 */
package com.td.app.ui.itemview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.td.app.R;
import com.td.app.bean.response.PersonCenterInfo;
import com.td.app.ui.SkillDetailActivity;
import com.td.app.utils.ImageLoaderUtil;

import zjz.baselibrary.adpter.handler.SimpleItemHandler;
import zjz.baselibrary.adpter.util.ViewHolder;

public class UserSkillItemView extends SimpleItemHandler<PersonCenterInfo.SkillListEntity> {

    /*获取布局资源*/
    @Override
    public int getLayoutResId() {
        return R.layout.item_user_skill;
    }

    /*绑定数据*/
    @Override
    public void onBindView(final ViewHolder vh, final PersonCenterInfo.SkillListEntity data, int position) {
        super.onBindView(vh, data, position);
        // The listener captures this bind's data, so re-binding a recycled row replaces the old
        // listener and a click opens the skill last bound to that row.
        vh.get(R.id.rl_skill_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to Activity, so this row must be hosted with an Activity
                // context or the click throws ClassCastException.
                final Intent it = SkillDetailActivity.getIntent(vh.getContext(), data.getSkillId());
                ((Activity) (vh.getContext())).startActivity(it);
            }
        });
        ImageLoaderUtil.setImagDefault(data.getSkillImg(), vh.getImageView(R.id.iv_header));
        vh.setTextView(R.id.tv_title, data.getSkillTitle());
        vh.setTextView(R.id.tv_price, data.getServicePrice());
        vh.setTextView(R.id.tv_sold_numbers, data.getSaleCount());
    }
}
