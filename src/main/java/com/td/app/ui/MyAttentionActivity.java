/*
 * Lists the attention records whose AttentionUserCode matches the logged-in user, titled either as
 * people following me or as my fans, depending on an int type from the launching Intent. Pages of
 * ten are fetched through MessageEngine into one shared listener, which merges them into mDatas
 * and hands the list to a DKBaseAdapter. A scroll callback, pull-to-refresh and two Otto bus
 * events all drive the same request object. The paging counters pageNum, currentPage and
 * totalRecord are shared between these paths and the listener. Registration on the bus in onCreate
 * is paired with unregistration in onDestroy.
 */
package com.td.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.otto.Subscribe;
import com.peltaria.listenter.AutoLoadListener;
import com.td.app.R;
import com.td.app.bean.request.AttentionAtMeListRequest;
import com.td.app.bean.response.AttentionAtMeListResponse;
import com.td.app.bean.response.UserInfo;
import com.td.app.engine.MessageEngine;
import com.td.app.engine.UserEntityImpl;
import com.td.app.eventbus.MyAttentionEvent;
import com.td.app.eventbus.NearTabOrderEvent;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.itemview.MyAttentionItemView;
import com.td.app.ui.widget.pulltorefresh.PullToRefreshListView;
import com.td.app.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import zjz.baselibrary.BusProvider;
import zjz.baselibrary.adpter.adapter.DKBaseAdapter;
import zjz.network.DataParse;

/**
 * 关注我的 / 我的粉丝
 */
