/*
 * Shows nearby topics grouped by distance in a grid, and loads further pages as the user scrolls.
 * onCreate builds the TopicListRequest and fills in its coordinates, then onCreateView hooks the
 * scroll callback and initPage loads page 1. The response listener flattens each DistanceInfo into
 * a distance header, its topics and, when there are more than three, a "more" row. A FootBean row
 * marks a page load in progress. Sort changes, post successes and location updates restart from
 * page 1; bus events are received between onViewCreated and onDestroyView.
 */
package com.td.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.util.LogUtils;
import com.squareup.otto.Subscribe;
import com.peltaria.listenter.AutoLoadListener;
import com.td.app.R;
import com.td.app.bean.FootBean;
import com.td.app.bean.request.DistanceTopicsRequest;
import com.td.app.bean.request.TopicListRequest;
import com.td.app.bean.response.DistanceInfo;
import com.td.app.bean.response.TopicItemBean;
import com.td.app.bean.response.TopicsBean;
import com.td.app.engine.TopicEngine;
import com.td.app.eventbus.DistanceCloseEvent;
import com.td.app.eventbus.DistanceMoreEvent;
import com.td.app.eventbus.NearTabOrderEvent;
import com.td.app.eventbus.PostSuccessEvent;
import com.td.app.managers.GlobalParams;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.MoreTopicActivity;
import com.td.app.ui.itemview.LoadFootItemView;
import com.td.app.ui.itemview.TabTopicItemView;
import com.td.app.ui.itemview.TopicDistanTitleView;
import com.td.app.ui.itemview.TopicMoreView;
import com.td.app.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import zjz.baselibrary.BusProvider;
import zjz.baselibrary.adpter.adapter.DKBaseAdapter;
import zjz.network.DataParse;

/**
 * 发现话题fragment
 */
public class TabTopicFragment extends VisiableLoadFragment {

