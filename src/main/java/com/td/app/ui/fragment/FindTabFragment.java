/*
 * Shows a paged list of user order records for one sort type, together with a separate row for the
 * logged-in user's own entry. The sort type arrives through newInstance's arguments. Every load
 * goes through loadMoreData, which builds a fresh UserOrderRequest from pageNum, the sort type,
 * the last known location, the login and the current keyword, and hands it to DiscoverEngine with
 * orderListListener. Scrolling to the end fires callBack, which advances pageNum while it is below
 * maxPage. The listener then appends rows (or replaces them on page 1) and records totalRecord and
 * maxPage. Bus events for a keyword search, a post, a login or a logout all restart loading from
 * page 1.
 */
package com.td.app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.squareup.otto.Subscribe;
import com.peltaria.listenter.AutoLoadListener;
import com.td.app.R;
import com.td.app.app.ExtendAppliction;
import com.td.app.bean.request.UserOrderRequest;
import com.td.app.bean.response.UserOrderList;
import com.td.app.bean.response.UserOrderRecordBean;
import com.td.app.engine.DiscoverEngine;
import com.td.app.eventbus.LoginEvent;
import com.td.app.eventbus.LoginOutEvent;
import com.td.app.eventbus.PostSuccessEvent;
import com.td.app.eventbus.UserOrderEvent;
import com.td.app.managers.GlobalParams;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.HeActivity;
import com.td.app.ui.itemview.FindOrderItemView;
import com.td.app.ui.widget.pulltorefresh.PullToRefreshListView;
import com.td.app.utils.ImageLoaderUtil;
import com.td.app.utils.LogUtil;
import com.td.app.utils.StringFromatUtils;
import com.td.app.utils.UIUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import zjz.baselibrary.BusProvider;
import zjz.baselibrary.adpter.adapter.DKBaseAdapter;
import zjz.network.DataParse;

