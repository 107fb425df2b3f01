package com.td.app.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.squareup.otto.Subscribe;
import com.td.app.bean.request.NotictCountRequest;
import com.td.app.bean.request.SystemNoticeRequest;
import com.td.app.bean.response.NoticeCountResponse;
import com.td.app.bean.response.SystemNoticeInfo;
import com.td.app.engine.MessageEngine;
import com.td.app.eventbus.MessageRefreshEvent;
import com.td.app.managers.GlobalParams;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.itemview.MessageSystemItemView;
import com.td.app.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import zjz.baselibrary.adpter.adapter.DKBaseAdapter;
import zjz.network.DataParse;

/**
 * 本类作用：系统的fragment
 *
 */
public class SystemFragment extends BaseListFragment {
    public static final String TITLE = "title";
    private DKBaseAdapter adapter;
    private List<SystemNoticeInfo.NoticeEntity> mDatas = new ArrayList<SystemNoticeInfo.NoticeEntity>();
    private MessageEngine engine;
    private SystemNoticeRequest systemNoticeRequest;

    /**
     * Opening this screen clears all shown system notifications.
     */
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //清空系统提示
        Tools.clearAllNotify(getActivity());
    }

    /**
     * The page number is unused because all notices come in one response. Every load also
     * refreshes the unread count.
     */
    @Override
    protected void loadSpareItems(int currentPage) {
        //获取系统消息
        getSystemMssage();
        //获取系统消息数量
        getSystemMessageCount();
    }

    @Override
    protected void initPage() {
        mListView.setPullRefreshEnable(true);
        // Load-more is off to match the unpaged loading.
        mListView.setPullLoadEnable(false);
        adapter = new DKBaseAdapter(getActivity(), mDatas)
                .buildSingleItemView(new MessageSystemItemView());
        mListView.setAdapter(adapter);
    }

    /**
     * 获取系统消息
     */
    private void getSystemMssage() {
        // Nothing is requested without a logged-in user that has a user code.
        if (GlobalParams.LOGIN_USER == null || TextUtils.isEmpty(GlobalParams.LOGIN_USER.getUserCode())) {
            return;
        }
        engine = new MessageEngine();
        systemNoticeRequest = new SystemNoticeRequest();
        systemNoticeRequest.UserCode = GlobalParams.LOGIN_USER.getUserCode();
        engine.getSystemNotice(systemNoticeRequest, noticeListener.setLoadingDialog(getActivity(), false));
    }

    /**
     * 获取系统消息数量
     */
    private void getSystemMessageCount() {
        // This check only needs a logged-in user and does not require a user code.
        if (GlobalParams.LOGIN_USER == null) {
            return;
        }
        engine = new MessageEngine();
        NotictCountRequest countRequest = new NotictCountRequest();
        countRequest.userCode = GlobalParams.LOGIN_USER.getUserCode();
        engine.getSystemNoticCount(countRequest, noticeCountListener.setLoadingDialog(getActivity(), false));
    }

    ParseHttpListener noticeListener = new ParseHttpListener<SystemNoticeInfo>() {
        @Override
        protected SystemNoticeInfo parseDateTask(String jsonData) {
            SystemNoticeInfo entity = DataParse.parseObjectJson(
                    SystemNoticeInfo.class, jsonData);
            return entity;
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            mListView.stopRefresh();
            // The exact message "无数据" counts as an empty result: the list is cleared and the empty
            // view is shown. Any other error goes to the default handling.
            if (errMsg.equals("无数据")) {
                mListView.setEmptyView(empty);
                mDatas.clear();
                adapter.updateData(mDatas);//将之前的数据清除
            } else {
                super.onFailure(errCode, errMsg);
            }
        }

        @Override
        protected void afterParseData(SystemNoticeInfo info) {
            mListView.stopRefresh();
            if (info.getNoticeList() != null) {
                // A null list keeps the previously shown notices. Otherwise the response list
                // replaces them.
                mDatas = info.getNoticeList();
            }
            adapter.updateData(mDatas);
        }
    };

    /** 获取系统消息数量回调 */
    ParseHttpListener noticeCountListener = new ParseHttpListener<NoticeCountResponse>() {
        @Override
        protected NoticeCountResponse parseDateTask(String jsonData) {
            NoticeCountResponse info = DataParse.parseObjectJson(
                    NoticeCountResponse.class, jsonData);
            return info;
        }

        // Count failures are ignored, so the badge keeps its last value.
        @Override
        public void onFailure(int errCode, String errMsg) {

        }

        @Override
        protected void afterParseData(NoticeCountResponse response) {
            if (response.getData().getNoticeCount() == 0) {
                response.getData().setNoticeCount(0);
            }
            // The count is pushed to the TabDFragment instance.
            TabDFragment.getInstance().refreshNumbers(response.getData().getNoticeCount());
        }
    };

    /**
     * A bus refresh reloads both the notices and the count, the same as pull-to-refresh.
     */
    @Subscribe
    public void refreshData(MessageRefreshEvent event) {
        getSystemMssage();
        getSystemMessageCount();
    }

    public void onRefresh() {
        getSystemMssage();
        getSystemMessageCount();
    }

    public void onLoadMore() {
    }
}
