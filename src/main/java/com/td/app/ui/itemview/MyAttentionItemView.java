/*
 * Binds a user row in attention and fan lists: a follow toggle, avatar, nickname and, for type 1,
 * a distance/address line. The type is fixed by the constructor, and type 3 skips the follow
 * button entirely. Follow and cancel both send their requests with one shared ParseHttpListener.
 * The click sets the toast field first. After the reply is parsed, the listener shows that text
 * and posts a MyAttentionEvent. Following restyles the button at once, while cancelling leaves the
 * button's look unchanged.
 */
package com.td.app.ui.itemview;

import android.text.TextUtils;
import android.view.View;

import com.td.app.R;
import com.td.app.bean.request.CancelAttentionRequest;
import com.td.app.bean.request.TopicFollowUserRequest;
import com.td.app.bean.response.AttentionAtMeListResponse;
import com.td.app.bean.response.BaseModeInfo;
import com.td.app.engine.TopicEngine;
import com.td.app.engine.UserEngine;
import com.td.app.eventbus.MyAttentionEvent;
import com.td.app.managers.GlobalParams;
import com.td.app.net.ParseHttpListener;
import com.td.app.utils.ImageLoaderUtil;
import com.td.app.utils.ToastUtil;

import zjz.baselibrary.BusProvider;
import zjz.baselibrary.adpter.handler.SimpleItemHandler;
import zjz.baselibrary.adpter.util.ViewHolder;
import zjz.network.DataParse;

public class MyAttentionItemView extends SimpleItemHandler<AttentionAtMeListResponse.AttentionEntity>{

  public MyAttentionItemView(int type) {
    this.type = type;
  }

  @Override public int getLayoutResId() {
    return R.layout.item_user_fans;
  }
  /**
   * One message field shared by all rows; it holds the text of the most recent click.
   */
  String toast;
  /**
   * Parses each reply into BaseModeInfo. afterParseData then shows the toast and posts an isUpdate
   * event for subscribers to refresh on.
   */
  ParseHttpListener attentionListener = new ParseHttpListener<BaseModeInfo>() {
    @Override protected BaseModeInfo parseDateTask(String jsonData) {
      BaseModeInfo userInfo = DataParse.parseObjectJson(BaseModeInfo.class, jsonData);
      return userInfo;
    }

    @Override public void onFailure(int errCode, String errMsg) {
      super.onFailure(errCode, errMsg);
    }

    @Override public void onSuccess(String jsonObject) {
      super.onSuccess(jsonObject);
    }

    @Override protected void afterParseData(BaseModeInfo info) {
      ToastUtil.show(toast);
      MyAttentionEvent event = new MyAttentionEvent();
      event.isUpdate = true;
      BusProvider.getInstance().post(event);
    }
  };

  private int type;

  @Override
  public void onBindView(final ViewHolder vh, final AttentionAtMeListResponse.AttentionEntity data, int position) {
    super.onBindView(vh, data, position);
    if(type!=3) {
      // Shows the follow button when the user is not attended ("0") or the attention state is "2".
      // Either getter returning null makes equals throw here.
      if (data.getIsAttention().equals("0") || data.getAttentionState().equals("2")) {
        vh.getTextView(R.id.tv_follow).setTextColor(vh.getContext().getResources().getColor(R.color.title_color));
        vh.getTextView(R.id.tv_follow).setBackgroundResource(R.drawable.btn_topic_follow);
        vh.getTextView(R.id.tv_follow).setText(" + 关注 ");
        vh.getTextView(R.id.tv_follow).setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            TopicFollowUserRequest followUserRequest = new TopicFollowUserRequest();
            followUserRequest.followedUserCode = data.getUserCode();
            followUserRequest.userCode = GlobalParams.LOGIN_USER.getUserCode();
            // The same listener is given the row's context for its loading dialog, then sent along
            // with the follow request.
            TopicEngine.toplicFollowUser(followUserRequest,
                attentionListener.setLoadingDialog(vh.getContext(), false));
            toast = "关注成功";
            // The button switches to the followed look right after the request is sent, without
            // waiting for the reply.
            vh.getTextView(R.id.tv_follow).setBackgroundResource(R.drawable.ic_followed);
            vh.getTextView(R.id.tv_follow).setTextColor(vh.getContext().getResources().getColor(R.color.gray_color));
            vh.getTextView(R.id.tv_follow).setText("已关注");
          }
        });
      } else {
        vh.getTextView(R.id.tv_follow)
            .setTextColor(vh.getContext().getResources().getColor(R.color.gray_color));
        vh.getTextView(R.id.tv_follow).setBackgroundResource(R.drawable.ic_followed);
        vh.getTextView(R.id.tv_follow).setText("已关注 ");
        vh.getTextView(R.id.tv_follow).setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            UserEngine engine = new UserEngine();
            CancelAttentionRequest request = new CancelAttentionRequest();
            request.AttentionUserCode = data.getUserCode();
            request.UserCode = GlobalParams.LOGIN_USER.getUserCode();
            // Integer.parseInt throws NumberFormatException if the attention id is not numeric.
            request.UserAttentionId = Integer.parseInt(data.getUserAttentionId());
            // State 2 is the value the check above treats as not followed, so a refreshed row
            // shows the follow button again.
            request.AttentionState = 2;
            toast = "取消关注成功";
            engine.cancelAttention(request, attentionListener.setLoadingDialog(vh.getContext(), false));
          }
        });
      }
    }
    // A header path not starting with "http" (https included) gets the fixed host prefixed, so
    // "/a.png" becomes that host plus "/a.png". A null header URL throws here.
    if(!data.getHeaderUrl().startsWith("http")){
      String url = "http://api.sample.example" + data.getHeaderUrl() ;
      ImageLoaderUtil.setHeanderImage(url, vh.getImageView(R.id.iv_header));
    }else {
      ImageLoaderUtil
          .setHeanderImage(data.getHeaderUrl(), vh.getImageView(R.id.iv_header));
    }

    vh.getTextView(R.id.tv_title).setText(data.getNickName());
    if(type==1) {
      vh.getTextView(R.id.tv_distance).setVisibility(View.VISIBLE);
      String address = null;
      // With no offline address a fixed placeholder string is shown. Otherwise distance and
      // address are joined by a slash, so "2km" and "X" give "2km/X".
      if (TextUtils.isEmpty(data.getOfflineAddress()) || data.getOfflineAddress().equals("")) {
        address = "3Km/厦门思明区五缘湾";
      } else {
        address = data.getDistance() + "/" + data.getOfflineAddress();
      }
      vh.getTextView(R.id.tv_distance).setText(address);
    }else {
      // Every type other than 1 hides the distance line.
      vh.getTextView(R.id.tv_distance).setVisibility(View.GONE);
    }
  }
}
