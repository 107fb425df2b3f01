/*
 * Lists the logged-in user's message categories 15 at a time, behind a fixed first row that
 * carries the attention count. initPage puts a placeholder entity at index 0 of mDatas and sends
 * the attention-count request. The list loads through messageListener, which on page 1 rebuilds
 * mDatas as placeholder plus messages and on later pages appends. attentcountListener writes the
 * count into the placeholder's add-date field and redraws. onRefresh and MessageRefreshEvent both
 * send both requests again from page 1, and the bus registration spans onCreate to onDestroy.
 */
package com.td.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.squareup.otto.Subscribe;
import com.td.app.bean.MessageCategoryRequest;
import com.td.app.bean.request.AttentionAtMeCountRequest;
import com.td.app.bean.response.AttentAtMeCountResponse;
import com.td.app.bean.response.MessageCategoryResponse;
import com.td.app.engine.MessageEngine;
import com.td.app.eventbus.MessageRefreshEvent;
import com.td.app.managers.GlobalParams;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.MyAttentionActivity;
import com.td.app.ui.SkillChatActivity;
import com.td.app.ui.itemview.MessagItemView;
import com.td.app.utils.LogUtil;
import com.td.app.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import zjz.baselibrary.BusProvider;
import zjz.baselibrary.adpter.adapter.DKBaseAdapter;
import zjz.network.DataParse;

public class MessageFragment extends BaseListFragment implements View.OnClickListener {
    public static final String TITLE = "title";

    private List<MessageCategoryResponse.MessageEntity> mDatas = new ArrayList<>();

    private MessageEngine engine;
    private MessageCategoryRequest messageCategoryRequest;
    private AttentionAtMeCountRequest attentionAtMeCountRequest = new AttentionAtMeCountRequest();

    /**
     * Placeholder entity kept at index 0 of mDatas; it is added back after each page-1 clear, so
     * the attention row stays first.
     */
    private MessageCategoryResponse.MessageEntity atttionmessageCategoryEntity;

    /**
     * Starts at 0 until a refresh sets it to 1. Only the value 1 makes afterParseData rebuild the
     * list; any other value appends.
     */
    private int currentPage = 0;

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
    public void onClick(View v) {
    }

