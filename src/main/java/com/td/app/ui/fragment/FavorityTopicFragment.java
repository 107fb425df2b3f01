/*
 * Shows the logged-in user's paged list of collected topics and opens a topic's detail screen when
 * a row is tapped. initPage builds one MySkillListRequest that onRefresh, loadSpareItems and the
 * bus handler all reuse, changing only its page number before each call to UserEngine. Every
 * response lands in favoritiesTopicListListener, which uses currentPage to decide whether the page
 * replaces mDatas or is appended to it. The fragment is registered on the Otto bus from onCreate
 * to onDestroy, so a FavorityskillUpdatevent reloads page 1 while it is alive.
 */
package com.td.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.squareup.otto.Subscribe;
import com.td.app.bean.request.MySkillListRequest;
import com.td.app.bean.response.MyCollectionTopicInfo;
import com.td.app.engine.UserEngine;
import com.td.app.eventbus.FavorityskillUpdatevent;
import com.td.app.managers.GlobalParams;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.TopicDetailActivity;
import com.td.app.ui.itemview.FavorityTopicItemView;
import com.td.app.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import zjz.baselibrary.BusProvider;
import zjz.baselibrary.adpter.adapter.DKBaseAdapter;
import zjz.network.DataParse;

public class FavorityTopicFragment extends BaseListFragment {
    public static final String TITLE = "title";

    /**
     * Backing list for the adapter. A first-page response replaces this reference instead of
     * refilling it, and the new list reaches the adapter through updateData.
     */
    private List<MyCollectionTopicInfo.MyCollectTopicListEntity> mDatas = new ArrayList<>();

    private MySkillListRequest request;

    /**
     * Page of the request last sent. The value 1 marks a full reload, which the listener uses to
     * replace the rows instead of appending.
     */
    private int currentPage = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        currentPage = 1;
        // request is created in initPage, so initPage must have run before a refresh reaches this
        // line.
        request.pageNo = currentPage;
        UserEngine engine = new UserEngine();
        engine.getMyCollectionTopicList(request, favoritiesTopicListListener);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    protected void initPage() {
        request = new MySkillListRequest();
        // Fifteen rows per page; with a total of 40 records, pages 1 to 3 return 15, 15 and 10
        // rows.
        request.pageRows = 15;

        if (UIUtils.hasLogin()) {
            // Without a login, userCode stays unset and the request goes out without it.
            request.userCode = GlobalParams.LOGIN_USER.getUserCode();
        }
        mAdapter = new DKBaseAdapter(getActivity(), mDatas)
                .buildSingleItemView(new FavorityTopicItemView(getActivity()));
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(empty);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions run one ahead of mDatas indices, so position 1 opens the first
                // topic.
                Intent intent = TopicDetailActivity.getIntent(getActivity(), mDatas.get(position - 1).getTopicId());
                getActivity().startActivity(intent);
            }
        });

    }

    @Override
    protected void loadSpareItems(int page) {
        // A totalRecord of 0 means no count has arrived yet, so loading goes ahead. Otherwise
        // loading stops once, for example, 30 loaded items reach a total of 30, and pull-to-load
        // is then switched off.
        if (totalRecord == 0 || mDatas.size() < totalRecord) {
            onLoadMore();
            // currentPage is set before the request so that the listener appends this page instead
            // of replacing the list.
            currentPage = page;
            request.pageNo = page;
            UserEngine engine = new UserEngine();
            engine.getMyCollectionTopicList(request, favoritiesTopicListListener);
        } else {
            mListView.setPullLoadEnable(false);
        }
    }


    ParseHttpListener favoritiesTopicListListener = new ParseHttpListener<MyCollectionTopicInfo>() {

        @Override
        protected MyCollectionTopicInfo parseDateTask(String jsonData) {
            MyCollectionTopicInfo userInfo = DataParse.parseObjectJson(MyCollectionTopicInfo.class, jsonData);
            return userInfo;
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            stop(mDatas.size());
            // The server reports an empty result as a failure with this message. On page 1 the
            // rows are cleared so the empty view shows; on later pages what was already loaded is
            // kept.
            if (errMsg.equals("无数据")) {
                if (currentPage == 1) {
                    mListView.setEmptyView(empty);
                    mDatas.clear();
                }
                mAdapter.updateData(mDatas);
            } else {
                super.onFailure(errCode, errMsg);
            }
        }

        @Override
        protected void afterParseData(MyCollectionTopicInfo collectionTopicInfo) {
            stop(mDatas.size());
            if (collectionTopicInfo != null) {
                // totalRecord comes from the response's count and drives the end-of-list check in
                // loadSpareItems.
                totalRecord = collectionTopicInfo.getMyCollectTopicCount();
            }
            if (collectionTopicInfo != null && collectionTopicInfo.getMyCollectTopicList() != null) {
                if (currentPage == 1) {
                    mDatas = collectionTopicInfo.getMyCollectTopicList();
                } else {
                    mDatas.addAll(collectionTopicInfo.getMyCollectTopicList());
                }

            }
            mAdapter.updateData(mDatas);
        }
    };


    @Subscribe
    public void updateTopicList(FavorityskillUpdatevent favorityskillUpdatevent) {
        // Same reload as onRefresh, run when the bus posts a change to the collected items.
        pageNum = 1;
        currentPage = 1;
        request.pageNo = currentPage;
        UserEngine engine = new UserEngine();
        engine.getMyCollectionTopicList(request, favoritiesTopicListListener);
    }

}
