/*
 * Lists leave-message entries whose ReplyUserCode matches the logged-in user and lets the user
 * reply to one of them. Pages of ten come from MessageEngine into messageListener, which replaces
 * or extends mDatas depending on currentPage and passes it to a DKBaseAdapter. Scrolling to the
 * end advances currentPage and calls loadSpareItems. A SencCommentEvent from the bus records which
 * row to answer and opens the input bar; the send button then builds a ReplyLeaveMessageRequest
 * from that row, and commentListener reports success. The activity registers on the bus in
 * onCreate and unregisters in onDestroy.
 */
package com.td.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.otto.Subscribe;
import com.peltaria.listenter.AutoLoadListener;
import com.td.app.R;
import com.td.app.bean.request.MyLeaveMessageRequest;
import com.td.app.bean.request.ReplyLeaveMessageRequest;
import com.td.app.bean.response.BaseModeInfo;
import com.td.app.bean.response.MyLeaveMessageListResponse;
import com.td.app.bean.response.UserInfo;
import com.td.app.engine.MessageEngine;
import com.td.app.engine.UserEntityImpl;
import com.td.app.eventbus.SencCommentEvent;
import com.td.app.managers.GlobalParams;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.itemview.MyLeaveMessageItemView;
import com.td.app.ui.widget.pulltorefresh.PullToRefreshListView;
import com.td.app.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import zjz.baselibrary.BusProvider;
import zjz.baselibrary.adpter.adapter.DKBaseAdapter;
import zjz.network.DataParse;

/**
 * 我的留言
 */
