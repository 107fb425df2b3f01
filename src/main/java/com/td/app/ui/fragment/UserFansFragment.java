/*
 * Lists attention entries whose AttentionUserCode equals a user code taken from the host
 * activity's intent, using MessageEngine.attentionAtMeList with ten rows per page in a
 * pull-to-refresh list from BaseListFragment. onCreate reads the arguments and intent, then
 * initPage builds the request and adapter. onRefresh reloads page 1, and loadSpareItems requests
 * later pages until totalRecord is reached. The listener replaces the list for page 1 and appends
 * for later pages. Tapping a row opens HeActivity for that entry's user.
 */
package com.td.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.util.LogUtils;
import com.squareup.otto.Subscribe;
import com.td.app.bean.request.AttentionAtMeListRequest;
import com.td.app.bean.response.AttentionAtMeListResponse;
import com.td.app.engine.MessageEngine;
import com.td.app.eventbus.NearTabOrderEvent;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.HeActivity;
import com.td.app.ui.itemview.MyAttentionItemView;
import com.td.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import zjz.baselibrary.adpter.adapter.DKBaseAdapter;
import zjz.network.DataParse;

public class UserFansFragment extends BaseListFragment {

    /**
     * Bit values 32 and 16, passed to newInstance as the fragment's type.
     */
    public static final int TYPE_HER = 1 << 5;
    public static final int TYPE_MY = 1 << 4;
    public static final String ARGUMENT_KEY_TEST = "argument_key_test";
    public static final String TITLE = "title";
    private static final String TAG = "UserFansFragment";
    private int type;
    private List<AttentionAtMeListResponse.AttentionEntity> mDatas = new ArrayList<>();
    private int currentPage = 1;
    MessageEngine engine;
    /**
     * Stays empty when the intent has no extras, and becomes null when the extras lack the key,
     * because Bundle.getString returns null for a missing key.
     */
    private String mUserCode = "";
    AttentionAtMeListRequest attentionAtMeListRequest;

    public static UserFansFragment newInstance(int type) {
        UserFansFragment fragment = new UserFansFragment();
        Bundle args = new Bundle();
        args.putInt(ARGUMENT_KEY_TEST, type);
        fragment.setArguments(args);
        return fragment;
    }

    private void handleArguments() {
        Bundle arguments = getArguments();
        if (null != arguments) {
            type = arguments.getInt(ARGUMENT_KEY_TEST);
        }
        // getActivity() must be non-null here; it is called from onCreate, while the fragment is
        // attached.
        Intent intent = getActivity().getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            mUserCode = bundle.getString(HeActivity.KEY_EXTRA_USERCODE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleArguments();
    }

    @Override
    protected void loadSpareItems(int cPage) {
        // totalRecord comes from the last response; 0 means unknown, so loading goes on. Once
        // reached, pull-to-load is switched off.
        if (totalRecord != 0 && mDatas.size() >= totalRecord) {
            mListView.setPullLoadEnable(false);
        } else {
            onLoadMore();
            // Set before the request so the listener knows whether to replace or append.
            currentPage = cPage;
            attentionAtMeListRequest.pageNo = cPage;
            engine.attentionAtMeList(attentionAtMeListRequest, messageListener);
        }
    }

    @Override
    public void onRefresh() {
        // Resets both the inherited pageNum and this class's currentPage before requesting page 1.
        pageNum = 1;
        currentPage = 1;
        attentionAtMeListRequest.pageNo = currentPage;
        engine.attentionAtMeList(attentionAtMeListRequest, messageListener);
    }

    @Override
    public void onLoadMore() {

    }


    @Override
    protected void initPage() {
        engine = new MessageEngine();
        attentionAtMeListRequest = new AttentionAtMeListRequest();
        attentionAtMeListRequest.pageRows = 10;
        // The filter is a quoted condition string built by concatenation from mUserCode.
        attentionAtMeListRequest.keyword = "AttentionUserCode='" + mUserCode + "'";
        mAdapter = new DKBaseAdapter(getActivity(), mDatas).buildSingleItemView(new MyAttentionItemView(3));
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is turned into a data index by subtracting one.
                LogUtil.d(TAG, "position userCode" + mDatas.get(position - 1).getUserCode());
                Intent intent = HeActivity.newIntent(getActivity(), 2, mDatas.get(position - 1).getUserCode());
                startActivity(intent);
            }
        });
    }

    ParseHttpListener messageListener = new ParseHttpListener<AttentionAtMeListResponse>() {

        @Override
        protected AttentionAtMeListResponse parseDateTask(String jsonData) {
            AttentionAtMeListResponse baseModeInfo = DataParse.parseObjectJson(
                    AttentionAtMeListResponse.class, jsonData);
            return baseModeInfo;
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            super.onFailure(errCode, errMsg);
            // stop runs first whatever the error.
            stop(mDatas.size());
            // Only the exact no-data message gets special handling: on page 1 the empty view is
            // shown and the list cleared. Other errors go to the base handling.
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
        protected void afterParseData(AttentionAtMeListResponse attentionAtMeListResponse) {
            stop(mDatas.size());
            if (attentionAtMeListResponse != null) {
                // Only a non-null response updates totalRecord.
                totalRecord = attentionAtMeListResponse.getTotalRecord();
            }
            if (attentionAtMeListResponse != null && attentionAtMeListResponse.getAttentionList() != null) {
                if (currentPage == 1) {
                    // Page 1 swaps in the response's own list object, so later appends and the
                    // click handler work on that list.
                    mDatas = attentionAtMeListResponse.getAttentionList();
                } else {
                    mDatas.addAll(attentionAtMeListResponse.getAttentionList());
                }
            }
            mAdapter.updateData(mDatas);
        }
    };

    @Subscribe
    public void updateOrderType(NearTabOrderEvent orderEvent) {
        if (orderEvent != null && orderEvent.tabIndex == 0) {
            LogUtils.d("NearTabOrderEvent 选择技能排序" + orderEvent.orderIndex);
            //加载数据
            mDatas.clear();
            mAdapter.notifyDataSetChanged();
            // Set to 0 so that currentPage + 1 requests page 1, and loadSpareItems then sets
            // currentPage back to 1.
            currentPage = 0;
            loadSpareItems(currentPage + 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
