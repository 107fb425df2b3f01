/*
 * Binds one followed-user row (avatar and nickname) and lets the user unfollow by tapping the
 * follow icon. The tap opens an action sheet with a single item. Choosing it builds a cancel
 * request from the row's user code and attention id plus the logged-in user's code, and sends it
 * through UserEngine. On success it posts an UpdateMyfollowEvent on the shared bus, so a
 * subscriber can refresh the list. A new dialog and a new request are built on every tap.
 */
package com.td.app.ui.itemview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.td.app.R;
import com.td.app.bean.request.CancelAttentionRequest;
import com.td.app.bean.response.MyFollowInfo;
import com.td.app.engine.UserEngine;
import com.td.app.eventbus.UpdateMyfollowEvent;
import com.td.app.managers.GlobalParams;
import com.td.app.net.BasicHttpListener;
import com.td.app.ui.widget.MyActionSheetDialog;
import com.td.app.utils.ImageLoaderUtil;
import com.td.app.utils.PromptManager;

import zjz.baselibrary.BusProvider;
import zjz.baselibrary.adpter.handler.SimpleItemHandler;
import zjz.baselibrary.adpter.util.ViewHolder;

public class MyFollowItemView extends SimpleItemHandler<MyFollowInfo.AttentionListEntity> {
    public MyFollowItemView() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_my_follow;
    }

    @Override
    public void onBindView(ViewHolder holder, final MyFollowInfo.AttentionListEntity data, int position) {
        super.onBindView(holder, data, position);
        ImageLoaderUtil.setHeanderImage(data.getHeadUrl(),holder.getImageView(R.id.iv_header));
        holder.getTextView(R.id.tv_title).setText(data.getNickName());
        final Context ctx=holder.getContext();
        ImageView iv_flow=holder.getImageView(R.id.iv_follow);
        iv_flow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUnFollowDialog(ctx,data);
            }
        });
    }

    private void showUnFollowDialog(Context context, final MyFollowInfo.AttentionListEntity data) {
        final MyActionSheetDialog dialog=new MyActionSheetDialog(context).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        dialog.addSheetItem(new MyActionSheetDialog.SheetItem("取消关注", MyActionSheetDialog.SheetItemColor.Black));
        dialog.setSheetItemClickListener(new MyActionSheetDialog.SheetItemClickListener() {
            @Override
            public void onSheetItemClick(int position) {

                // Position 0 is the only sheet item added above, so any other position does
                // nothing.
                switch (position){
                    case 0:
                        PromptManager.showToast("取消关注");
                        UserEngine userEngine=new UserEngine();
                        CancelAttentionRequest cancelAttentionRequest=new CancelAttentionRequest();
                        cancelAttentionRequest.AttentionUserCode = data.getUserCode();
                        // LOGIN_USER is read when the item is chosen, not when the row is bound,
                        // so a user must be logged in by then.
                        cancelAttentionRequest.UserCode = GlobalParams.LOGIN_USER.getUserCode();
                        cancelAttentionRequest.UserAttentionId = data.getAttentionId();
                        cancelAttentionRequest.AttentionState = 2;
                        // Only onSuccess is overridden, and it does not change the adapter itself.
                        // The list changes only if a subscriber registered on the bus handles the
                        // event.
                        userEngine.cancelAttention(cancelAttentionRequest, new BasicHttpListener() {
                            @Override
                            public void onSuccess(String result) {
                                UpdateMyfollowEvent event=new UpdateMyfollowEvent();
                                event.isUpate = true;
                                BusProvider.getInstance().post(event);
                            }
                        });
                        break;
                }
            }
        });
        dialog.show();
    }
}
