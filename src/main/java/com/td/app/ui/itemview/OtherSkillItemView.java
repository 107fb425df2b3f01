/*
 * Binds a skill item to the item_other_skill row, showing its title, its price and a rounded skill
 * image.
 */
package com.td.app.ui.itemview;

import com.td.app.R;
import com.td.app.bean.response.OtherSkillListEntity;

import zjz.baselibrary.adpter.handler.SimpleItemHandler;
import zjz.baselibrary.adpter.util.ViewHolder;
import zjz.baselibrary.utils.ImageLoaderUtils;

public class OtherSkillItemView extends SimpleItemHandler<OtherSkillListEntity> {
    @Override
    public int getLayoutResId() {
        return R.layout.item_other_skill;
    }

    @Override
    public void onBindView(ViewHolder vh, OtherSkillListEntity data, int position) {
        super.onBindView(vh, data, position);
        vh.setTextView(R.id.tv_skill_name, data.getSkillTitle());
        vh.setTextView(R.id.tv_skill_price, data.getSkillPrice());
        // 12 is the value handed to setRoundImageByPx for rounding the image's corners.
        ImageLoaderUtils.setRoundImageByPx(data.getSkillUrl(), vh.getImageView(R.id.iv_skill_image),12);
    }
}
