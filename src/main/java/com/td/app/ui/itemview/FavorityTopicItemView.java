/*
 * Binds one row of a list of collected topics. It fills the avatar, title, time, description,
 * counts, distance and location from the entity, and renders the row's images through a
 * TopicsImageViewHandler. Tapping the follow label opens an action sheet whose only item cancels
 * the collection. Cancelling sends a topic-typed collect request for the logged-in user through
 * SkillEngine. On success it posts a FavorityskillUpdatevent on the bus for subscribers.
 */
package com.td.app.ui.itemview;

import android.content.Context;
import android.view.View;

import com.td.app.R;
import com.td.app.bean.request.SkillCollectRequest;
import com.td.app.bean.response.MyCollectionTopicInfo;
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

public class FavorityTopicItemView
    extends SimpleItemHandler<MyCollectionTopicInfo.MyCollectTopicListEntity> {
  private Context context;

  public FavorityTopicItemView(Context context) {
    this.context = context;
  }

  @Override public int getLayoutResId() {
    return R.layout.item_favority_topic;
  }

  @Override public void onBindView(ViewHolder vh,
                                   MyCollectionTopicInfo.MyCollectTopicListEntity data, int position) {
    super.onBindView(vh, data, position);
    ImageLoaderUtil.setHeanderImage(data.getHeadUrl(), vh.getImageView(R.id.iv_avatar));
    vh.getTextView(R.id.tv_title).setText(data.getTopicTitle());
    vh.getTextView(R.id.tv_time).setText(data.getTopicTime());
    vh.getTextView(R.id.tv_content).setText(data.getTopicDesc());
    vh.getTextView(R.id.tv_commend_number).setText(data.getCollectCount());
    vh.getTextView(R.id.tv_great_number).setText(data.getRevertCount());
    vh.getTextView(R.id.tv_distance).setText(data.getDistance());
    vh.getTextView(R.id.tv_location).setText(data.getPosition());
    // The holder's context is copied into a final local so the anonymous click listener can
    // capture it for the dialog.
    final Context ctx = vh.getContext();
    vh.getTextView(R.id.tv_follow).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View arg0) {
        showUnFollowDialog(ctx, data);
      }
    });
    // The media handler is cached in the content view's tag. A recycled row reuses its handler
    // instead of allocating a new one on every bind.
    TopicsImageViewHandler topicsImageViewHandler =
        (TopicsImageViewHandler) vh.get(R.id.tv_content).getTag();
    if (topicsImageViewHandler == null) {
      topicsImageViewHandler = new TopicsImageViewHandler();
      vh.get(R.id.tv_content).setTag(topicsImageViewHandler);
    }
    // Runs on every bind, so a recycled row always shows the images of the entity now bound.
    topicsImageViewHandler.handleMedias(vh, data.getTopicImgList(), false);
  }


  private void showUnFollowDialog(Context context,
                                  final MyCollectionTopicInfo.MyCollectTopicListEntity data) {
    final MyActionSheetDialog dialog =
        new MyActionSheetDialog(context).builder().setCancelable(true).setCanceledOnTouchOutside(true);
    // This is the only sheet item, so it is reported as index 0 in the click listener below.
    dialog.addSheetItem(new MyActionSheetDialog.SheetItem("取消收藏", MyActionSheetDialog.SheetItemColor.Black));

    dialog.setSheetItemClickListener(new MyActionSheetDialog.SheetItemClickListener() {
      @Override public void onSheetItemClick(int which) {
        switch (which) {
          // The toast is shown as soon as the item is tapped, before the cancel request has any
          // reply.
          case 0:
            PromptManager.showToast("取消收藏");
            cancelCollect(data);
            break;

         default:
           break;
        }
      }
    });
    dialog.show();
  }
  private void cancelCollect(MyCollectionTopicInfo.MyCollectTopicListEntity data) {
    SkillCollectRequest collectRequest = new SkillCollectRequest();
    // The topic id goes in as the collect id and the TYPE_TOPIC constant marks it as a topic. The
    // user code requires GlobalParams.LOGIN_USER to be set, or this line throws.
    collectRequest.collectId = data.getTopicId();
    collectRequest.type = SkillCollectRequest.TYPE_TOPIC;
    collectRequest.userCode = GlobalParams.LOGIN_USER.getUserCode();
    // Only success is handled here: it builds an event flagged isUpdate and posts it through
    // BusProvider.
    SkillEngine.setSkillCollection(collectRequest, new BasicHttpListener() {
      @Override public void onSuccess(String result) {
        FavorityskillUpdatevent favorityskillUpdatevent = new FavorityskillUpdatevent();
        favorityskillUpdatevent.isUpdate = true;
        BusProvider.getInstance().post(favorityskillUpdatevent);
      }
    });
  }

}
