/*
 * Binds one topic entry into a row and, for the user's own list, lets them delete that topic. A
 * click on the row opens the topic detail. The delete link shows a two-button confirm dialog, and
 * its confirm button sends a removal request through TopicEngine with the shared deleteListener.
 * That listener parses the reply into BaseModeInfo and posts an UpdateTopicEvent on the bus, so
 * the owner of the list can reload it. Images go to a TopicsImageViewHandler that is cached on the
 * title view.
 */
package com.td.app.ui.itemview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.td.app.R;
import com.td.app.bean.request.TopicRemoveRequest;
import com.td.app.bean.response.BaseModeInfo;
import com.td.app.bean.response.MyTopicListInfo;
import com.td.app.engine.TopicEngine;
import com.td.app.eventbus.UpdateTopicEvent;
import com.td.app.managers.GlobalParams;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.TopicDetailActivity;
import com.td.app.ui.widget.MyActionSheetDialog;
import com.td.app.utils.AppManager;
import com.td.app.utils.ToastUtil;

import zjz.baselibrary.BusProvider;
import zjz.baselibrary.adpter.handler.SimpleItemHandler;
import zjz.baselibrary.adpter.util.ViewHolder;
import zjz.network.DataParse;

public class UserTopicItemView extends SimpleItemHandler<MyTopicListInfo.TopicListEntity> {
    /**
     * Mode flags passed to the constructor; only TYPE_MY shows the delete link, and any other
     * value, TYPE_HER included, hides it.
     */
    public static final int TYPE_HER = 0X20;
    public static final int TYPE_MY = 0X10;
    public int type;
    /**
     * Holds the confirm dialog most recently opened from any row, since one handler instance
     * serves every row; the button listener dismisses whichever dialog this field holds when it
     * runs.
     */
    Dialog dialog;

    public UserTopicItemView(int type) {
        this.type = type;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_user_topic;
    }

    @Override
    public void onBindView(final ViewHolder vh, final MyTopicListInfo.TopicListEntity data,
                           int position) {
        super.onBindView(vh, data, position);
        //是否是自己的话题
        if (type == TYPE_MY) {
            vh.getTextView(R.id.tv_delete).setVisibility(View.VISIBLE);
            vh.get(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new dialog is built on each click, and the inner listener tells the two
                    // buttons apart by view id, so it relies on the dialog layout using
                    // cancel_item and confilm_item.
                    dialog = new AppManager().getTwoBtnDialog(vh.getContext(),
                            "删除", "确认要删除话题吗?", "确认", "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    switch (view.getId()) {
                                        case R.id.cancel_item:
                                            dialog.dismiss();
                                            break;
                                        case R.id.confilm_item:
                                            dialog.dismiss();
                                            TopicRemoveRequest removeRequest = new
                                                    TopicRemoveRequest();
                                            // The user code comes from GlobalParams.LOGIN_USER, so
                                            // a logged-in user must be set before a delete is
                                            // confirmed.
                                            removeRequest.flag = 1;
                                            removeRequest.topicId = data.getTopicId();
                                            removeRequest.userCode = GlobalParams.LOGIN_USER
                                                    .getUserCode();
                                            // setLoadingDialog is given this row's context and
                                            // false before each request, but the listener object
                                            // is shared by every row of this handler.
                                            TopicEngine.topicRemove(removeRequest, deleteListener
                                                    .setLoadingDialog
                                                    (vh.getContext(), false));
                                            break;
                                    }
                                }
                            });
                    dialog.show();
                }
            });

        } else {
            vh.getTextView(R.id.tv_delete).setVisibility(View.GONE);
        }

        // The root click opens the detail screen for this bind's topic id and casts the context to
        // Activity, as the skill row does.
        vh.get(R.id.rootView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = TopicDetailActivity.getIntent(vh.getContext(), data
                        .getTopicId());
                ((Activity) vh.getContext()).startActivity(intent);
            }
        });

        // The iv_line image is hidden on the first row only; the else branch restores it because
        // row views are recycled.
        if (position == 0) {
            vh.getImageView(R.id.iv_line).setVisibility(View.INVISIBLE);
        } else {
            vh.getImageView(R.id.iv_line).setVisibility(View.VISIBLE);
        }
        // The day string is parsed so that single digits get padded: "7" becomes "07" and "12"
        // stays "12". A non-numeric day throws NumberFormatException here.
        int days = Integer.parseInt(data.getDay());
        String mm;
        if (days < 10) {
            mm = "0" + data.getDay();
        } else {
            mm = data.getDay();
        }
        vh.getTextView(R.id.tv_day).setText(mm);
        vh.getTextView(R.id.tv_month).setText(data.getMonth());
        vh.getTextView(R.id.tv_title).setText(data.getTopicTitle());
        vh.getTextView(R.id.tv_distance).setText(data.getDistance());
        vh.getTextView(R.id.tv_location).setText(data.getPosition());
        vh.getTextView(R.id.tv_like).setText(data.getCollectCount());
        vh.getTextView(R.id.tv_commend).setText(data.getRevertCount());

        // The image handler is stored in the title view's tag, so each row view creates it once
        // and reuses it on later binds.
        TopicsImageViewHandler topicsImageViewHandler = (TopicsImageViewHandler) vh.get(R.id
                .tv_title).getTag();
        if (topicsImageViewHandler == null) {
            topicsImageViewHandler = new TopicsImageViewHandler();
            vh.get(R.id.tv_title).setTag(topicsImageViewHandler);
        }


        topicsImageViewHandler.handleMedias(vh, data.getTopicImgList(), false);

    }

    /*删除话题弹框*/
    private void showUnFollowDialog(final Context context, final MyTopicListInfo.TopicListEntity data) {
        final MyActionSheetDialog dialog = new MyActionSheetDialog(context)
                .builder().setCancelable(true).setCanceledOnTouchOutside(true);
        dialog.addSheetItem(new MyActionSheetDialog.SheetItem("删除话题",
                MyActionSheetDialog.SheetItemColor.Black));
        dialog.setSheetItemClickListener(new MyActionSheetDialog.SheetItemClickListener() {
            @Override
            public void onSheetItemClick(int which) {
                switch (which) {
                    case 0:
                        final TopicRemoveRequest removeRequest = new TopicRemoveRequest();
                        removeRequest.flag = 1;
                        removeRequest.topicId = data.getTopicId();
                        removeRequest.userCode = GlobalParams.LOGIN_USER.getUserCode();
                        TopicEngine.topicRemove(removeRequest, deleteListener.setLoadingDialog
                                (context, false));
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * Shared by every delete request from this handler. Both a failure and a parsed reply post
     * UpdateTopicEvent(true), so the list is asked to refresh either way, and only the parsed path
     * shows the success toast.
     */
    ParseHttpListener deleteListener = new ParseHttpListener<BaseModeInfo>() {
        @Override
        protected BaseModeInfo parseDateTask(String jsonData) {
            BaseModeInfo baseModeInfo = DataParse.parseObjectJson(BaseModeInfo.class,
                    jsonData);
            return baseModeInfo;
        }

        @Override
        public void onSuccess(String jsonObject) {
            super.onSuccess(jsonObject);
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            super.onFailure(errCode, errMsg);
            BusProvider.getInstance().post(new UpdateTopicEvent(true));
        }

        // The parsed BaseModeInfo is not inspected, so any reply that reaches this point shows the
        // success toast.
        @Override
        protected void afterParseData(BaseModeInfo userInfo) {
            ToastUtil.show("删除成功");
            BusProvider.getInstance().post(new UpdateTopicEvent(true));
        }
    };


}
