/*
 * Binds a system notice row and routes taps by notice type. Types "1" to "4" show the
 * service-notice icon and title, and every other type shows the activity-announcement ones. On
 * tap, the same type picks the target screen: buy-side or sell-side order detail for "1" and "2",
 * skill detail for "3", topic detail for "4", or the system notice screen for "5" and "6". Types
 * outside these start nothing.
 */
package com.td.app.ui.itemview;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.td.app.R;
import com.td.app.bean.response.MyOrderListInfo;
import com.td.app.bean.response.SystemNoticeInfo;
import com.td.app.ui.OrderDetailBuyActivity;
import com.td.app.ui.OrderDetailSellActivity;
import com.td.app.ui.SkillDetailActivity;
import com.td.app.ui.SystemNoticeActivity;
import com.td.app.ui.TopicDetailActivity;
import com.td.app.utils.LogUtil;

import zjz.baselibrary.adpter.handler.SimpleItemHandler;
import zjz.baselibrary.adpter.util.ViewHolder;

public class MessageSystemItemView extends SimpleItemHandler<SystemNoticeInfo.NoticeEntity> {


  @Override
  public int getLayoutResId() {
    return R.layout.item_system_notice;
  }

  @Override public void onBindView(final ViewHolder vh, final SystemNoticeInfo.NoticeEntity data, int position) {
    LogUtil.d("onBindView");
    super.onBindView(vh, data, position);
    int resId;
    String textTitle;
    // A Java string switch throws NullPointerException if the notice type is null.
    switch (data.getNoticeType()){
      case "1":
      case "2":
      case "3":
      case "4":
        resId = R.drawable.ic_system_notice;
        textTitle = "服务通知";
        break;
      default:
        resId = R.drawable.ic_activity_advice;
        textTitle = "活动公告";
        break;
    }

    // The listener reads the captured entity at click time and switches on its type again to pick
    // the screen.
    vh.get(R.id.system_notice_layout).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = null;
        Context context = vh.getContext();
        switch (data.getNoticeType()) {
          case "1":
            // Builds only the order fields the detail screen is given: relate code as order
            // number, sender as order user and relation id as skill order id.
            MyOrderListInfo.OrderListEntity entity = new MyOrderListInfo.OrderListEntity();
            entity.setOrderNo(data.getRelateCode());
            entity.setUserCode(data.getUserCode());
            entity.setOrderUserCode(data.getSendUserCode());
            entity.setSkillOrderId(data.getRelationId());
            entity.setOrderSatus("0"); // provisional: the detail's reply sets the status
            intent =OrderDetailBuyActivity.getIntent(context,entity);
            break;
          case "2":
            // Same mapping as type "1", but opened on the sell-side detail screen.
            MyOrderListInfo.OrderListEntity entity1 = new MyOrderListInfo.OrderListEntity();
            entity1.setOrderNo(data.getRelateCode());
            entity1.setUserCode(data.getUserCode());
            entity1.setOrderUserCode(data.getSendUserCode());
            entity1.setSkillOrderId(data.getRelationId());
            entity1.setOrderSatus("0");
            intent = OrderDetailSellActivity.getIntent(context, entity1);
            break;
          case "3":
            intent = SkillDetailActivity.getIntent(context, data.getRelationId());
            break;
          case "4":
            intent = TopicDetailActivity.getIntent(context, data.getRelationId());
            break;
          case "5":
          case "6":
            // Opens the notice screen with 0 and the remark text.
            intent = SystemNoticeActivity.newIntent(vh.getContext(),0,data.getRemark());
            break;
        }
        // Intent stays null for types without a case, so nothing is launched.
        if(intent!=null)
        context.startActivity(intent);
      }
    });
    vh.getImageView(R.id.iv_header).setImageResource(resId);
    vh.getTextView(R.id.tv_title).setText(textTitle);
    vh.getTextView(R.id.tv_content).setText(data.getRemark());
    vh.getTextView(R.id.tv_time).setText(data.getAddDateTime());
  }
}
