/*
 * Base for paged list screens. After the view is built, it wires the PullToRefreshListView, lets
 * the subclass build its page in initPage, then requests page pageNum through loadSpareItems.
 * Scrolling near the end fires callBack, which bumps pageNum and asks for the next page.
 * Subclasses report each finished request through stop, which ends the refresh animations and
 * turns load-more on or off by comparing the loaded count with totalRecord.
 */
package com.td.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;

import com.peltaria.listenter.AutoLoadListener;
import com.td.app.R;
import com.td.app.ui.widget.pulltorefresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;

import zjz.baselibrary.adpter.adapter.DKBaseAdapter;

/**
 * @Desc 所有的list界面的基类，实现了下拉刷新上拉加载更多功能
 */
public abstract class BaseListFragment extends BaseFragment implements PullToRefreshListView.IXListViewListener, SwipeRefreshLayout.OnRefreshListener {

    public PullToRefreshListView mListView;
    public DKBaseAdapter mAdapter;
    public ViewStub empty;
    protected int totalRecord;  //总的记录数
    public static final String ARGUMENT_KEY_TEST = "argument_key_test";
    //分页查找的数据
    protected int pageNum = 1;

    protected void handleArguments(Bundle bundle) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleArguments(getArguments());
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        mListView = (PullToRefreshListView) v.findViewById(R.id.style_lv);
        empty = (ViewStub) v.findViewById(R.id.empty);
        initListView(mListView);
        // Takes whatever adapter the list holds at this point; subclasses may replace mAdapter in
        // initPage, which runs next.
        mAdapter = (DKBaseAdapter) mListView.getAdapter();

        initPage();

        loadSpareItems(pageNum);//加载剩余列表
    }

    @Override
    public int setContentLayoutId() {
        return R.layout.fragment_load_list;
    }

    protected void initListView(ListView listView) {
        AutoLoadListener autoLoadListener = new AutoLoadListener(callBack, null);
        mListView.setOnScrollListener(autoLoadListener);
        mListView.setPullRefreshEnable(true);
        // Pull-to-load starts off; stop enables it later only while records remain.
        mListView.setPullLoadEnable(false);
        mListView.setAutoLoadEnable(true);
        mListView.setXListViewListener(this);
    }

    protected abstract void initPage();

    protected abstract void loadSpareItems(int page);

    protected void updateList() {
        mAdapter.notifyDataSetChanged();
    }

    public void stop(int currentSize) {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(setTime());
        // For example, totalRecord 30 with currentSize 10 turns load-more on. totalRecord 12 with
        // currentSize 10 leaves it unchanged, since 12 is not above 15. currentSize 30 of 30 turns
        // it off.
        if (currentSize >= totalRecord) {
            mListView.setPullLoadEnable(false);
        } else {
            if (totalRecord > 15)
                mListView.setPullLoadEnable(true);
        }
    }

    /**
     * 获取系统时间
     *
     * @return
     */
    public String setTime() {
        // The pattern has a leading space, so the refresh label reads like " 14:05:09".
        SimpleDateFormat df = new SimpleDateFormat(" HH:mm:ss");
        String nowDate = df.format(new Date());
        return nowDate;
    }

    AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
        @Override
        public void execute() {// 执行加载
            // Increments before loading, so the first auto-load after the initial page 1 asks for
            // page 2.
            pageNum++;
            loadSpareItems(pageNum);
        }
    };
}
