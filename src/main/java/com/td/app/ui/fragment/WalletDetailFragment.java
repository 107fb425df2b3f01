/*
 * Shows a paged list of the logged-in user's wallet transactions, optionally filtered by a fund
 * type passed to newInstance. initPage creates the WalletEngine, a request with 15 rows per page
 * and a filter string, and then the adapter. onRefresh and loadSpareItems set currentPage and call
 * getTradeDetail, and walletListener merges each reply into mDatas. The fragment listens on the
 * Otto bus from onCreate to onDestroy, so a successful withdrawal can trigger a reload from page
 * one. initPage must run first, since getTradeDetail uses the engine and request that initPage
 * creates.
 */
package com.td.app.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.squareup.otto.Subscribe;
import com.td.app.bean.request.WalletTradeDetailRequest;
import com.td.app.bean.response.WalletTradeDetailInfo;
import com.td.app.engine.WalletEngine;
import com.td.app.eventbus.WithdrawResultEvent;
import com.td.app.managers.GlobalParams;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.itemview.WalletDetailItem;
import com.td.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import zjz.baselibrary.BusProvider;
import zjz.baselibrary.adpter.adapter.DKBaseAdapter;
import zjz.network.DataParse;

/**
 * 钱包明细界面
 *
 */
public class WalletDetailFragment extends BaseListFragment {
    /**
     * These are type values for newInstance; the chosen value is appended to the filter as a
     * decimal number. A type of 0, the value left when no arguments are set, adds no fund filter.
     */
    public static final int TYPE_ALL = 0x10;
    public static final int TYPE_IN = 0x20;
    public static final int TYPE_OUT = 0x30;
    public static final String ARGUMENT_KEY_TEST = "argument_key_test";
    public static final String TITLE = "title";
    private static final String TAG = "WalletDetailFragment";
    WalletEngine engine;
    WalletTradeDetailRequest walletTradeDetailRequest;
    private int type;
    private String mTitle = "Defaut Value";
    private List<WalletTradeDetailInfo.TradeDetailEntity> mDatas = new ArrayList<>();
    /**
     * Shadows the base class's pageNum, so resets go through super.pageNum.
     */
    private int pageNum = 0;
    private int currentPage = 1;

    public static WalletDetailFragment newInstance(int type) {
        WalletDetailFragment fragment = new WalletDetailFragment();
        Bundle arguments = new Bundle();
        LogUtil.d(TAG, "WalletDetailFragment" + type);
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
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onRefresh() {
        // currentPage is set before the request because walletListener reads it to decide between
        // replacing and appending rows.
        currentPage = 1;
        super.pageNum = 1;
        getTradeDetail(1);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    protected void loadSpareItems(int page) {
        LogUtil.d(TAG, "loadSpareItems");
        // With totalRecord 30 and 30 rows loaded, pull-to-load is turned off. With totalRecord 0
        // the next page is still fetched, since no total is known yet.
        if (totalRecord != 0 && mDatas.size() >= totalRecord) {
            mListView.setPullLoadEnable(false);
        } else {
            onLoadMore();
            currentPage = page;
            getTradeDetail(page);
        }
    }

    @Override
    protected void initPage() {
        engine = new WalletEngine();
        walletTradeDetailRequest = new WalletTradeDetailRequest();
        walletTradeDetailRequest.pageRows = 15;
        StringBuffer buffer = new StringBuffer();
        // Builds the keyword filter: for user code U and type 0x20 it becomes UserCode='U' and
        // FundAbstractID=32. LOGIN_USER is dereferenced here, so a logged-in user is required.
        buffer.append("UserCode='" + GlobalParams.LOGIN_USER.getUserCode() + "'");
        if (type != 0) {
            buffer.append(" and FundAbstractID=" + type);
        }
        walletTradeDetailRequest.keyword = buffer.toString();
        LogUtil.d(TAG, "walletTradeDetailRequest.keyword = " + walletTradeDetailRequest.keyword);

        mAdapter = new DKBaseAdapter(getActivity(), mDatas).buildSingleItemView(
                new WalletDetailItem());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
            }
        });
    }

    ParseHttpListener<WalletTradeDetailInfo> walletListener = new ParseHttpListener<WalletTradeDetailInfo>() {
        @Override
        protected WalletTradeDetailInfo parseDateTask(String jsonData) {
            WalletTradeDetailInfo info = DataParse.parseObjectJson(WalletTradeDetailInfo.class, jsonData);
            return info;
        }

        @Override
        public void onSuccess(String jsonObject) {
            super.onSuccess(jsonObject);
            LogUtil.d(TAG, "钱包交易明细接口成功: " + type);
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            stop(mDatas.size());
            // The literal no-data message counts as an empty result: page 1 is cleared and shows
            // the empty view, later pages keep their rows, and the adapter is refreshed either
            // way. Other errors go to the base listener.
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
        protected void afterParseData(WalletTradeDetailInfo walletTradeDetailInfo) {
            stop(mDatas.size());
            totalRecord = walletTradeDetailInfo.getTotalRecord();
            // A null list leaves mDatas as it is, but totalRecord and the adapter are still
            // updated. Otherwise page 1 swaps in the returned list and later pages append to it.
            if (walletTradeDetailInfo.getTradeDetailList() != null) {
                if (currentPage == 1) {
                    mDatas.clear();
                    mDatas = walletTradeDetailInfo.getTradeDetailList();
                } else {
                    mDatas.addAll(walletTradeDetailInfo.getTradeDetailList());
                }
            }
            mAdapter.updateData(mDatas);
        }
    };

    private void getTradeDetail(int currentPage) {
        walletTradeDetailRequest.pageNo = currentPage;
        engine.getTradeDetail(walletTradeDetailRequest, walletListener.setLoadingDialog(getActivity(),
                false));
    }

    @Subscribe
    public void withdrawResult(WithdrawResultEvent withdrawResultEvent) {
        if (withdrawResultEvent.isWithdrawSuccess) {
            // Only instances whose type is 0 or 2 reload after a successful withdrawal. The reload
            // resets both page counters to 1, just as onRefresh does.
            if (type == 0 || type == 2) {
                currentPage = 1;
                super.pageNum = 1;
                getTradeDetail(1);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }
}
