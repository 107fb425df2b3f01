/*
 * Lists the user's collected skills ten per page and opens a skill's detail screen on tap. Initial
 * load, pull-to-refresh, auto-load and a FavorityskillUpdatevent on the bus all end in
 * getFavoritiesSkillList, which sets the page on the shared request and sends it through
 * UserEngine. favoritiesSkillListListener then parses the reply and stores totalRecord. It
 * replaces mDatas for page 1 or appends to it otherwise, then pushes the list to the adapter.
 */
package com.td.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.squareup.otto.Subscribe;
import com.td.app.bean.request.MySkillListRequest;
import com.td.app.bean.response.MyCollectionSkillInfo;
import com.td.app.engine.UserEngine;
import com.td.app.eventbus.FavorityskillUpdatevent;
import com.td.app.managers.GlobalParams;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.SkillDetailActivity;
import com.td.app.ui.itemview.FavoritySkillItemView;
import com.td.app.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import zjz.baselibrary.BusProvider;
import zjz.baselibrary.adpter.adapter.DKBaseAdapter;
import zjz.network.DataParse;

/**
 * 收藏的技能列表
 */

public class FavoritySkillFragment extends BaseListFragment {

    public static final String TITLE = "title";
    private String mTitle = "Defaut Value";

    private List<MyCollectionSkillInfo.MyCollectSkillListEntity> mDatas = new ArrayList<>();
    private int currentPage = 1;
    private MySkillListRequest request;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so bus events reach the fragment only
        // between those calls.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Both counters return to 1 so the reply replaces the list rather than appending to it.
        pageNum = 1;
        currentPage = 1;
        getFavoritiesSkillList(currentPage);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected void initPage() {
        request = new MySkillListRequest();
        // One request object is reused for every page and only pageNo changes per call. userCode
        // stays unset when nobody is logged in.
        request.pageRows = 10;
        if (UIUtils.hasLogin()) {
            request.userCode = GlobalParams.LOGIN_USER.getUserCode();
        }

        mAdapter = new DKBaseAdapter(getActivity(), mDatas).buildSingleItemView(new FavoritySkillItemView(getActivity()));
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Row positions run one ahead of mDatas, so tapping row 1 opens mDatas[0].
                Intent intent = SkillDetailActivity.getIntent(getActivity(), mDatas.get(position - 1).getSkillId());
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    protected void loadSpareItems(int page) {
        // totalRecord is 0 until the first reply, so that call fetches. Holding 20 items out of 20
        // total turns load-more off instead.
        if (totalRecord != 0 && mDatas.size() >= totalRecord) {
            mListView.setPullLoadEnable(false);
        } else {
            onLoadMore();
            currentPage = page;
            getFavoritiesSkillList(currentPage);
        }
    }

    private void getFavoritiesSkillList(int pageNum) {
        request.pageNo = pageNum;
        UserEngine engine = new UserEngine();
        engine.getMyCollectionSkillList(request, favoritiesSkillListListener);
    }

    ParseHttpListener<MyCollectionSkillInfo> favoritiesSkillListListener = new ParseHttpListener<MyCollectionSkillInfo>() {
        @Override
        protected MyCollectionSkillInfo parseDateTask(String jsonData) {
            MyCollectionSkillInfo myCollectionSkillInfo = DataParse.parseObjectJson(MyCollectionSkillInfo.class, jsonData);
            return myCollectionSkillInfo;
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            stop(mDatas.size());
            // A "无数据" message empties the list and shows the empty view on page 1, and keeps the
            // held items on later pages. Other errors go to the default handling.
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
        protected void afterParseData(MyCollectionSkillInfo myCollectionSkillInfo) {
            // Receives the count held before this page is merged.
            stop(mDatas.size());
            if (myCollectionSkillInfo != null) {
                totalRecord = myCollectionSkillInfo.getMyCollectSkillCount();
            }
            if (myCollectionSkillInfo != null && myCollectionSkillInfo.getMyCollectSkillList() != null) {
                if (currentPage == 1) {
                    // Page 1 adopts the reply's list object, so later pages append to it and item
                    // clicks read from it.
                    mDatas = myCollectionSkillInfo.getMyCollectSkillList();
                } else {
                    mDatas.addAll(myCollectionSkillInfo.getMyCollectSkillList());
                }

            }
            // Notify the update
            mAdapter.updateData(mDatas);
        }
    };

    @Subscribe
    public void updateSkllList(FavorityskillUpdatevent favorityskillUpdatevent) {
        // Reloads from page 1 whenever a FavorityskillUpdatevent is posted.
        pageNum = 1;
        currentPage = 1;
        getFavoritiesSkillList(currentPage);
    }

}