public class FindTabFragment extends BaseFragment implements PullToRefreshListView.IXListViewListener,
        SwipeRefreshLayout.OnRefreshListener {

    public static final String ARGUMENT_KEY_TYPE = "argument_key_type";

    private PullToRefreshListView mListView;
    private ViewStub empty;
    private DKBaseAdapter mAdapter;
    private List<UserOrderRecordBean> mDatas = new ArrayList<>();
    private View myOrderView;
    private TextView tvIndex;
    private TextView tvNums;
    private TextView tvUsername;
    private ImageView ivHeader;
    /**
     * Sort type taken from the arguments; it is sent as the request's sort field on every load.
     */
    private String mOrderType;
    private View divLine;
    /**
     * The Activity received in onAttach, used by updateMyOrder to load drawables. While it is
     * null, the user's own row is not filled in.
     */
    private Context mActivity;
    /**
     * Total count reported by the server; stop compares the loaded size with it.
     */
    private int totalRecord;
    protected int pageNum = 1;


    /**
     * Last page the server reports. It starts equal to pageNum (1), so no auto-load happens until
     * a response sets it.
     */
    private int maxPage = pageNum;


    /**
     * Called by the AutoLoadListener installed in setLoadMore. With pageNum 2 and maxPage 3 it
     * requests page 3; at pageNum 3 it does nothing.
     */
    AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
        @Override
        public void execute() {

            if (pageNum < maxPage) {
                // pageNum is raised before loadMoreData reads it, so the request asks for the next
                // page.
                pageNum++;
                onLoadMore();
                loadMoreData();
            }
        }
    };

    ParseHttpListener orderListListener = new ParseHttpListener<UserOrderList>() {

        @Override
        protected UserOrderList parseDateTask(String jsonData) {
            UserOrderList baseModeInfo = DataParse.parseObjectJson(UserOrderList.class, jsonData);
            return baseModeInfo;
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            stop(mDatas.size());
            // On the no-data reply, the empty view is attached and, only for page 1, the old rows
            // are cleared before the adapter is refreshed.
            if (errMsg.equals("无数据")) {
                mListView.setEmptyView(empty);
                if (pageNum == 1) {
                    mDatas.clear();
                }
                mAdapter.updateData(mDatas);
            }else{
                // Any other failure goes to the base listener's handling.
                super.onFailure(errCode, errMsg);
            }
        }

        @Override
        public void onSuccess(String jsonObject) {
            super.onSuccess(jsonObject);
        }

        @Override
        protected void afterParseData(UserOrderList userInfo) {
            // stop runs before totalRecord and mDatas are updated from this response, so it
            // compares the size before this page with the previous total.
            stop(mDatas.size());
            if (userInfo != null) {
                totalRecord = userInfo.getTotalRecord();
                maxPage = userInfo.getTotalPage();
                if (userInfo.getOrderList() != null) {
                    // Page 1 replaces the rows; later pages append, so page 2's rows follow those
                    // of page 1.
                    if (pageNum == 1) {
                        mDatas.clear();
                    }
                    mDatas.addAll(userInfo.getOrderList());
                    mAdapter.updateData(mDatas);
                }
                // The user's own entry is shown only when the user is logged in and the response
                // carries at least one; only the first element is used.
                if (UIUtils.hasLogin()) {
                    if (userInfo.getMyOrder() != null && userInfo.getMyOrder().size() > 0) {
                        updateMyOrder(userInfo.getMyOrder().get(0));
                    } else {
                        myOrderView.setVisibility(View.GONE);
                    }
                } else {
                    myOrderView.setVisibility(View.GONE);
                }

            }
        }
    };

    /**
     * Factory that stores the sort type in the fragment arguments, which Android keeps across
     * re-creation; handleArguments reads it back in onCreate.
     */
    public static FindTabFragment newInstance(String type) {
        FindTabFragment fragment = new FindTabFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARGUMENT_KEY_TYPE, type);
        fragment.setArguments(arguments);
        return fragment;
    }

    private void handleArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mOrderType = arguments.getString(ARGUMENT_KEY_TYPE);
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
        // Pairs with the registration in onCreate, but is undone at detach instead of at destroy.
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public int setContentLayoutId() {
        return R.layout.fragment_findtab;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (PullToRefreshListView) view.findViewById(R.id.style_lv);
        empty = (ViewStub) view.findViewById(R.id.empty);

        mAdapter = new DKBaseAdapter(getActivity(), mDatas).buildSingleItemView(new FindOrderItemView());
        mListView.setPullRefreshEnable(true);
        // Pull-to-load starts disabled; stop enables it once totalRecord exceeds 15. Further pages
        // are driven by the scroll listener from setLoadMore.
        mListView.setPullLoadEnable(false);
        mListView.setAutoLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions run one ahead of mDatas indices; the tapped row's user code
                // opens HeActivity.
                Intent intent = HeActivity.newIntent(getActivity(), 0, mDatas.get(position - 1).getUserCode());
                getActivity().startActivity(intent);
            }
        });
        mListView.setAdapter(mAdapter);
        // setLoadMore replaces the list's scroll listener with the auto-load one.
        setLoadMore(mListView);

        myOrderView = view.findViewById(R.id.rl_my_order);
        myOrderView.setBackgroundResource(R.color.find_my_item);
        tvIndex = (TextView) myOrderView.findViewById(R.id.tv_order_index);
        tvUsername = (TextView) myOrderView.findViewById(R.id.tv_user_name);
        tvNums = (TextView) myOrderView.findViewById(R.id.tv_fans_nums);
        ivHeader = (ImageView) myOrderView.findViewById(R.id.iv_header);
        // The user's own row uses the theme color for its index, name and count, and stays hidden
        // until a response supplies it.
        tvIndex.setTextColor(view.getContext().getResources().getColor(R.color.theme_green));
        tvUsername.setTextColor(view.getContext().getResources().getColor(R.color.theme_green));
        tvNums.setTextColor(view.getContext().getResources().getColor(R.color.theme_green));
        myOrderView.setVisibility(View.GONE);

        divLine = myOrderView.findViewById(R.id.div_line);

        // The first load happens here, after the views and adapter exist, because initData and the
        // listener use them.
        initData();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * 上拉加载更多
     */
    protected void setLoadMore(ListView listView) {
        AutoLoadListener autoLoadListener = new AutoLoadListener(callBack, null);
        listView.setOnScrollListener(autoLoadListener);
    }


    private void loadMoreData() {
        UserOrderRequest request = new UserOrderRequest();
        // The page number and coordinates are sent as strings; lat and lng stay unset when no
        // location is known.
        request.pageNo = pageNum + "";
        request.sort = mOrderType;
        if (ExtendAppliction.getInstance().bdLocation != null) {
            request.lat = StringFromatUtils.getDoubleLocation(ExtendAppliction.getInstance().bdLocation.getLatitude());
            request.lng = StringFromatUtils.getDoubleLocation(ExtendAppliction.getInstance().bdLocation.getLongitude());
        }

        if (UIUtils.hasLogin()) {
            request.userCode = GlobalParams.LOGIN_USER.getUserCode();
        }
        // keyWord starts empty and is replaced by a UserOrderEvent.
        request.keyword = keyWord;
        DiscoverEngine.userOrderList(request, orderListListener);
    }


    /**
     * Clears the rows at once and resets paging to page 1 with maxPage 1, so auto-load stays off
     * until the first response sets maxPage.
     */
    private void initData() {
        mDatas.clear();
        mAdapter.notifyDataSetChanged();
        pageNum = 1;
        maxPage = pageNum;
        loadMoreData();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * Fills the user's own row. The arrow is the down drawable when getDataAddCount is zero or
     * negative and the up drawable when it is positive. Nothing changes when data or mActivity is
     * null.
     */
    private void updateMyOrder(UserOrderRecordBean data) {
        if (data != null && mActivity != null) {
            myOrderView.setVisibility(View.VISIBLE);
            tvNums.setVisibility(View.VISIBLE);
            tvIndex.setVisibility(View.VISIBLE);
            ImageLoaderUtil.setHeanderImage(data.getHeaderUrl(), ivHeader);
            tvUsername.setText(data.getNickName());
            tvIndex.setText(data.getSort());
            tvNums.setText(data.getAttentionCount());
            if (getResources() != null) {
                if (data.getDataAddCount() <= 0) {
                    tvNums.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.ic_order_down), null);
                } else {
                    tvNums.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.ic_order_up), null);
                }
            }
        }
    }

    /**
     * Search keyword sent with every request. It is declared here but read by loadMoreData.
     */
    private String keyWord = "";

    @Subscribe
    public void updateKeyCode(UserOrderEvent event) {
        if (event != null) {
            // The keyword is set before initData so that the reload request already carries it.
            keyWord = event.keyword;
            mDatas.clear();
            initData();
            LogUtils.d("type:" + mOrderType + "  keyword:" + event.keyword);
        }
    }

    @Override
    public void onRefresh() {
        // Resets paging like initData does, but keeps the current rows until the page-1 response
        // replaces them.
        pageNum = 1;
        maxPage = pageNum;
        loadMoreData();
    }

    @Override
    public void onLoadMore() {

    }

    @Subscribe
    public void refreshData(PostSuccessEvent event) {
        if (event != null) {
            onRefresh();
        }
    }

    @Subscribe
    public void receiverLoginOut(LoginOutEvent event) {
        LogUtil.d("logout event");
        // Login and logout both reload from page 1, so userCode and the user's own row follow the
        // new login state.
        if (event.islogout) {
            initData();
        }
    }

    @Subscribe
    public void receiverLogin(LoginEvent event) {
        LogUtil.d("login event");
        if (event.isLogin) {
            initData();
        }
    }

    /**
     * Ends both the refresh and load-more animations and stamps the refresh time. Pull-to-load is
     * turned off when size equals totalRecord, turned on when totalRecord exceeds 15, and
     * otherwise left unchanged. For example, size 15 with a total of 40 enables it, and size 40
     * with a total of 40 disables it.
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
        // Formats the current time with a leading space as hours, minutes and seconds, such as "
        // 14:05:09", for the refresh-time label.
        SimpleDateFormat df = new SimpleDateFormat(" HH:mm:ss");//设置日期格式

        String nowDate = df.format(new Date());// new Date()为获取当前系统时间

        return nowDate;
    }

}