public class MyAttentionActivity extends ModelAcitivity implements PullToRefreshListView
        .IXListViewListener, SwipeRefreshLayout.OnRefreshListener {


    @ViewInject(R.id.style_lv)
    public PullToRefreshListView mListView;
    @ViewInject(R.id.empty)
    public ViewStub empty;
    DKBaseAdapter baseAdapter;
    private Context context;

    /**
     * Builds the launch Intent: type goes under "extra_data", where 1 selects the following-me
     * title and any other value selects the fans title.
     */
    public static Intent newIntent(Context context, int type) {
        Intent intent = new Intent(context, MyAttentionActivity.class);
        intent.putExtra("extra_data", type);
        return intent;
    }

    private int type;

    /**
     * Runs after onCreate has already set a title, so the title chosen here replaces it; with no
     * extras, type stays 0 and the fans title is used.
     */
    private void handleExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            type = extras.getInt("extra_data");
        }
        //展示标题
        if (type == 1) {
            setTitle("关注我的");
        } else {
            setTitle("我的粉丝");

        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.fragment_load_list);
        setTitle("关注我的");
        handleExtras();
        context = this;
        initView();
        initPage();
        BusProvider.getInstance().register(this);
    }

    /**
     * Pull-to-load starts disabled and is turned on later by stop once more than 15 records exist;
     * further pages come from the scroll listener's callback.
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
        // Resets both counters to page 1 so afterParseData replaces the list rather than appending
        // to it.
        LogUtil.d("test", "onRefresh");
        currentPage = pageNum = 1;
        attentionAtMeListRequest.pageNo = currentPage;
        engine.attentionAtMeList(attentionAtMeListRequest, messageListener);
    }

    @Override
    public void onLoadMore() {
    }

    MessageEngine engine;
    AttentionAtMeListRequest attentionAtMeListRequest;

    /**
     * The engine, the request and the adapter are created only here, and only when user info
     * exists; every fetch path later uses them. Each request asks for 10 rows.
     */
    private void initPage() {
        UserInfo userInfo = UserEntityImpl.getUserInfo();
        if (userInfo != null) {
            engine = new MessageEngine();
            attentionAtMeListRequest = new AttentionAtMeListRequest();
            attentionAtMeListRequest.pageRows = 10;
            attentionAtMeListRequest.keyword = "AttentionUserCode='" + userInfo.getUserCode() + "'";
            baseAdapter = new DKBaseAdapter(context, mDatas).buildSingleItemView(new MyAttentionItemView(type));
            mListView.setAdapter(baseAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions are shifted down by one before indexing mDatas, so position 1
                    // opens the first entry's user code.
                    Intent intent = HeActivity.newIntent(context, 0, mDatas.get(position - 1).getUserCode());
                    startActivity(intent);
                }
            });
            loadSpareItems();
        }
    }

    /**
     * Decides whether another page is needed: while totalRecord is 0 it always fetches, and
     * otherwise it stops once mDatas holds totalRecord items. For example, with 25 records and 20
     * loaded, pageNum 3 is copied into currentPage and pageNo, and page 3 is requested.
     */
    private void loadSpareItems() {
        if (totalRecord != 0 && mDatas.size() >= totalRecord) {
            mListView.setPullLoadEnable(false);
        } else {
            onLoadMore();
            currentPage = pageNum;
            attentionAtMeListRequest.pageNo = currentPage;
            engine.attentionAtMeList(attentionAtMeListRequest, messageListener);
        }
    }

    /**
     * Only tab index 0 triggers a reload: the list is emptied, the adapter is told at once, and
     * paging restarts at page 1.
     */
    @Subscribe
    public void updateOrderType(NearTabOrderEvent event) {
        if (event != null) {
            if (event.tabIndex == 0) {
                mDatas.clear();
                baseAdapter.notifyDataSetChanged();
                currentPage = pageNum = 1;
                loadSpareItems();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    private List<AttentionAtMeListResponse.AttentionEntity> mDatas = new ArrayList<AttentionAtMeListResponse.AttentionEntity>();
    private int pageNum = 1;
    private int totalRecord;

    /**
     * Fired by AutoLoadListener when scrolling reaches the end; it advances pageNum before
     * loadSpareItems copies it into currentPage.
     */
    AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
        public void execute() {
            pageNum++;
            loadSpareItems();
        }
    };

    /**
     * Ends both refresh indicators, stamps the refresh time, and sets pull-to-load by comparing
     * size with totalRecord: 20 of 20 disables it, 10 of 30 enables it, and 10 of 12 leaves it
     * unchanged.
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

    public String setTime() {
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");//设置日期格式
        String date = df.format(new Date());// new Date()为获取当前系统时间
        return date;
    }

    private int currentPage = 1;

    ParseHttpListener messageListener = new ParseHttpListener<AttentionAtMeListResponse>() {
        @Override
        protected AttentionAtMeListResponse parseDateTask(String jsonData) {
            AttentionAtMeListResponse baseModeInfo = DataParse.parseObjectJson(AttentionAtMeListResponse.class,
                    jsonData);
            return baseModeInfo;
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            stop(mDatas.size());
            // On the no-data message, the empty view is shown and the list cleared only for page
            // 1; later pages keep what is already loaded.
            if (errMsg.equals("无数据")) {
                if (currentPage == 1) {
                    mListView.setEmptyView(empty);
                    mDatas.clear();
                }
                baseAdapter.updateData(mDatas);
            } else {
                super.onFailure(errCode, errMsg);
                // A later page that fails is asked again on the next scroll.
                if (currentPage > 1) {
                    pageNum--;
                }
            }

        }

        // totalRecord is refreshed from every successful response before the list is merged. Page
        // 1 swaps mDatas for the response's own list and later pages append to it, so the adapter
        // is handed mDatas again each time.
        @Override
        protected void afterParseData(AttentionAtMeListResponse attentionAtMeListResponse) {
            stop(mDatas.size());
            totalRecord = attentionAtMeListResponse.getTotalRecord();
            if (attentionAtMeListResponse.getAttentionList() != null) {
                if (currentPage == 1) {
                    LogUtil.d("test", "currentPage is 1");
                    mDatas.clear();
                    mDatas = attentionAtMeListResponse.getAttentionList();
                } else {
                    LogUtil.d("test", "currentPage is  not 1");
                    mDatas.addAll(attentionAtMeListResponse.getAttentionList());
                }
            }
            baseAdapter.updateData(mDatas);
        }
    };

    /**
     * 关注事件
     *
     * @param event
     */
    @Subscribe
    public void updateAttentionList(MyAttentionEvent event) {
        LogUtil.d("test", "updateAttentionList");
        // Restarts from page 1 whenever a MyAttentionEvent arrives, sending the request directly
        // without the totalRecord check in loadSpareItems.
        currentPage = pageNum = 1;
        attentionAtMeListRequest.pageNo = currentPage;
        engine.attentionAtMeList(attentionAtMeListRequest, messageListener);
    }

}
