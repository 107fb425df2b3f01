/*
 * Binds one evaluation of a skill: the reviewer's avatar, name, time and text, an optional reply
 * block and a five-star rating. The reply block appears only when the evaluation carries a reply
 * user code. The stars are reset to empty and then filled according to the rating. Every field is
 * rewritten on each bind, so recycled rows start clean.
 */
package com.td.app.ui.itemview;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.td.app.R;
import com.td.app.bean.response.EvalutaionInfoBean;
import com.td.app.utils.ImageLoaderUtil;

import zjz.baselibrary.adpter.handler.SimpleItemHandler;
import zjz.baselibrary.adpter.util.ViewHolder;

public  class SkillEvalutionItemView extends SimpleItemHandler<EvalutaionInfoBean> {
    @Override
    public int getLayoutResId() {
        return R.layout.item_skill_evalutaion;
    }

    @Override
    public void onBindView(ViewHolder vh, EvalutaionInfoBean data, int position) {
        super.onBindView(vh, data, position);
        ImageLoaderUtil.setHeanderImage(data.getHeadUrl(), vh.getImageView(R.id.iv_header));
        // The reply avatar is loaded even when the reply block ends up hidden below.
        ImageLoaderUtil.setHeanderImage(data.getReplyHeadUrl(),vh.getImageView(R.id.iv_replay_header));
        // TextUtils.isEmpty already covers null and "", so a null code never reaches equals. Any
        // non-empty code shows the block.
        if(TextUtils.isEmpty(data.getReplyUserCode())||data.getReplyUserCode().equals("")){
            //没有追评
            vh.get(R.id.rl_child_revert).setVisibility(View.GONE);
        } else {
            vh.get(R.id.rl_child_revert).setVisibility(View.VISIBLE);
        }
        vh.setTextView(R.id.tv_user_name, data.getUserName());
        vh.setTextView(R.id.tv_distance, data.getEvaluationTime());
        vh.setTextView(R.id.tv_content, data.getEvaluationContent());
        // The reply texts are set whether or not the block is visible, so a hidden block still
        // holds the current item's values.
        vh.setTextView(R.id.tv_chi_username, data.getReplyName());
        vh.setTextView(R.id.tv_reply_time, data.getReplyTime());
        vh.setTextView(R.id.tv_reply_content, data.getReplyContent());
        ImageView xing1 = vh.getImageView(R.id.iv_xing1);
        ImageView xing2 = vh.getImageView(R.id.iv_xing2);
        ImageView xing3 = vh.getImageView(R.id.iv_xing3);
        ImageView xing4 = vh.getImageView(R.id.iv_xing4);
        ImageView xing5 = vh.getImageView(R.id.iv_xing5);
        // Resetting all five stars first is required because a recycled row may still show a
        // higher rating from the item it held before.
        xing1.setImageResource(R.drawable.ic_unevalution);
        xing2.setImageResource(R.drawable.ic_unevalution);
        xing3.setImageResource(R.drawable.ic_unevalution);
        xing4.setImageResource(R.drawable.ic_unevalution);
        xing5.setImageResource(R.drawable.ic_unevalution);
        // A rating on either the 1–5 scale or the 20–100 scale is accepted, e.g. 3 and 60 both
        // fill three stars. Any other value fills none: all five start empty on each bind.
        if (data.getStar() ==1||data.getStar() ==20){
            // Only the first star is filled for 1 or 20. Each later branch fills one more star in
            // order, up to all five for 5 or 100.
            xing1.setImageResource(R.drawable.ic_evalution);
        }else if (data.getStar() ==2||data.getStar() ==40){
            xing1.setImageResource(R.drawable.ic_evalution);
            xing2.setImageResource(R.drawable.ic_evalution);
        }else if (data.getStar() ==3||data.getStar() ==60){
            xing1.setImageResource(R.drawable.ic_evalution);
            xing2.setImageResource(R.drawable.ic_evalution);
            xing3.setImageResource(R.drawable.ic_evalution);
        }else if (data.getStar() ==4||data.getStar() ==80){
            xing1.setImageResource(R.drawable.ic_evalution);
            xing2.setImageResource(R.drawable.ic_evalution);
            xing3.setImageResource(R.drawable.ic_evalution);
            xing4.setImageResource(R.drawable.ic_evalution);
        }else if (data.getStar() ==5||data.getStar() ==100){
            xing1.setImageResource(R.drawable.ic_evalution);
            xing2.setImageResource(R.drawable.ic_evalution);
            xing3.setImageResource(R.drawable.ic_evalution);
            xing4.setImageResource(R.drawable.ic_evalution);
            xing5.setImageResource(R.drawable.ic_evalution);
        }
    }
}
