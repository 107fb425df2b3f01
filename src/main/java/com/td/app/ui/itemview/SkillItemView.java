package com.td.app.ui.itemview;

import com.td.app.R;
import com.td.app.bean.response.SkillItemBean;
import com.td.app.utils.ImageLoaderUtil;

import zjz.baselibrary.adpter.handler.SimpleItemHandler;
import zjz.baselibrary.adpter.util.ViewHolder;

/**
 * Binds a SkillItemBean to one item_tab_skill row, showing the provider's avatar, the distance,
 * the skill title, the skill's explanation text and the price with its unit.
 */
public  class SkillItemView extends SimpleItemHandler<SkillItemBean> {
        @Override
        public int getLayoutResId() {
            return R.layout.item_tab_skill;
        }

        @Override
        public void onBindView(ViewHolder vh, SkillItemBean data, int position) {
            super.onBindView(vh, data, position);
            ImageLoaderUtil.setHeanderImage(data.getHeadUrl(),vh.getImageView(R.id.iv_header));
            vh.setTextView(R.id.tv_distance,data.getDistance());
            vh.setTextView(R.id.tv_skill_title,data.getSkillTitle());
            // The tv_skill_user view receives getSkillExplan, not a user name.
            vh.setTextView(R.id.tv_skill_user,data.getSkillExplan());
            // getPriceUnit supplies the whole price text, so no separate unit is joined here.
            vh.setTextView(R.id.tv_skill_price,data.getPriceUnit());
        }
    }