    /**
     * Bundle keys written by newInstance and read back by handleArguments; both coordinates are
     * stored as doubles.
     */
    public static final String ARGUMENT_KEY_LNG = "argument_key_lng";
    public static final String ARGUMENT_KEY_LAT = "argument_key_lat";
    private GridView mListView;
    /**
     * Holds String headers, TopicItemBean topics, DistanceInfo "more" rows and footBean side by
     * side; the adapter picks each row's view by the element's class.
     */
    private List mDatas = new ArrayList();
    private DKBaseAdapter baseAdapter;
    /**
     * The same instance is added when a page starts loading and removed when it ends, so its
     * presence means a request is in flight.
     */
    private FootBean footBean = new FootBean();
    /**
     * Total count from the last parsed response; 0 leaves paging uncapped.
     */
    private int totlalCount;
    AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
        @Override
        public void execute() {
            // A footer already present means a page is loading, so a second scroll trigger is
            // dropped.
            if (mDatas.contains(footBean)) {
                return;
            }
            // The size compared here counts headers, topics and "more" rows together, not only
            // topics.
            if (totlalCount != 0 && mDatas.size() >= totlalCount) {
                return;
            }
            // The footer is shown before the request, and currentPage is bumped before
            // loadSpareItems reads it, so page 1 becomes a request for pageNo "2".
            mDatas.add(footBean);
            baseAdapter.notifyDataSetChanged();
            currentPage++;
            loadSpareItems();
        }
    };
    /**
     * The page number sent next; it starts at 1 and is reset to 1 by every refresh.
     */
    private int currentPage = 1;
    /**
     * List position to scroll to after the next successful load; 0 means none.
     */
    private int refreshPostion;
    private TopicListRequest skillListRequest;

    /**
     * locationPoint must be non-null, since both of its coordinates are read.
     */
    public static TabTopicFragment newInstance(LatLng locationPoint) {

        Bundle args = new Bundle();
        args.putDouble(ARGUMENT_KEY_LNG, locationPoint.longitude);
        args.putDouble(ARGUMENT_KEY_LAT, locationPoint.latitude);
        TabTopicFragment fragment = new TabTopicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run after skillListRequest exists, which is why onCreate creates the request first.
     */
    private void handleArguments() {
        Bundle arguments = getArguments();
        if (null != arguments) {
            skillListRequest.lat = arguments.getDouble(ARGUMENT_KEY_LAT);
            skillListRequest.lng = arguments.getDouble(ARGUMENT_KEY_LNG);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        skillListRequest = new TopicListRequest();
        handleArguments();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so events are only handled while the
        // view exists.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void requestData() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_topic_list, container, false);
        mListView = (GridView) view
                .findViewById(R.id.id_stickynavlayout_innerscrollview);
        // Infinite scrolling is driven through callBack; the second argument is passed as null.
        AutoLoadListener autoLoadListener = new AutoLoadListener(callBack, null);
        mListView.setOnScrollListener(autoLoadListener);
        // initPage needs mListView, so it runs only after the grid has been looked up.
        initPage();
        return view;
    }

    @Override
    public int setContentLayoutId() {
        return 0;
    }

    private void initPage() {

        // Default filter and sort; sort stays "0" until a NearTabOrderEvent for tab 1 changes it.
        skillListRequest.keyword = "";
        skillListRequest.sort = "0";

        // userCode is only filled in when someone is logged in.
        if (UIUtils.hasLogin()) {
            skillListRequest.userCode = GlobalParams.LOGIN_USER.getUserCode();
        }

        baseAdapter = new DKBaseAdapter(getActivity(), mDatas).buildMultiItemView(String.class, new TopicDistanTitleView())
                .buildMultiItemView(TopicItemBean.class, new TabTopicItemView())
                .buildMultiItemView(FootBean.class, new LoadFootItemView())
                .buildMultiItemView(DistanceInfo.class, new TopicMoreView());
        mListView.setAdapter(baseAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }

        });
        // Requests the first page; currentPage is still 1 here.
        loadSpareItems();
    }

    private void loadSpareItems() {
        skillListRequest.pageNo = "" + currentPage;
        TopicEngine.getTopicList(skillListRequest, skillListListener);
    }


    /**
     * parseDateTask turns the JSON into the distance groups and records totlalCount;
     * afterParseData then flattens those groups into mDatas.
     */
    ParseHttpListener skillListListener = new ParseHttpListener<List<DistanceInfo>>() {

        @Override
        protected List<DistanceInfo> parseDateTask(String jsonData) {
            com.lidroid.xutils.util.LogUtils.d("JsonData:"
                    + jsonData);
            TopicsBean skillListInfo = DataParse
                    .parseObjectJson(TopicsBean.class, jsonData);
            List<DistanceInfo> topics = null;
            // When parsing yields nothing, totlalCount keeps its old value and null is returned,
            // so no rows are added.
            if (skillListInfo != null) {
                totlalCount = skillListInfo.getTotalCount();
                topics = skillListInfo.getTopics();
            }
            return topics;
        }

        @Override
        protected void afterParseData(List<DistanceInfo> distanceInfos) {
            // A first page replaces the list (a refresh may overtake the first load).
            if (currentPage == 1) {
                mDatas.clear();
            }
            if (distanceInfos != null) {
                for (DistanceInfo distanceInfo : distanceInfos) {
                    //添加距离
                    mDatas.add(distanceInfo.getDistance());
                    // Example: starting from an empty list, a group "1km" with five topics puts
                    // the header at 0 and the topics at 1 to 5.
                    mDatas.addAll(distanceInfo.getTopicList());
                    if (distanceInfo.getTopicCount() > 3) {
                        // Continuing the example, lastIndex becomes 5 (the last topic) and the
                        // DistanceInfo "more" row is placed at 6.
                        distanceInfo.setLastIndex(mDatas.size() - 1);
                        mDatas.add(distanceInfo);
                    }
                }
            }
            // The footer is removed after the new rows are appended, so it never remains in the
            // list once a page has arrived.
            if (mDatas.contains(footBean)) {
                mDatas.remove(footBean);
            }
            baseAdapter.updateData(mDatas);
            // Applies the position saved by refreshData once fresh data is in, then clears it so
            // later pages don't scroll.
            if (refreshPostion != 0) {
                mListView.smoothScrollToPosition(refreshPostion);
                refreshPostion = 0;
            }
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            super.onFailure(errCode, errMsg);
            // The page counter is rolled back only when a footer exists, i.e. only for a failed
            // scroll load; a failed first load or refresh leaves it at 1.
            if (mDatas.contains(footBean)) {
                mDatas.remove(footBean);
                currentPage--;
            }
            baseAdapter.notifyDataSetChanged();
        }

    };

    @Subscribe
    public void updateOrderType(NearTabOrderEvent orderEvent) {
        // Only tab index 1 concerns this list; the chosen order index is sent as a string.
        if (orderEvent != null && orderEvent.tabIndex == 1) {
            LogUtils.d("NearTabOrderEvent 选择话题排序" + orderEvent.orderIndex);
            skillListRequest.sort = "" + orderEvent.orderIndex;
            refreshViewData();

        }
    }

    /**
     * Clears at once so stale rows disappear, then reloads page 1; afterParseData clears again
     * when that page arrives.
     */
    private void refreshViewData() {
        mDatas.clear();
        baseAdapter.notifyDataSetChanged();
        currentPage = 1;
        loadSpareItems();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void refreshData(PostSuccessEvent successEvent) {
        if (successEvent != null && successEvent.isTopic) {
            // Stored before the reload so afterParseData can scroll there once the new list is
            // shown.
            refreshPostion = successEvent.postion;
            refreshViewData();
        }
    }

    public void updateLocation(LatLng locationPoint) {
        // skillListRequest is null until onCreate, so calls made earlier are ignored.
        if (locationPoint != null && skillListRequest != null) {
            skillListRequest.lat = locationPoint.latitude;
            skillListRequest.lng = locationPoint.longitude;
            refreshViewData();
        }

    }

    @Override
    public void onViewShow() {
        super.onViewShow();
        LogUtils.d("重新刷新数据");

    }

    @Subscribe
    public void loadMoreDistance(DistanceMoreEvent moreEvent) {
        // moreEvent.data must be non-null; the current location, sort and login are copied into a
        // DistanceTopicsRequest for MoreTopicActivity.
        if (moreEvent != null) {
            DistanceTopicsRequest request = new DistanceTopicsRequest();
            request.distance = moreEvent.data.getDistance();
            request.lat = skillListRequest.lat;
            request.lng = skillListRequest.lng;
            request.sort = skillListRequest.sort;
            if (UIUtils.hasLogin()) {
                request.userCode = GlobalParams.LOGIN_USER.getUserCode();
            }
            startActivity(MoreTopicActivity.getIntent(getActivity(), request));
        }
    }

    @Subscribe
    public void closeMoreDistance(DistanceCloseEvent closeEvent) {
        // Scans mDatas case-insensitively for the event's distance. A matching DistanceInfo sets
        // the event's lastIndex to the row before it, and a matching header logs the row after it.
        // With the example layout, this gives lastIndex 5 and start index 1; mDatas itself is not
        // changed.
        if (closeEvent != null) {
            LogUtils.d("closeMoreDistance distance:" + closeEvent.data.getDistance());
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i) instanceof DistanceInfo && ((DistanceInfo) mDatas.get(i)).getDistance().equalsIgnoreCase(closeEvent.data.getDistance())) {
                    closeEvent.data.setLastIndex(i - 1);
                    LogUtils.d("closeMoreDistance " + closeEvent.data.getDistance() + "last index is " + (i - 1));
                }
                if (mDatas.get(i) instanceof String && ((String) mDatas.get(i)).equalsIgnoreCase(closeEvent.data.getDistance())) {

                    LogUtils.d("closeMoreDistance start index is " + (i + 1));
                }
            }
        }
    }
}
