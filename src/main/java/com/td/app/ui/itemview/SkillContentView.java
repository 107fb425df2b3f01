/*
 * Binds a SkillDetailInfo to the header card of the skill detail screen. It fills the provider's
 * avatar, name, authentication text, distance and address, together with the skill's price, title
 * and description. Tapping the user area opens HeActivity for that user. The follow button and
 * gender icon are always hidden, and the buy count appears only when it is positive.
 */
package com.td.app.ui.itemview;

import android.content.Intent;
import android.view.View;

import com.td.app.R;
import com.td.app.bean.response.SkillDetailInfo;
import com.td.app.ui.HeActivity;
import com.td.app.utils.ImageLoaderUtil;

import zjz.baselibrary.adpter.handler.SimpleItemHandler;
import zjz.baselibrary.adpter.util.ViewHolder;

public  class SkillContentView extends SimpleItemHandler<SkillDetailInfo> {
        @Override
        public int getLayoutResId() {
            return R.layout.item_skill_content2;
        }

        @Override
        public void onBindView(final ViewHolder vh, final SkillDetailInfo data, int position) {
            super.onBindView(vh, data, position);
           //头像
            ImageLoaderUtil.setHeanderImage(data.getHeadUrl(), vh.getImageView(R.id.iv_header));
            vh.get(R.id.rl_detail_user).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The skill owner's user id is passed to HeActivity.newIntent along with the
                    // constant 0.
                    Intent intent = HeActivity.newIntent(vh.getContext(),  0,data.getUserId());
                    vh.getContext().startActivity(intent);
                }
            });
            vh.get(R.id.tv_follow).setVisibility(View.GONE);
            vh.setTextView(R.id.tv_price, data.getServicePrice()+data.getServiceUnit());
            vh.setTextView(R.id.tv_title, data.getSkillTitle());
            vh.setTextView(R.id.tv_content, data.getDescription());
            vh.setTextView(R.id.tv_user_name, data.getUserName());
            vh.setTextView(R.id.iv_auth, data.getIsAuthenticate());
            // The "/" literal forces string concatenation, so a distance of "1.2km" and an address
            // of "A" show as "1.2km/A".
            vh.setTextView(R.id.tv_distance, data.getDistance() + "/" + data.getAddrsss());
            // The VISIBLE and GONE branches are both needed because recycled rows keep their
            // previous visibility. A count of 0 or less hides the label, while 3 shows it
            // formatted through R.string.format_buy_count.
            if (data.getBuyCount() > 0){
                vh.setTextView(R.id.tv_buy_count,vh.getContext().getResources().getString(R.string.format_buy_count,data.getBuyCount()));
                vh.get(R.id.tv_buy_count).setVisibility(View.VISIBLE);
            }else {
                vh.get(R.id.tv_buy_count).setVisibility(View.GONE);
            }
            //性别
            vh.get(R.id.iv_gender).setVisibility(View.GONE);
        }
    }
