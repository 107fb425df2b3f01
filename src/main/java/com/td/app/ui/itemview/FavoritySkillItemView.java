/*
 * Binds one favourite-skill row and lets the user remove that skill from favourites. Tapping the
 * follow label opens an action sheet with a single cancel entry. Choosing it shows a toast and
 * sends a collection request through SkillEngine. A successful reply posts a
 * FavorityskillUpdatevent on the Otto bus for any listening screen. The row itself is not removed
 * by this class.
 */
package com.td.app.ui.itemview;

import android.content.Context;
import android.view.View;

import com.td.app.R;
import com.td.app.bean.request.SkillCollectRequest;
import com.td.app.bean.response.MyCollectionSkillInfo;
import com.td.app.engine.SkillEngine;
import com.td.app.eventbus.FavorityskillUpdatevent;
import com.td.app.managers.GlobalParams;
import com.td.app.net.BasicHttpListener;
import com.td.app.ui.widget.MyActionSheetDialog;
import com.td.app.utils.ImageLoaderUtil;
import com.td.app.utils.PromptManager;

import zjz.baselibrary.BusProvider;
import zjz.baselibrary.adpter.handler.SimpleItemHandler;
import zjz.baselibrary.adpter.util.ViewHolder;

public class FavoritySkillItemView extends SimpleItemHandler<MyCollectionSkillInfo.MyCollectSkillListEntity> {
    private Context context;

    public FavoritySkillItemView(Context context) {
        this.context = context;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.item_favority_skill;
    }

    @Override
    public void onBindView(final ViewHolder vh, final MyCollectionSkillInfo.MyCollectSkillListEntity data, int
            position) {
        super.onBindView(vh, data, position);
        ImageLoaderUtil.setHeanderImage(data.getHeadUrl(),vh.getImageView(R.id.iv_header));
        vh.getTextView(R.id.tv_title).setText(data.getSkillTitle());
        vh.getTextView(R.id.tv_nicky).setText(data.getSkillExplan());
        vh.getTextView(R.id.tv_price).setText(data.getPriceUnit());
        vh.getTextView(R.id.tv_distance).setText(data.getDistance());

        final Context ctx = vh.getContext();
        // The listener captures this row's data, so each bound row cancels its own skill even when
        // the view is reused.
        vh.getTextView(R.id.tv_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUnFollowDialog(ctx,data);
            }
        });

    }

    private void showUnFollowDialog(Context context, final MyCollectionSkillInfo.MyCollectSkillListEntity data) {

        MyActionSheetDialog dialog = new MyActionSheetDialog(context)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        dialog.addSheetItem(new MyActionSheetDialog.SheetItem("取消收藏",
                MyActionSheetDialog.SheetItemColor.Black));

        dialog.setSheetItemClickListener(new MyActionSheetDialog.SheetItemClickListener() {
            @Override
            public void onSheetItemClick(int position) {
                // Position 0 is the only sheet item added, the cancel entry; any other position
                // does nothing.
                switch (position) {
                    case 0:
                        PromptManager.showToast("取消收藏");
                        cancelCollect(data);
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * Builds the cancel request from the skill id, TYPE_SKILL and the logged-in user's code.
     * LOGIN_USER is dereferenced, so it must be set.
     */
    private void cancelCollect(MyCollectionSkillInfo.MyCollectSkillListEntity data) {
        SkillCollectRequest collectRequest = new SkillCollectRequest();
        collectRequest.collectId = data.getSkillId();
        collectRequest.type = SkillCollectRequest.TYPE_SKILL;
        collectRequest.userCode = GlobalParams.LOGIN_USER.getUserCode();
        SkillEngine.setSkillCollection(collectRequest, new BasicHttpListener() {
            @Override
            public void onSuccess(String result) {
                FavorityskillUpdatevent favorityskillUpdatevent = new FavorityskillUpdatevent();
                favorityskillUpdatevent.isUpdate = true;
                BusProvider.getInstance().post(favorityskillUpdatevent);
            }
        });
    }
}
