/*
 * Renders one row of the user's own skill list and lets the user open, edit, toggle or delete that
 * skill. onBindView fills the row and attaches click listeners. The toggle and delete listeners
 * open a two-button confirmation dialog; confirming builds a SkillRemoveRequest whose flag picks
 * the action and sends it through SkillEngine.removeSkill. Every request reports back through the
 * single deleteListener, which posts bus events so that the screen owning the list reloads it. The
 * dialog field is shared by all rows bound by one handler instance.
 */
package com.td.app.ui.itemview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.td.app.R;
import com.td.app.bean.request.SkillRemoveRequest;
import com.td.app.bean.response.BaseModeInfo;
import com.td.app.bean.response.MySkillInfo;
import com.td.app.engine.SkillEngine;
import com.td.app.eventbus.PostSuccessEvent;
import com.td.app.eventbus.UpdateSkillListEvent;
import com.td.app.managers.GlobalParams;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.PostTopicActivity;
import com.td.app.ui.SkillDetailActivity;
import com.td.app.utils.AppManager;
import com.td.app.utils.ImageLoaderUtil;
import com.td.app.utils.ToastUtil;

import zjz.baselibrary.BusProvider;
import zjz.baselibrary.adpter.handler.SimpleItemHandler;
import zjz.baselibrary.adpter.util.ViewHolder;
import zjz.network.DataParse;

