package com.td.app.ui.itemview;

import android.view.View;

import com.td.app.R;
import com.td.app.bean.response.SkillImgBean;
import com.td.app.utils.ImageLoaderUtil;

import zjz.baselibrary.adpter.handler.SimpleItemHandler;
import zjz.baselibrary.adpter.util.ViewHolder;

/**
 * Shows one skill image in the image strip. A padding view after the image appears only on the
 * item flagged as the last one, which adds trailing space after the final image.
 */
public class SkillImageItemView extends SimpleItemHandler<SkillImgBean> {
    @Override
    public int getLayoutResId() {
        return R.layout.item_skill_image;
    }

    @Override
    public void onBindView(ViewHolder vh, SkillImgBean data, int position) {
        super.onBindView(vh, data, position);
        ImageLoaderUtil.setImagDefault(data.getImgUrl(),vh.getImageView(R.id.iv));
        if (data.isLastIndex()){
            // The padding is also set back to GONE for other items, so a recycled row that was
            // last before does not keep the extra space.
            vh.get(R.id.view_last_padding).setVisibility(View.VISIBLE);
        }else {
            vh.get(R.id.view_last_padding).setVisibility(View.GONE);
        }
    }
}
