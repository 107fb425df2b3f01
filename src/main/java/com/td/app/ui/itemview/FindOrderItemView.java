/*
 * Binds one ranking row: the avatar, the nickname, the attention count and a rank marker chosen
 * from the adapter position. Positions 0 to 2 show medal drawables in an ImageView. Later
 * positions show a 1-based number as text.
 */
package com.td.app.ui.itemview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.td.app.R;
import com.td.app.bean.response.UserOrderRecordBean;
import com.td.app.utils.ImageLoaderUtil;

import zjz.baselibrary.adpter.handler.SimpleItemHandler;
import zjz.baselibrary.adpter.util.ViewHolder;

public class FindOrderItemView extends SimpleItemHandler<UserOrderRecordBean>{


  @Override public int getLayoutResId() {
    return R.layout.item_tab_find;
  }

  @Override public void onBindView(ViewHolder vh, UserOrderRecordBean data, int position) {
    super.onBindView(vh, data, position);
    ImageLoaderUtil.setHeanderImage(data.getHeaderUrl(), vh.getImageView(R.id.iv_header));

    TextView tvIndex = vh.getTextView(R.id.tv_order_index);
    TextView tvUsername = vh.getTextView(R.id.tv_user_name);
    tvUsername.setText(data.getNickName());
    TextView tvNums = vh.getTextView(R.id.tv_fans_nums);
    tvNums.setText(data.getAttentionCount());
    ImageView ivIndex = vh.getImageView(R.id.iv_order_index);

    // Positions are 0-based, so position 3 displays "4". Each branch sets the visibility of both
    // views, so a recycled row never shows both a medal and a number.
    if(position>2){
      ivIndex.setVisibility(View.GONE);
      tvIndex.setVisibility(View.VISIBLE);
      tvIndex.setText(""+(position+1));
      // Clears any compound drawables on the number text.
      tvIndex.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }else {
      if (position == 0) {
        tvIndex.setVisibility(View.GONE);
        ivIndex.setVisibility(View.VISIBLE);
        ivIndex.setImageResource(R.drawable.ic_find_item_first);
      } else if (position == 1) {
        tvIndex.setVisibility(View.GONE);
        ivIndex.setVisibility(View.VISIBLE);
        ivIndex.setImageResource(R.drawable.ic_find_item_second);
      }
      // This is a separate if, not an else-if, but position is at most 2 here, so exactly one
      // medal branch runs.
      if (position ==2) {
        tvIndex.setVisibility(View.GONE);
        ivIndex.setVisibility(View.VISIBLE);
        ivIndex.setImageResource(R.drawable.ic_find_item_thir);
      }
    }

  }


}
