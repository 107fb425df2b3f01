package com.td.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.td.app.bean.request.SkillListRequest;
import com.td.app.bean.response.SkillItemBean;
import com.td.app.bean.response.SkillListInfo;
import com.td.app.engine.SkillEngine;
import com.td.app.eventbus.NearTabOrderEvent;
import com.td.app.eventbus.PostSuccessEvent;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.SkillDetailActivity;
import com.td.app.ui.itemview.LoadFootItemView;
import com.td.app.ui.itemview.SkillItemView;
import com.td.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import zjz.baselibrary.BusProvider;
import zjz.baselibrary.adpter.adapter.DKBaseAdapter;
import zjz.network.DataParse;

/**
 * 本类作用：技能的fragment
 *
 */
public class SkillFragment extends Fragment {
    public static final String TITLE = "title";
    private String mTitle = "Defaut Value";

    private GridView mListView;
    private DKBaseAdapter baseAdapter;
    private List mDatas = new ArrayList();
    private FootBean footBean = new FootBean();
    private View footview;
    private SkillListRequest skillListRequest;
    public static final String ARGUMENT_KEY_LNG = "argument_key_lng";
    public static final String ARGUMENT_KEY_LAT = "argument_key_lat";
    private int totlalCount;

    /**
     * Coordinates travel in the arguments so they survive recreation. locationPoint must not be
     * null.
     */
    public static SkillFragment newInstance(LatLng locationPoint) {
        SkillFragment skillFragment = new SkillFragment();
        Bundle arguments = new Bundle();
        arguments.putDouble(ARGUMENT_KEY_LNG, locationPoint.longitude);
        arguments.putDouble(ARGUMENT_KEY_LAT, locationPoint.latitude);
        skillFragment.setArguments(arguments);
        return skillFragment;
    }

    private void handleArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getDouble returns 0.0 for a missing key.
            skillListRequest.lat = arguments.getDouble(ARGUMENT_KEY_LAT);
            skillListRequest.lng = arguments.getDouble(ARGUMENT_KEY_LNG);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request must exist before handleArguments writes the coordinates into it.
        skillListRequest = new SkillListRequest();
        handleArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BusProvider.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_skillist, container,
                false);
        mListView = (GridView) view
                .findViewById(R.id.id_stickynavlayout_innerscrollview);
        // The callback runs when the grid is scrolled to the bottom and drives paging.
        AutoLoadListener autoLoadScrollListener = new AutoLoadListener(callBack,
                null);
        mListView.setOnScrollListener(autoLoadScrollListener);
        // Sets the default keyword and sort, then requests page 1.
        initPage();
        return view;
    }

    private void initPage() {
        skillListRequest.keyword = "";
        skillListRequest.sort = "0";
        baseAdapter = new DKBaseAdapter(getActivity(), mDatas)
                .buildMultiItemView(SkillItemBean.class, new SkillItemView());
        baseAdapter.buildMultiItemView(FootBean.class, new LoadFootItemView());
        mListView.setAdapter(baseAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The list also holds the footer bean, so only real skill items open the detail
                // screen.
                if (mDatas.get(position) instanceof SkillItemBean) {
                    Intent intent = SkillDetailActivity.getIntent(
                            getActivity(),
                            ((SkillItemBean) mDatas.get(position)).getSkillId());
                    getActivity().startActivity(intent);
                }

            }
        });
        loadSpareItems();
    }

    // when we should auto load more date

    AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
        @Override
        public void execute() {
            // The footer in the list marks a request in flight and blocks repeated loads. A total
            // of 0 means no response has arrived yet. With a total of 25, loading goes on at 20
            // items and stops at 25.
            if (!mDatas.contains(footBean)
                    && (totlalCount == 0 || mDatas.size() < totlalCount)) {
                LogUtils.d("拖动至底部翻页");
                mDatas.add(footBean);
                // The page number advances before the request is sent.
                currentPage++;
                loadSpareItems();
                baseAdapter.notifyDataSetChanged();
            }
        }
    };
    private int currentPage = 1;

    private void loadSpareItems() {
        // The request carries the page number as a string.
        skillListRequest.pageNo = "" + currentPage;
        SkillEngine.getSkillList(skillListRequest, skillListListener);
    }

    ParseHttpListener skillListListener = new ParseHttpListener<List<SkillItemBean>>() {

        @Override
        protected List<SkillItemBean> parseDateTask(String jsonData) {
            LogUtils.d("JsonData:" + jsonData);
            List<SkillItemBean> skillItemBeens = null;
            SkillListInfo skillListInfo = DataParse.parseObjectJson(
                    SkillListInfo.class, jsonData);
            if (skillListInfo != null) {
                // A skill count that is not numeric makes parseInt throw NumberFormatException.
                totlalCount = Integer.parseInt(skillListInfo.getSkillCount());
                skillItemBeens = skillListInfo.getSkillList();
            }
            return skillItemBeens;
        }

        @Override
        protected void afterParseData(List<SkillItemBean> t) {
            if (t != null) {
                // Page 1 replaces the list with the returned one, and later pages are appended.
                if (currentPage == 1) {
                    mDatas = t;
                } else {
                    mDatas.addAll(t);
                }
            }
            // Removing the footer after every response lets the next bottom scroll trigger a load.
            if (mDatas.contains(footBean)) {
                mDatas.remove(footBean);
            }
            baseAdapter.updateData(mDatas);
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            super.onFailure(errCode, errMsg);
            // The footer is also removed on any failure, a network error included, so a later
            // scroll can request again. A failed load-more takes its page number back, so that
            // page is asked for again.
            if (mDatas.contains(footBean)) {
                mDatas.remove(footBean);
                currentPage--;
            }
            baseAdapter.notifyDataSetChanged();
        }
    };

    @Subscribe
    public void updateOrderType(NearTabOrderEvent orderEvent) {
        // Only events for tab index 0 apply here. The order index is sent as the sort value.
        if (orderEvent != null && orderEvent.tabIndex == 0) {
            LogUtils.d("NearTabOrderEvent 选择技能排序" + orderEvent.orderIndex);
            skillListRequest.sort = "" + orderEvent.orderIndex;
            refreshViewData();
        }
    }

    /**
     * Empties the grid right away, then reloads with the current sort and location.
     */
    private void refreshViewData() {
        mDatas.clear();
        baseAdapter.notifyDataSetChanged();
        currentPage = 1;
        loadSpareItems();
    }

    @Subscribe
    public void refreshData(PostSuccessEvent postSuccessEvent) {
        LogUtil.d("test", "RefreshData");
        // Only posts that are not topics refresh the skill list.
        if (postSuccessEvent != null && !postSuccessEvent.isTopic) {
            refreshViewData();
        }

    }

    public void updateLocation(LatLng locationPoint) {
        // Before onCreate the request is null, and the update is ignored.
        if (skillListRequest != null) {
            skillListRequest.lat = locationPoint.latitude;
            skillListRequest.lng = locationPoint.longitude;
            refreshViewData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
    }
}
