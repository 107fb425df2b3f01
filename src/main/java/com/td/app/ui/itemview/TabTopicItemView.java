/*
 * Binds one topic card in a list: author name, distance, text, reply and like counts, avatar, an
 * image grid of up to nine pictures, and the follow, share and more buttons. Each click listener
 * captures the bound item and the row position, so rebinding a recycled row replaces them. Actions
 * that need an account first call UIUtils.iStartLoginActivity and go on only when it returns
 * false. Following sends a request with no callback, hides the button at once and posts a
 * PostSuccessEvent carrying the row position. The image grid is filled by a TopicsImageViewHandler
 * kept on the row's view.
 */
package com.td.app.ui.itemview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.td.app.R;
import com.td.app.bean.request.ShareRequest;
import com.td.app.bean.request.TopicFollowUserRequest;
import com.td.app.bean.request.TopiceClickGreateRequest;
import com.td.app.bean.response.TopicItemBean;
import com.td.app.engine.TopicEngine;
import com.td.app.eventbus.PostSuccessEvent;
import com.td.app.managers.GlobalParams;
import com.td.app.ui.FeedbackActivity;
import com.td.app.ui.TopicDetailActivity;
import com.td.app.ui.widget.MyActionSheetDialog;
import com.td.app.utils.ImageLoaderUtil;
import com.td.app.utils.PromptManager;
import com.td.app.utils.ShareManager;
import com.td.app.utils.UIUtils;

import zjz.baselibrary.BusProvider;
import zjz.baselibrary.adpter.handler.SimpleItemHandler;
import zjz.baselibrary.adpter.util.ViewHolder;

public class TabTopicItemView extends SimpleItemHandler<TopicItemBean> {
    @Override
    public int getLayoutResId() {
        return R.layout.layout_item_topics;
    }