public class MyLeaveMessageActivity extends ModelAcitivity implements PullToRefreshListView.IXListViewListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    public static final String TITLE = "title";

    private Context context;
    DKBaseAdapter baseAdapter;

    @ViewInject(R.id.style_lv)
    public PullToRefreshListView mListView;

    @ViewInject(R.id.empty)
    public ViewStub empty;

    @ViewInject(R.id.rl_send_comment)
    private View mCommentView;
    @ViewInject(R.id.et_topic_comment)
    private EditText etComment;

    @ViewInject(R.id.btn_send)
    private View btnSendComment;


    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_leave_message);
        setTitle("我的留言");
        initView();
        initPage();
        context = this;
        initPage();
        BusProvider.getInstance().register(this);
    }


    /**
     * Pull-to-load starts off; stop turns it on once more than 15 records exist, and the scroll
     * listener's callback requests later pages.
     */
    private void initView() {
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(false);
        mListView.setAutoLoadEnable(true);
        mListView.setXListViewListener(this);
        AutoLoadListener autoLoadListener = new AutoLoadListener(callBack, null);
        mListView.setOnScrollListener(autoLoadListener);
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 so afterParseData replaces mDatas instead of appending to it.
        currentPage = 1;
        myLeaveMessageRequest.pageNo = currentPage;
        engine.getMyLeaveMessageList(myLeaveMessageRequest, messageListener.setLoadingDialog(context, false));
    }

    @Override
    public void onLoadMore() {

    }

    MessageEngine engine;
    MyLeaveMessageRequest myLeaveMessageRequest;

    /**
     * The engine, the request and the adapter are built only when user info exists. The keyword
     * filters on the user's code as ReplyUserCode, and each page holds 10 rows.
     */
    private void initPage() {
        UserInfo userInfo = UserEntityImpl.getUserInfo();
        if (userInfo != null) {

            engine = new MessageEngine();
            myLeaveMessageRequest = new MyLeaveMessageRequest();
            myLeaveMessageRequest.pageRows = 10;
            myLeaveMessageRequest.keyword="ReplyUserCode='"+userInfo.getUserCode()+"'";
            engine.getMyLeaveMessageList(myLeaveMessageRequest, messageListener);
            baseAdapter = new DKBaseAdapter(context, mDatas).buildSingleItemView(new MyLeaveMessageItemView());
            mListView.setAdapter(baseAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            });
            loadSpareItems();
        }
    }


    public void showSendComment() {
        mCommentView.setVisibility(View.VISIBLE);

    }

    /**
     * Hiding also clears the typed text, so a later reply starts empty.
     */
    public void hideSendComment() {
        mCommentView.setVisibility(View.GONE);
        etComment.setText("");
    }

    /**
     * Fetches currentPage unless a total is known and mDatas already holds that many items; while
     * totalRecord is still 0 the request is always sent. For example, with 30 records and 20
     * loaded, page 3 is requested after the callback raises currentPage to 3.
     */
    private void loadSpareItems() {
        if (totalRecord != 0 && mDatas.size() >= totalRecord) {
            mListView.setPullLoadEnable(false);
        } else {
            onLoadMore();
            myLeaveMessageRequest.pageNo = currentPage;
            engine.getMyLeaveMessageList(myLeaveMessageRequest, messageListener.setLoadingDialog(context, false));
        }

    }

    /**
     * Only events with isShow set act: event.position is stored as replyIndex, the mDatas index
     * that the send button later answers.
     */
    @Subscribe
    public void showComment(SencCommentEvent event) {
        if (event.isShow) {
            replyIndex = event.position;
            showSendComment();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    private String mTitle = "Defaut Value";
    private int totalRecord;
    private List<MyLeaveMessageListResponse.MyLeaveMessageEntity> mDatas = new ArrayList<>();
    private int pageNum = 0;

    /**
     * Called by AutoLoadListener at the end of the list; it moves currentPage forward by one
     * before loadSpareItems builds the request.
     */
    AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
        public void execute() {
            currentPage += 1;
            loadSpareItems();
        }
    };

    private int currentPage = 1;
    private int replyIndex;
    ParseHttpListener messageListener = new ParseHttpListener<MyLeaveMessageListResponse>() {
        @Override
        protected MyLeaveMessageListResponse parseDateTask(String jsonData) {
            MyLeaveMessageListResponse baseModeInfo = DataParse.parseObjectJson(MyLeaveMessageListResponse.class,
                    jsonData);
            return baseModeInfo;
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            stop(mDatas.size());
            // A no-data failure on page 1 clears the list and shows the empty view, while on later
            // pages the loaded rows stay. Other failures go to the base listener.
            if (errMsg.equals("无数据")) {
                if (currentPage == 1) {
                    mListView.setEmptyView(empty);
                    mDatas.clear();
                }
                baseAdapter.updateData(mDatas);
            } else super.onFailure(errCode, errMsg);

        }

        @Override
        protected void afterParseData(MyLeaveMessageListResponse data) {
            // totalRecord is updated from each response first. Page 1 takes the response's list as
            // mDatas and later pages append to it, and the adapter is handed mDatas either way.
            stop(mDatas.size());
            totalRecord = data.getTotalRecord();
            if (data.getLeaveMessageList() != null) {
                if (currentPage == 1) {
                    mDatas = data.getLeaveMessageList();
                } else {
                    mDatas.addAll(data.getLeaveMessageList());
                }
            }

            baseAdapter.updateData(mDatas);
        }
    };

    @Override
    @OnClick({R.id.btn_send})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                String comment = etComment.getText().toString();
                // An empty reply stops here with a toast and leaves the input bar open.
                if (TextUtils.isEmpty(comment)) {
                    ToastUtil.show("回复不能为空");
                    return;
                }

                // Fields are copied from the row at replyIndex. The topic id and parent id arrive
                // as strings and are parsed with Integer.parseInt, which throws on text that is
                // not a whole number. The topic id fills both TopicId and ReplyTopicId, and the
                // answering user is the global login user.
                final ReplyLeaveMessageRequest replyLeaveMessageRequest = new ReplyLeaveMessageRequest();
                replyLeaveMessageRequest.TopicId = Integer.parseInt(mDatas.get(replyIndex).getTopicid());
                replyLeaveMessageRequest.UserCode = mDatas.get(replyIndex).getUsercode();
                replyLeaveMessageRequest.Title = mDatas.get(replyIndex).getTitle();
                replyLeaveMessageRequest.ReplyUserCode = mDatas.get(replyIndex).getReplyusercode();
                replyLeaveMessageRequest.AnswerUserCode = GlobalParams.LOGIN_USER.getUserCode();
                replyLeaveMessageRequest.Remark = comment;
                replyLeaveMessageRequest.ParentId = Integer.parseInt(mDatas.get(replyIndex).getParentid());
                replyLeaveMessageRequest.ReplyTopicId = Integer.parseInt(mDatas.get(replyIndex).getTopicid());
                MessageEngine engine = new MessageEngine();
                engine.replyLeaveMesage(replyLeaveMessageRequest,commentListener);
                // The input bar is closed and cleared right after the request is sent, without
                // waiting for the reply result.
                hideSendComment();
                break;
        }
    }

    /**
     * Ends both refresh indicators, stamps the time, and sets pull-to-load: size equal to
     * totalRecord turns it off, and otherwise a total above 15 turns it on; for instance, 10 of 12
     * leaves it as it was.
     */
    public void stop(int size) {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(setTime());
        if (size == totalRecord) {
            mListView.setPullLoadEnable(false);
        } else if (totalRecord > 15) {
            mListView.setPullLoadEnable(true);
        }
    }

    /**
     * Formats the current time as HH:mm:ss for the list's last-refresh label.
     */
    public String setTime() {
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");//设置日期格式
        String date = df.format(new Date());// new Date()为获取当前系统时间
        return date;
    }

    /**
     * Only success is handled here, with a confirmation toast; failures go to ParseHttpListener's
     * own onFailure, and the list is not reloaded.
     */
    ParseHttpListener commentListener = new ParseHttpListener<BaseModeInfo>() {
        @Override
        protected BaseModeInfo parseDateTask(String jsonData) {
            BaseModeInfo baseModeInfo = DataParse.parseObjectJson(BaseModeInfo.class,
                    jsonData);
            return baseModeInfo;
        }

        @Override
        protected void afterParseData(BaseModeInfo data) {
            ToastUtil.show("回复发表成功");

        }
    };
}
