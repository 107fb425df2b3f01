/*
 * Binds one row of the message category list. Position 0 always shows a fixed "follows me" entry
 * with an icon, and the other rows take their title, header image and remark from the entity. Both
 * branches only fill local style values: title, text size, time background, time colour and
 * content visibility. One block at the end applies them, so every bound row resets the same
 * properties whichever branch ran. The constructor's context resolves the time colour resource.
 */
package com.td.app.ui.itemview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.td.app.R;
import com.td.app.bean.response.MessageCategoryResponse;
import com.td.app.utils.ImageLoaderUtil;

import zjz.baselibrary.adpter.handler.SimpleItemHandler;
import zjz.baselibrary.adpter.util.ViewHolder;

public class MessagItemView
    extends SimpleItemHandler<MessageCategoryResponse.MessageEntity> {
  private Context context;

  public MessagItemView(Context context) {
    this.context = context;
  }

  @Override
  public int getLayoutResId() {
    return R.layout.item_message;
  }

  @Override public void onBindView(ViewHolder vh, MessageCategoryResponse.MessageEntity data, int position) {
    super.onBindView(vh, data, position);
    String textTitle;
    String textRight;
    int tv_right_background_res;
    Drawable drawable;
    int visibile;
    int time_color;
    int textSize;
    // Header row: white time text on a green rounded background, and the message content line
    // hidden.
    if (position == 0) {
      textTitle = "关注我的";
      textRight = data.getAddDateTime();
      textSize = 17;
      visibile = View.GONE;
      time_color = R.color.white;
      tv_right_background_res = R.drawable.bg_green_corners;
      drawable = null;
      vh.getImageView(R.id.iv_header).setImageResource(R.drawable.ic_attection);
    } else {
      vh.getTextView(R.id.tv_title).setTextSize(16);
      int defaultHeadImg = R.drawable.test_img;
      textTitle = data.getTitle();
      textRight = data.getAddDateTime();
      textSize = 16;
      visibile = View.VISIBLE;
      tv_right_background_res = R.color.transparent;
      drawable = null;
      time_color = R.color.gray;


      String imgUrl = data.getHeaderUrl();
      // An empty or null header URL falls back to the bundled drawable.
      if (!TextUtils.isEmpty(imgUrl)) {
        ImageLoaderUtil.setHeanderImage(imgUrl, vh.getImageView(R.id.iv_header));
      } else {
        vh.getImageView(R.id.iv_header).setImageResource(defaultHeadImg);
      }
      // The content text is written only when the remark is non-empty.
      if(!TextUtils.isEmpty(data.getRemark())){
        vh.getTextView(R.id.tv_message_content).setText(data.getRemark());
      }
    }
    vh.getTextView(R.id.tv_title).setText(textTitle);
    vh.getTextView(R.id.tv_title).setTextSize(textSize);
    vh.getTextView(R.id.tv_time).setBackgroundResource(tv_right_background_res);
    vh.getTextView(R.id.tv_time).setText(textRight);
    // The drawable is null in both branches, so this clears any compound drawables on the time
    // view.
    vh.getTextView(R.id.tv_time).setCompoundDrawables(null,null,drawable,null);
    // time_color is a resource id, so it is resolved into an actual colour before being applied.
    vh.getTextView(R.id.tv_time).setTextColor(context.getResources().getColor(time_color));
    vh.getTextView(R.id.tv_message_content).setVisibility(visibile);
  }
}