    @Override
    public void onBindView(final ViewHolder vh, final TopicItemBean data, final int position) {
        super.onBindView(vh, data, position);
        // The context comes from the row's own view, so the activities and dialogs below start
        // from whatever screen hosts the list.
        final Context context = vh.getConvertView().getContext();
        vh.getTextView(R.id.name).setText(data.getUserName());
        vh.getTextView(R.id.tv_time).setText(data.getDistance());
        vh.getTextView(R.id.tv_content).setText(data.getTopicDesc());
        vh.getTextView(R.id.tv_commend).setText(data.getRevertCount());
        // Tapping the like count does not send a like; it opens the topic detail screen, like a
        // tap on the card body.
        TextView tvLike = vh.getTextView(R.id.tv_like);
        tvLike.setText(data.getCollectCount());

        // This visibility choice is overwritten further down by the getIsAttention check, so that
        // later check decides what is shown.
        if (data.hasAttend) {
            vh.get(R.id.tv_follow).setVisibility(View.GONE);
        } else {
            vh.get(R.id.tv_follow).setVisibility(View.VISIBLE);
        }

        ImageLoaderUtil.setHeanderImage(data.getHeadUrl(), vh.getImageView(R.id.iv_avatar));
        tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UIUtils.iStartLoginActivity(context)) {
                    startDetail(context, data.getTopicId());
                }
            }
        });
        vh.get(R.id.tv_commend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UIUtils.iStartLoginActivity(context)) {
                    // Unlike startDetail, this passes a third argument of true to
                    // TopicDetailActivity.getIntent when the reply count is tapped.
                    Intent i = TopicDetailActivity.getIntent(context, data.getTopicId(), true);
                    context.startActivity(i);
                }
            }
        });
        vh.get(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UIUtils.iStartLoginActivity(context)) {
                    ShareRequest request = new ShareRequest();
                    request.sourceId = data.getTopicId();
                    request.contentType = "1";
                    ShareManager.getShareList(context, request);
                }

            }
        });

        // One handler per row view is stored as the tag of the name view and created on first
        // bind, so recycled rows reuse their instance instead of making a new one each time.
        TopicsImageViewHandler topicsImageViewHandler =  (TopicsImageViewHandler)vh.get(R.id.name).getTag();
        if (topicsImageViewHandler == null){
            topicsImageViewHandler = new TopicsImageViewHandler();
            vh.get(R.id.name).setTag(topicsImageViewHandler);
        }
        // The false argument is the useMDImage flag, which handleMedias does not read.
        topicsImageViewHandler.handleMedias(vh, data.getTopicImgList(), false);
        vh.get(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showItemMoreDialog(context, data);
            }
        });

        // The card body opens the detail screen without the login check that guards the count
        // buttons.
        vh.get(R.id.main_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDetail(context, data.getTopicId());
            }
        });
        final TextView tvFollow = vh.getTextView(R.id.tv_follow);
        if (data.getIsAttention() == 1) {
            tvFollow.setVisibility(View.GONE);
        } else {
            tvFollow.setVisibility(View.VISIBLE);
        }
        // The user's own posts never show a follow button, whatever getIsAttention says.
        if (GlobalParams.LOGIN_USER != null) {
            String userCode = GlobalParams.LOGIN_USER.getUserCode();
            if (userCode.equals(data.getUserCode())) {
                tvFollow.setVisibility(View.GONE);
            }
        }
        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When this passes, LOGIN_USER is read below without a null check, so the login
                // check must come first.
                if (!UIUtils.iStartLoginActivity(vh.getContext())) {
                    TopicFollowUserRequest followUserRequest = new TopicFollowUserRequest();
                    followUserRequest.followedUserCode = data.getUserCode();
                    followUserRequest.userCode = GlobalParams.LOGIN_USER.getUserCode();
                    // The button is hidden right after the request is sent, without waiting for
                    // the server, because the callback is null.
                    TopicEngine.toplicFollowUser(followUserRequest, null);
                    tvFollow.setText("已关注");
                    tvFollow.setVisibility(View.GONE);
                    PostSuccessEvent event = new PostSuccessEvent(true);
                    // The event carries the adapter position so its listeners can tell which row
                    // was followed.
                    event.postion = position;
                    BusProvider.getInstance().post(event);
                }
            }
        });
    }

    /**
     * Shared by the like count and card body taps; it builds the detail intent for the topic id
     * and starts it from the given context.
     */
    private void startDetail(Context context, String topicId) {
        Intent i = TopicDetailActivity.getIntent(context, topicId);
        context.startActivity(i);
    }

    private void follow(String userId) {

    }

    /**
     * Builds a click-great request of type "2" for the topic and sends it with no callback. It
     * reads LOGIN_USER directly, so the caller must make sure a user is logged in.
     */
    private void addLike(String topicId) {
        TopiceClickGreateRequest greateRequest = new TopiceClickGreateRequest();
        greateRequest.type = "2";
        greateRequest.clickId = topicId;
        greateRequest.userCode = GlobalParams.LOGIN_USER.getUserCode();
        TopicEngine.clickGreate(greateRequest, null);
    }

    /**
     * Sheet positions follow the order items are added: 0 is always the report item, and 1 exists
     * only when itemBean.hasAttend is true.
     */
    private void showItemMoreDialog(final Context ctx, final TopicItemBean itemBean) {
        MyActionSheetDialog dialog = new MyActionSheetDialog(ctx).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        dialog.addSheetItem(new MyActionSheetDialog.SheetItem("举报内容", MyActionSheetDialog.SheetItemColor.Black));
        if (itemBean.hasAttend){
            dialog.addSheetItem(new MyActionSheetDialog.SheetItem("取消关注", MyActionSheetDialog.SheetItemColor.Black));
        }


        dialog.setSheetItemClickListener(new MyActionSheetDialog.SheetItemClickListener() {
            @Override
            public void onSheetItemClick(int position) {
                switch (position) {
                    case 0:
                        // Report opens the feedback screen in its COMPLAINT mode.
                        Intent intent = FeedbackActivity.newIntent(ctx, FeedbackActivity.COMPLAINT);
                        ctx.startActivity(intent);
                        break;
                    case 1:
                        // For the second item the handler only shows a toast and sends no request.
                        PromptManager.showToast("取消关注");
                        break;
                }
            }
        });
        dialog.show();
    }
}
