package com.td.app.ui.itemview;

import android.view.View;

import com.td.app.R;
import com.td.app.bean.response.SearchTopicBean;
import com.td.app.ui.TopicDetailActivity;

import zjz.baselibrary.adpter.handler.SimpleItemHandler;
import zjz.baselibrary.adpter.util.ViewHolder;

/**
 * Shows one topic search result in the shared item_search_skill row, using the topic title as its
 * text. Tapping the row opens TopicDetailActivity for that topic's id.
 */
public class SearchTopicItemView extends SimpleItemHandler<SearchTopicBean> {
    @Override
    public int getLayoutResId() {
        return R.layout.item_search_skill;
    }

    @Override
    public void onBindView(final ViewHolder vh, final SearchTopicBean data, int position) {
        super.onBindView(vh, data, position);
        // INVISIBLE hides the delete control but keeps its space, so topic rows line up with
        // history rows that show it.
        vh.get(R.id.tv_item_delete).setVisibility(View.INVISIBLE);
        vh.getTextView(R.id.tv_search_text).setText(data.getTopicTitle());
        vh.get(R.id.search_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vh.getContext().startActivity(TopicDetailActivity.getIntent(vh.getContext(),data.getTopicId()));
            }
        });
    }
}
