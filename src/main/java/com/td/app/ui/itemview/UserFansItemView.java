/*
 * Binds one fan row into the item_user_fans layout; the follow button's text and color set here
 * depend only on the row position, not on the String data.
 */
package com.td.app.ui.itemview;

import com.td.app.R;

import zjz.baselibrary.adpter.handler.SimpleItemHandler;
import zjz.baselibrary.adpter.util.ViewHolder;

public class UserFansItemView extends SimpleItemHandler<String> {

    @Override
    public int getLayoutResId() {
        return R.layout.item_user_fans;
    }

    @Override
    public void onBindView(ViewHolder vh, String data, int position) {
        super.onBindView(vh, data, position);

        //根据位置判断是否已关注
        int fansFollowColor;
        String followText;
        // Even positions (0, 2, 4) show the green follow prompt, and odd positions (1, 3) show the
        // followed text in fans_followed_color.
        if (position%2==0){
            fansFollowColor= R.color.green;
            followText="+ 关注";
        }else{
            fansFollowColor= R.color.fans_followed_color;
            followText="已关注";
        }
        vh.getTextView(R.id.tv_follow).setText(followText);
        vh.getTextView(R.id.tv_follow).setTextColor(vh.getContext().getResources().getColor(fansFollowColor));

    }
}
