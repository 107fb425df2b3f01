/*
 * Shows a paged list of topics, either for the logged-in user or for another user whose code
 * arrives in the hosting activity's intent extras. initPage builds the adapter and one
 * MySkillListRequest. onRefresh and loadSpareItems set currentPage, then send a request through
 * UserEngine. topicListListener parses each reply and either replaces or extends mDatas, depending
 * on currentPage. The fragment is registered on the Otto bus between onCreate and onDestroy, so an
 * UpdateTopicEvent reloads the list from page one. initPage must run before any load, because
 * getMyTopicList writes into the request that initPage creates.
 */
package com.td.app.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.squareup.otto.Subscribe;
import com.td.app.bean.request.MySkillListRequest;
import com.td.app.bean.response.MyTopicListInfo;
import com.td.app.engine.UserEngine;
import com.td.app.eventbus.UpdateTopicEvent;
import com.td.app.managers.GlobalParams;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.HeActivity;
import com.td.app.ui.itemview.UserTopicItemView;
import com.td.app.utils.LogUtil;
import com.td.app.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import zjz.baselibrary.BusProvider;
import zjz.baselibrary.adpter.adapter.DKBaseAdapter;
import zjz.network.DataParse;

public class UserTopicFragment extends BaseListFragment {
    /**
     * These values are passed to newInstance; TYPE_MY queries the logged-in user, and any other
     * value queries the user code taken from the intent extras.
     */
    public static final int TYPE_MY = 0x10;
    public static final int TYPE_HER = 0x20;
    public static final String ARGUMENT_KEY_TEST = "argument_key_test";
    public static final String TITLE = "title";
    MySkillListRequest mySkillListRequest;
    private int type;
    private String userCode;
    private String mTitle = "Defaut Value";
    /**
     * Rows backing the adapter; page 1 replaces this reference with the server's list, and later
     * pages append to it.
     */
    private List<MyTopicListInfo.TopicListEntity> mDatas = new ArrayList<>();
    /**
     * Shadows the base class field of the same name, which is why onRefresh writes super.pageNum.
     */
    private int pageNum = 0;
    ParseHttpListener<MyTopicListInfo> topicListListener = new ParseHttpListener<MyTopicListInfo>() {
        @Override
        protected MyTopicListInfo parseDateTask(String jsonData) {
            MyTopicListInfo userInfo = DataParse.parseObjectJson(MyTopicListInfo.class, jsonData);
            return userInfo;
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            stop(mDatas.size());
            // The literal no-data message is treated as an empty result rather than an error: on
            // page 1 the list is cleared and the empty view shown, while on later pages the rows
            // already loaded stay. Any other message falls through to the base listener.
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
        protected void afterParseData(MyTopicListInfo myTopicListInfo) {
            stop(mDatas.size());
            // Example: a topic count of 25 on page 1 makes mDatas the returned list and sets
            // totalRecord to 25, which loadSpareItems later compares with the row count. A count
            // of 0 on a later page leaves the list untouched.
            totalRecord = myTopicListInfo.getTopicCount();
            if (myTopicListInfo.getTopicCount() != 0) {
                if (currentPage == 1) {
                    mDatas = myTopicListInfo.getTopicList();
                } else {
                    mDatas.addAll(myTopicListInfo.getTopicList());
                }
            } else if (currentPage == 1) {
                mListView.setEmptyView(empty);
                mDatas.clear();
            }
            updateTopicList();
        }
    };
    private int currentPage = 1;


    public static UserTopicFragment newInstance(int type) {
        UserTopicFragment fragment = new UserTopicFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_KEY_TEST, type);
        fragment.setArguments(arguments);
        return fragment;
    }

    private void handleArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt(ARGUMENT_KEY_TEST);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleArguments();
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            userCode = extras.getString(HeActivity.KEY_EXTRA_USERCODE);
        }
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onRefresh() {
        super.pageNum = 1;
        currentPage = 1;
        getMyTopicList(1);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    protected void loadSpareItems(int page) {
        LogUtil.d("mData.size = " + mDatas.size());
        LogUtil.d("totalRecord = " + totalRecord);

        // With totalRecord 25 and 25 rows loaded, pull-to-load is turned off. A total of 0 means
        // no total is known yet, so the next page is still requested.
        if (totalRecord != 0 && mDatas.size() >= totalRecord) {
            mListView.setPullLoadEnable(false);
        } else {
            onLoadMore();
            currentPage = page;
            getMyTopicList(page);
        }
    }

    @Override
    protected void initPage() {
        mAdapter = new DKBaseAdapter(getActivity(), mDatas).buildSingleItemView(
                new UserTopicItemView(type));
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
            }
        });
        mySkillListRequest = new MySkillListRequest();
        if (type == TYPE_MY) {
            if (UIUtils.hasLogin()) {
                mySkillListRequest.userCode = GlobalParams.LOGIN_USER.getUserCode();
            }
        } else {
            mySkillListRequest.userCode = userCode;
        }
    }

    /**
     * Writes the page into the shared request before sending, so the request always carries the
     * page the listener will treat as currentPage.
     */
    private void getMyTopicList(int page) {
        mySkillListRequest.pageNo = page;
        UserEngine engine = new UserEngine();
        engine.getMyTopicList(mySkillListRequest,
                topicListListener.setLoadingDialog(getActivity(), false));
    }

    private void updateTopicList() {
        if (mDatas != null) {
            mAdapter.updateData(mDatas);
        }
    }

    @Subscribe
    public void updateData(UpdateTopicEvent event) {
        onRefresh();
    }
}
