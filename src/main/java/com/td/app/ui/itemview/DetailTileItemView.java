/*
 * Binds a section title row from DetailTitleBean.titleText, with an optional white style chosen at
 * construction.
 */
package com.td.app.ui.itemview;

import android.widget.TextView;

import com.td.app.R;
import com.td.app.bean.DetailTitleBean;

import zjz.baselibrary.adpter.handler.SimpleItemHandler;
import zjz.baselibrary.adpter.util.ViewHolder;

public class DetailTileItemView extends SimpleItemHandler<DetailTitleBean> {
    private boolean isWhiteStyle=false;

    public DetailTileItemView() {
    }

    public DetailTileItemView(boolean isWhiteStyle) {
        this.isWhiteStyle = isWhiteStyle;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_detail_title;
    }

    @Override
    public void onBindView(ViewHolder vh, DetailTitleBean data, int position) {
        super.onBindView(vh, data, position);
        // The white style sets a white background, removes all four compound drawables from the
        // title (every id 0) and sets black text. The default style leaves the inflated layout as
        // it is.
        if (isWhiteStyle){
            vh.get(R.id.title_contentview).setBackgroundResource(R.color.white);
            TextView tvTitle = vh.getTextView(R.id.tv_title);
            tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
            tvTitle.setTextColor(vh.getContext().getResources().getColor(R.color.black_color));
        }
        vh.setTextView(R.id.tv_title,data.titleText);

    }
}