    @Override
    public void onRefresh() {
        // Both requests go out together: first the attention count, then page 1 of the messages.
        engine.attentionAtMeCount(attentionAtMeCountRequest, attentcountListener.setLoadingDialog(getActivity(), false));
        pageNum = 1;
        currentPage = 1;
        messageCategoryRequest.pageNo = 1;
        engine.getMessageCategoryList(messageCategoryRequest, messageListener.setLoadingDialog(getActivity(), false));
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected void loadSpareItems(int page) {
        // mDatas also holds the attention entry at its head, which is not one of the messages.
        if (totalRecord == 0 || mDatas.size() - 1 < totalRecord) {
            // currentPage is set before the call so the response appends. For example, 15 messages
            // plus the placeholder give a size of 16, and 16 - 1 < 40 lets page 2 load.
            currentPage = page;
            messageCategoryRequest.pageNo = page;
            engine.getMessageCategoryList(messageCategoryRequest, messageListener.setLoadingDialog(getActivity(), false));
        }
    }

    @Override
    protected void initPage() {
        mListView.setPullRefreshEnable(true);
        // Pull-to-refresh is on, while pull-to-load starts disabled.
        mListView.setPullLoadEnable(false);
        atttionmessageCategoryEntity = new MessageCategoryResponse.MessageEntity();
        mDatas.add(atttionmessageCategoryEntity);
        engine = new MessageEngine();
        messageCategoryRequest = new MessageCategoryRequest();
        messageCategoryRequest.pageRows = 15;
        if (UIUtils.hasLogin()) {
            // keyword carries a filter expression built from the user code. Without a login,
            // neither request gets the user code.
            messageCategoryRequest.keyword = "UserCode='" + GlobalParams.LOGIN_USER.getUserCode() + "'";
            attentionAtMeCountRequest.AttentionUserCode = GlobalParams.LOGIN_USER.getUserCode();
        }
        // Only the attention count is requested here; the message list is requested by onRefresh,
        // loadSpareItems or a MessageRefreshEvent.
        engine.attentionAtMeCount(attentionAtMeCountRequest, attentcountListener.setLoadingDialog(getActivity(), false));

        mAdapter = new DKBaseAdapter(getActivity(), mDatas).buildSingleItemView(new MessagItemView(getActivity()));
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = null;
                LogUtil.d("test", "position = " + position);
                // Position 1 is the placeholder at index 0 and opens MyAttentionActivity. Other
                // positions map to mDatas[position - 1] and start SkillChatActivity directly,
                // leaving intent null.
                if (position == 1) {
                    intent = MyAttentionActivity.newIntent(getActivity(), 1);
                } else {
                    LogUtil.d("position is 2");
                    // 消息跳转逻辑
                    startActivity(SkillChatActivity.getIntent(getActivity(), mDatas.get(position - 1).getSkillId(), mDatas.get(position - 1).getUserCode()));
                }
                if (intent != null) {
                    getActivity().startActivity(intent);
                }
            }
        });
        // Draws the placeholder row before any response arrives.
        mAdapter.updateData(mDatas);
    }

    ParseHttpListener attentcountListener = new ParseHttpListener<AttentAtMeCountResponse>() {
        @Override
        protected AttentAtMeCountResponse parseDateTask(String jsonData) {
            AttentAtMeCountResponse attentAtMeCountResponse = DataParse.parseObjectJson(AttentAtMeCountResponse.class, jsonData);
            return attentAtMeCountResponse;
        }

        @Override
        protected void afterParseData(AttentAtMeCountResponse attentAtMeCountResponse) {
            // The attention total arrives as a string and is parsed to an int for stop.
            stop(Integer.parseInt(attentAtMeCountResponse.getAttentionTotal()));
            // The count is stored in the placeholder's add-date field, then the adapter is
            // refreshed.
            atttionmessageCategoryEntity.setAddDateTime(attentAtMeCountResponse.getAttentionTotal());
            mAdapter.updateData(mDatas);
        }
    };

    ParseHttpListener messageListener = new ParseHttpListener<MessageCategoryResponse>() {

        @Override
        protected MessageCategoryResponse parseDateTask(String jsonData) {
            LogUtil.d("消息json" + jsonData);
            MessageCategoryResponse baseModeInfo = DataParse.parseObjectJson(MessageCategoryResponse.class, jsonData);
            return baseModeInfo;
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            // The no-data reply is ignored; other errors reach the base handling.
            if (!errMsg.equals("无数据")) {
                super.onFailure(errCode, errMsg);
            }
        }

        @Override
        protected void afterParseData(MessageCategoryResponse messageCategoryResponse) {
            LogUtil.d("消息列表afterParseData");
            stop(messageCategoryResponse.getTotalRecord());
            if (messageCategoryResponse != null) {
                totalRecord = messageCategoryResponse.getTotalRecord();

            }
            if (messageCategoryResponse.getMessageList() != null) {
                // Page 1 rebuilds the list: clear it, put the placeholder back at index 0, then
                // add the messages, so 15 messages give 16 entries.
                if (currentPage == 1) {
                    mDatas.clear();
                    mDatas.add(atttionmessageCategoryEntity);
                    mDatas.addAll(messageCategoryResponse.getMessageList());
                } else {
                    mDatas.addAll(messageCategoryResponse.getMessageList());
                }
            }

            mAdapter.updateData(mDatas);
        }
    };

    @Subscribe
    public void refreshData(MessageRefreshEvent event) {
        // Reads the user code again, so a login made after initPage is reflected in both requests.
        if (UIUtils.hasLogin()) {
            messageCategoryRequest.keyword = "UserCode='" + GlobalParams.LOGIN_USER.getUserCode() + "'";
            attentionAtMeCountRequest.AttentionUserCode = GlobalParams.LOGIN_USER.getUserCode();
        }
        engine.attentionAtMeCount(attentionAtMeCountRequest, attentcountListener.setLoadingDialog(getActivity(), false));
        pageNum = 1;
        currentPage = 1;
        messageCategoryRequest.pageNo = 1;
        engine.getMessageCategoryList(messageCategoryRequest, messageListener.setLoadingDialog(getActivity(), false));
    }

}
