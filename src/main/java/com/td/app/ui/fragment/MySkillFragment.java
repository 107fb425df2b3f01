/*
 * Shows the logged-in user's skills as a paged list, fetching 15 rows per page through UserEngine
 * and drawing each row with one item view. The first load, pull-to-refresh, paging and bus events
 * all send the same request object to the shared skillListListener. That listener either replaces
 * the list (page 1) or appends to it. currentPage tells it which case applies, so currentPage must
 * be set before each request goes out. The fragment stays registered on the event bus from
 * onCreate to onDestroy.
 */
package com.td.app.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.squareup.otto.Subscribe;
import com.td.app.bean.request.MySkillListRequest;
import com.td.app.bean.response.MySkillInfo;
import com.td.app.bean.response.UserInfo;
import com.td.app.engine.UserEngine;
import com.td.app.eventbus.UpdateSkillListEvent;
import com.td.app.managers.GlobalParams;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.itemview.MySkillItemView;
import com.td.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import zjz.baselibrary.BusProvider;
import zjz.baselibrary.adpter.adapter.DKBaseAdapter;
import zjz.network.DataParse;

public class MySkillFragment extends BaseListFragment {
    private static final String TAG = "MySkillFragment";
    private int currentPage = 1;
    /**
     * Built only in initPage when a user is logged in; while it is null, no load path sends
     * anything.
     */
    MySkillListRequest request;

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

    private List<MySkillInfo.MySkillListEntity> mDatas = new ArrayList<>();

    @Override
    protected void loadSpareItems(int page) {
        LogUtil.d(TAG, "totalRecord" + totalRecord);
        LogUtil.d(TAG, "mDatas.size() " + mDatas.size());
        if (request == null) return;
        // totalRecord is the count from the last response, and 0 means no count is known yet, so
        // loading goes on. For example, with totalRecord 15 and 15 items held, pull-to-load is
        // turned off.
        if (totalRecord != 0 && mDatas.size() >= totalRecord) {
            mListView.setPullLoadEnable(false);
        } else {
            onLoadMore();
            // Set before the request so that afterParseData knows whether to append or replace.
            currentPage = page;
            request.pageNo = currentPage;
            UserEngine engine = new UserEngine();
            engine.getMySkillList(request, skillListListener.setLoadingDialog(getActivity(), false));
        }
    }


    @Override
    public void onRefresh() {
        if (request == null) {
            // Without a request there is nothing to reload, so only the refresh indicator is
            // stopped.
            stop(mDatas.size());
            return;
        }
        pageNum = 1;
        currentPage = 1;
        request.pageNo = currentPage;
        UserEngine engine = new UserEngine();
        engine.getMySkillList(request, skillListListener.setLoadingDialog(getActivity(), false));
    }

    @Override
    protected void initPage() {
        UserInfo userInfo = GlobalParams.LOGIN_USER;
        if (userInfo != null) {
            request = new MySkillListRequest();
            request.pageRows = 15;
            request.userCode = userInfo.getUserCode();
            mAdapter = new DKBaseAdapter(getActivity(), mDatas).buildSingleItemView(new MySkillItemView(getActivity()));

            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
                }

            });
            // Starts the first page as soon as the adapter is attached.
            loadSpareItems(1);
        }
    }

    ParseHttpListener skillListListener = new ParseHttpListener<MySkillInfo>() {
        @Override
        protected MySkillInfo parseDateTask(String jsonData) {
            MySkillInfo userInfo = DataParse.parseObjectJson(MySkillInfo.class, jsonData);
            return userInfo;
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            stop(mDatas.size());
            // A server message saying there is no data is handled as an empty result, not an
            // error. On page 1 the list is cleared and the empty view is shown; on later pages the
            // items already held are kept.
            if (errMsg.equals("无数据")){
                if (currentPage == 1){
                    mListView.setEmptyView(MySkillFragment.this.empty);
                    mDatas.clear();
                }
                mAdapter.updateData(mDatas);
            }else{
                super.onFailure(errCode, errMsg);
            }
        }

        @Override
        protected void afterParseData(MySkillInfo skillListInfo) {
            stop(mDatas.size());
            // This count drives the end-of-list check in loadSpareItems.
            totalRecord = skillListInfo.getMySkillCount();
            if (skillListInfo.getMySkillList() != null) {
                if (currentPage != 1) {
                    mDatas.addAll(skillListInfo.getMySkillList());
                } else {
                    // On page 1 the returned list replaces mDatas as the same list object, so
                    // later pages are appended to that list.
                    mDatas = skillListInfo.getMySkillList();
                }
            }
            mAdapter.updateData(mDatas);
        }

    };

    @Subscribe
    public void updateSkillList(UpdateSkillListEvent event) {
        // Reloads page 1 the same way as onRefresh, but only when the event asks for an update.
        if (event.isUpdate && request != null) {
            pageNum = 1;
            currentPage = 1;
            request.pageNo = 1;
            UserEngine engine = new UserEngine();
            engine.getMySkillList(request, skillListListener.setLoadingDialog(getActivity(), false));
        }
    }

    @Override
    public void onLoadMore() {
    }
}
