/*
 * Shows the topics for one distance request in a pull-to-refresh list whose rows mix a header
 * value and topic beans, with the adapter picking an item view from each element's class. The
 * request object is shared state: refreshData resets its pageNo to 1, and the scroll callback
 * increments it. loadData sends the request and, in its callback, either rebuilds the list or
 * appends to it, also recording the server's total topic count. When the user scrolls to the
 * bottom, that count is compared with the number of loaded rows to decide whether to fetch the
 * next page.
 */
package com.td.app.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.util.LogUtils;
import com.peltaria.listenter.AutoLoadListener;
import com.td.app.R;
import com.td.app.bean.request.DistanceTopicsRequest;
import com.td.app.bean.response.DistanceInfo;
import com.td.app.bean.response.DistanceTopic;
import com.td.app.bean.response.TopicItemBean;
import com.td.app.engine.TopicEngine;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.itemview.TabTopicItemView;
import com.td.app.ui.itemview.TopicDistanTitleView;
import com.td.app.ui.itemview.TopicMoreView;
import com.td.app.ui.widget.pulltorefresh.PullToRefreshListView;
import com.td.app.utils.PromptManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import zjz.baselibrary.BusProvider;
import zjz.baselibrary.adpter.adapter.DKBaseAdapter;
import zjz.network.DataParse;

public class MoreTopicFragment extends BaseFragment implements
        PullToRefreshListView.IXListViewListener {

    /**
     * Bundle key under which newMoreDistance stores the serialized request.
     */
    public static final String ARGUMENT_KEY_DISTANCE = "argument_key_distance";
    private PullToRefreshListView mListView;

    /**
     * Raw list of mixed element types; after a refresh, index 0 holds request.distance and the
     * topics follow it.
     */
    private List mDatas = new ArrayList();
    private DKBaseAdapter mAdapter;

    private DistanceTopicsRequest request;

    public static MoreTopicFragment newMoreDistance(
            DistanceTopicsRequest request) {
        MoreTopicFragment fragment = new MoreTopicFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARGUMENT_KEY_DISTANCE, request);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * request is set only when arguments exist, and refreshData in onViewCreated dereferences it,
     * so the fragment is meant to be built through newMoreDistance.
     */
    private void handleArguments() {
        Bundle args = getArguments();
        if (args != null) {
            request = (DistanceTopicsRequest) args
                    .getSerializable(ARGUMENT_KEY_DISTANCE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleArguments();
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the register call in onCreate, so the bus drops this instance once it leaves
        // its activity.
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = ((PullToRefreshListView) view.findViewById(R.id.style_lv));
        // Each element's class selects its row view: String for a title row, TopicItemBean for a
        // topic, DistanceInfo for a "more" row.
        mAdapter = new DKBaseAdapter(getActivity(), mDatas)
                .buildMultiItemView(String.class, new TopicDistanTitleView())
                .buildMultiItemView(TopicItemBean.class,
                        new TabTopicItemView())
                .buildMultiItemView(DistanceInfo.class, new TopicMoreView());
        mListView.setPullRefreshEnable(true);
        // The footer load is turned off; paging comes from the scroll listener that setLoadMore
        // installs.
        mListView.setPullLoadEnable(false);
        mListView.setAutoLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setAdapter(mAdapter);
        setLoadMore(mListView);
        // The first load runs here because the response callback needs mListView and mAdapter to
        // exist.
        refreshData();
    }

    protected void setLoadMore(ListView listView) {
        AutoLoadListener listener = new AutoLoadListener(callBack, null);
        listView.setOnScrollListener(listener);
    }

    @Override
    public int setContentLayoutId() {
        return R.layout.fragment_more_topic;
    }

    /**
     * A refresh rebuilds the list from the header; any other load appends the returned page to the
     * rows already shown.
     */
    private void loadData(final boolean isRefresh) {
        TopicEngine.getDistanceTopics(request,
                new ParseHttpListener<DistanceTopic>() {

                    @Override
                    protected DistanceTopic parseDateTask(String jsonData) {
                        return DataParse.parseObjectJson(DistanceTopic.class,
                                jsonData);
                    }

                    @Override
                    protected void afterParseData(DistanceTopic object) {
                        if (isRefresh) {
                            stopRefresh();
                            mDatas.clear();
                            // The header goes back in first, so the topic rows are always one
                            // fewer than mDatas.size(), which is why the scroll callback subtracts
                            // one.
                            mDatas.add(request.distance);
                        }
                        // Server total, kept so the scroll callback can tell whether pages remain.
                        mTopicCout = object.getTopicCount();
                        mDatas.addAll(object.getDistanceTopics());
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void refreshData() {
        mAdapter.notifyDataSetChanged();
        // Page numbers start at 1; a refresh always restarts from the first page.
        request.pageNo = 1;
        loadData(true);
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    /**
     * Left empty; the scroll callback does the next-page load itself through loadData(false).
     */
    @Override
    public void onLoadMore() {

    }

    private int mTopicCout = 0;
    AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
        @Override
        public void execute() {
            // The toast shows on every bottom reach, even when no page remains.
            PromptManager.showToast("已经拖动至底部");
            LogUtils.d("mdatasize:" + mDatas.size() + " mtopicCoutn:"
                    + mTopicCout);
            // Example: a header plus 10 topics gives 11 - 1 = 10, and with a count of 25 page 2 is
            // requested; after page 3 the result is 25 < 25, which is false, so paging stops.
            if (mDatas.size() - 1 < mTopicCout) {
                request.pageNo += 1;
                onLoadMore();
                loadData(false);
            }
        }
    };

    // 停止刷新
    public void stopRefresh() {
        mListView.stopRefresh();
        mListView.setRefreshTime(setTime());
    }

    // 设置正在刷新的时间
    public String setTime() {
        SimpleDateFormat df = new SimpleDateFormat(" HH:mm:ss");// 设置日期格式
        // At 14:05:09 this yields " 14:05:09", with the leading space from the pattern.
        String nowDate = df.format(new Date());
        return nowDate;
    }

}
