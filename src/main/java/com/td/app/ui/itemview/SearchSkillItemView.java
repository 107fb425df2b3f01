package com.td.app.ui.itemview;

import android.view.View;

import com.td.app.R;
import com.td.app.bean.response.SearchSkillBean;
import com.td.app.ui.SkillDetailActivity;

import zjz.baselibrary.adpter.handler.SimpleItemHandler;
import zjz.baselibrary.adpter.util.ViewHolder;

/**
 * Shows one skill search result in the shared item_search_skill row. Tapping the row opens
 * SkillDetailActivity for that skill's id.
 */
public class SearchSkillItemView extends SimpleItemHandler<SearchSkillBean> {
    @Override
    public int getLayoutResId() {
        return R.layout.item_search_skill;
    }

    @Override
    public void onBindView(final ViewHolder vh, final SearchSkillBean data, int position) {
        super.onBindView(vh, data, position);
        // The delete control shared with history rows is hidden with INVISIBLE rather than GONE,
        // so it keeps its space and the row layout stays aligned.
        vh.get(R.id.tv_item_delete).setVisibility(View.INVISIBLE);
        vh.getTextView(R.id.tv_search_text).setText(data.getSkillTitle());
        vh.get(R.id.search_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item and holder are final so that the click listener can capture them and
                // launch the detail screen from the row's context.
                vh.getContext().startActivity(SkillDetailActivity.getIntent(vh.getContext(), data.getSkillId()));
            }
        });
    }
}