public class MySkillItemView extends SimpleItemHandler<MySkillInfo.MySkillListEntity> {
    /**
     * Holds the most recently opened confirmation dialog. Each toggle or delete click replaces it,
     * and the dialog's button callbacks read the field when they run rather than keeping their own
     * reference.
     */
    private Dialog dialog;
    /**
     * Context passed in at construction. It is used to build the confirmation dialogs and the
     * loading dialog, while the detail and edit launches use the row's own ViewHolder context.
     */
    private Context context;
    public MySkillItemView(Context context) {
        this.context = context;
    }
    /**
     * One listener serves every toggle and delete request sent from this handler. Success and
     * failure both post PostSuccessEvent(false); only success shows a toast and reloads the list.
     */
    ParseHttpListener deleteListener = new ParseHttpListener<BaseModeInfo>() {
        @Override
        protected BaseModeInfo parseDateTask(String jsonData) {
            // The parsed object only reaches afterParseData, which never reads its fields, so any
            // parseable reply counts as success.
            BaseModeInfo baseModeInfo = DataParse.parseObjectJson(BaseModeInfo.class,jsonData);
            return baseModeInfo;
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            // The base failure handling runs before the event is posted, so the PostSuccessEvent
            // follows whatever the parent does with the error.
            super.onFailure(errCode, errMsg);
            PostSuccessEvent event =new PostSuccessEvent(false);
            BusProvider.getInstance().post(event);
        }

        @Override
        protected void afterParseData(BaseModeInfo baseModeInfo) {
            ToastUtil.show("操作成功");
            UpdateSkillListEvent update = new UpdateSkillListEvent();
            update.isUpdate = true;
            BusProvider.getInstance().post(update);
            PostSuccessEvent event =new PostSuccessEvent(false);
            BusProvider.getInstance().post(event);
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.item_my_skill;
    }

    @Override
    public void onBindView(final ViewHolder vh, final MySkillInfo.MySkillListEntity data, int position) {
        // The base binding runs first, and the fields and listeners below are set on top of it
        // each time the row is bound.
        super.onBindView(vh, data, position);
        ImageLoaderUtil.setImagDefault(data.getSkillImg(), vh.getImageView(R.id.iv_header));
        vh.getTextView(R.id.tv_title).setText(data.getSkillTitle());
        vh.getTextView(R.id.tv_price).setText(data.getSkillPrice());
        // The int is turned into a String because TextView.setText(int) would treat the number as
        // a string resource id.
        vh.getTextView(R.id.tv_numbers).setText(Integer.toString(data.getSaleCount()));
        vh.getTextView(R.id.tv_date).setText("发布时间:"+data.getSendTime());
        vh.get(R.id.rl_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast needs the ViewHolder's context to be an Activity. The skill id is
                // passed as a String here, whereas the edit intent takes the int directly.
                Intent intent = SkillDetailActivity.getIntent(vh.getContext(),Integer.toString(data.getSkillId()));
                ((Activity) vh.getContext()).startActivity(intent);
            }
        });
        vh.get(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vh.getContext().startActivity(PostTopicActivity.editIntent(vh.getContext(),data.getSkillId()));
            }
        });
        // The label stays empty for any flag other than 0 or 1. The text is set on every bind, so
        // a recycled row never keeps a previous row's label.
        String status ="";
        if(data.getSkillFlag() ==0){
            status="下架";
        }else if(data.getSkillFlag() ==1){
            status="上架";
        }
        vh.getTextView(R.id.tv_xiajia).setText(status);
        vh.getTextView(R.id.tv_xiajia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is read from the bound item at click time. Any value other than 0 takes
                // the else branch, including values whose label was left empty.
                if(data.getSkillFlag() ==0){
                    dialog =  new AppManager().getTwoBtnDialog(context, "下架", "确认要下架吗?", "确认", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only the two button ids are handled. A click from any other view in
                            // the dialog does nothing and leaves it open.
                            switch (view.getId()) {
                                case R.id.cancel_item:
                                    dialog.dismiss();

                                    break;
                                case R.id.confilm_item:
                                    SkillRemoveRequest removeRequest =new SkillRemoveRequest();
                                    removeRequest.skillId=data.getSkillId();
                                    // This dereferences GlobalParams.LOGIN_USER directly, so a
                                    // logged-in user must be set before confirming.
                                    removeRequest.userCode = GlobalParams.LOGIN_USER.getUserCode();
                                    // The request flag is the opposite of the current skillFlag. A
                                    // skill bound with flag 0 sends flag 1, and the else branch
                                    // sends 0.
                                    removeRequest.flag=1;
                                    // The shared listener is given this handler's context for its
                                    // loading dialog and passed with the request. The confirmation
                                    // is dismissed at once rather than after the reply, and the
                                    // list refresh arrives later through UpdateSkillListEvent.
                                    SkillEngine.removeSkill(removeRequest,deleteListener.setLoadingDialog(context,false));
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    });
                    dialog.show();
                }else{
                    dialog =  new AppManager().getTwoBtnDialog(context, "上架", "确认要上架吗?", "确认", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.cancel_item:
                                    dialog.dismiss();

                                    break;
                                case R.id.confilm_item:
                                    SkillRemoveRequest removeRequest =new SkillRemoveRequest();
                                    removeRequest.skillId=data.getSkillId();
                                    removeRequest.userCode = GlobalParams.LOGIN_USER.getUserCode();
                                    // This branch runs when the current flag is not 0, so it sends
                                    // 0 to flip the skill back.
                                    removeRequest.flag=0;
                                    SkillEngine.removeSkill(removeRequest,deleteListener.setLoadingDialog(context,false));
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });
        vh.getTextView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog =  new AppManager().getTwoBtnDialog(context, "删除", "确认要删除吗?", "确认", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.cancel_item:
                                dialog.dismiss();

                                break;
                            case R.id.confilm_item:
                                SkillRemoveRequest removeRequest =new SkillRemoveRequest();
                                removeRequest.skillId=data.getSkillId();
                                removeRequest.userCode = GlobalParams.LOGIN_USER.getUserCode();
                                // Deleting uses the same removeSkill call and listener as the
                                // toggle and is told apart only by flag 2.
                                removeRequest.flag=2;
                                SkillEngine.removeSkill(removeRequest,deleteListener.setLoadingDialog(context,false));
                                dialog.dismiss();
                                break;
                        }
                    }
                });
                dialog.show();
            }
        });
    }
}
