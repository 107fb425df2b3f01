/*
 * Binds the opening post of a topic detail screen into the skill-content layout. It hides the
 * service, tag, title and gender parts of that layout and fills in the author's avatar, name,
 * text, distance and publish time. The follow button depends on getIsAttention and on whether the
 * logged-in user wrote the post. A follow tap sends a request with no callback and hides the
 * button, and a tap on the avatar opens the author's profile.
 */
package com.td.app.ui.itemview;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.td.app.R;
import com.td.app.bean.request.TopicFollowUserRequest;
import com.td.app.bean.response.TopicDetailInfo;
import com.td.app.engine.TopicEngine;
import com.td.app.managers.GlobalParams;
import com.td.app.ui.HeActivity;
import com.td.app.utils.ImageLoaderUtil;
import com.td.app.utils.UIUtils;

import zjz.baselibrary.adpter.handler.SimpleItemHandler;
import zjz.baselibrary.adpter.util.ViewHolder;

public class TopicContentView extends SimpleItemHandler<TopicDetailInfo> {
    @Override
    public int getLayoutResId() {
        return R.layout.item_skill_content;
    }

    @Override
    public void onBindView(final ViewHolder vh, final TopicDetailInfo data, int position) {
        super.onBindView(vh, data, position);
        // The layout is shared with skill items, so every service-specific row is hidden for a
        // topic.
        vh.get(R.id.rl_service_price).setVisibility(View.GONE);
        vh.get(R.id.rl_service_scope).setVisibility(View.GONE);
        vh.get(R.id.rl_service_time).setVisibility(View.GONE);
        vh.get(R.id.rl_service_type).setVisibility(View.GONE);
        vh.get(R.id.div_server).setVisibility(View.GONE);
        final TextView tvFollow = vh.getTextView(R.id.tv_follow);
        if (data.getIsAttention() == 1) {
            tvFollow.setVisibility(View.GONE);
        } else {
            tvFollow.setVisibility(View.VISIBLE);
        }
        // For the author viewing their own post, the follow button is hidden and iv_auth shows the
        // post-owner label. For anyone else who is logged in, iv_auth is hidden. With nobody
        // logged in, iv_auth keeps whatever visibility the layout or an earlier bind left.
        if (GlobalParams.LOGIN_USER != null) {
            String userCode = GlobalParams.LOGIN_USER.getUserCode();
            if (userCode.equals(data.getUserId())) {
                tvFollow.setVisibility(View.GONE);
                vh.getTextView(R.id.iv_auth).setVisibility(View.VISIBLE);
                vh.setTextView(R.id.iv_auth, "楼主");
            }else {
                vh.getTextView(R.id.iv_auth).setVisibility(View.GONE);
            }
        }
        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UIUtils.iStartLoginActivity(vh.getContext())) {
                    // The button's text is the only state used: if it already reads the followed
                    // label, the tap just puts back " + 关注" and sends no request.
                    if (tvFollow.getText().toString().equals("已关注")) {
                        tvFollow.setText(" + 关注");
                    } else {
                        TopicFollowUserRequest followUserRequest = new TopicFollowUserRequest();
                        followUserRequest.followedUserCode = data.getUserId();
                        followUserRequest.userCode = GlobalParams.LOGIN_USER.getUserCode();
                        // The request is sent without a callback, and the button is hidden at once
                        // whether or not the server succeeds.
                        TopicEngine.toplicFollowUser(followUserRequest, null);
                        tvFollow.setText("已关注");
                        tvFollow.setVisibility(View.GONE);
                    }
                }
            }
        });
        ImageLoaderUtil.setHeanderImage(data.getHeadUrl(), vh.getImageView(R.id.iv_header));
        vh.get(R.id.iv_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile screen is opened with a first argument of 0 and the author's user
                // id, the same call the reply rows use.
                Intent intent = HeActivity.newIntent(vh.getContext(),0, data.getUserId());

                vh.getContext().startActivity(intent);
            }
        });

        vh.setTextView(R.id.tv_content, data.getDescription());
        vh.setTextView(R.id.tv_user_name, data.getUserName());

        // The distance goes into tv_distance_ss, and the publish time goes into the view with id
        // tv_distance.
        vh.setTextView(R.id.tv_distance_ss, data.getDistance() );
        vh.setTextView(R.id.tv_distance, data.getPublishTime() );
        vh.get(R.id.tv_tag).setVisibility(View.GONE);
        vh.get(R.id.tv_title).setVisibility(View.GONE);
        vh.get(R.id.iv_gender).setVisibility(View.GONE);
    }
}
