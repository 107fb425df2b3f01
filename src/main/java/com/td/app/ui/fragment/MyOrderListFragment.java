/*
 * Shows one page-by-page list of orders, filtered by buyer or seller role and by order status.
 * Both come from arguments. initPage turns the role and status into a filter string in
 * orderListRequest.keyword and builds the adapter. Pull-to-refresh, the RefreshOrderEvent bus
 * event and loadSpareItems all set pageNo on the shared request and send it with orderListener.
 * That listener replaces the list on page 1 and appends on later pages, also recording the total
 * that ends paging.
 */
package com.td.app.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.squareup.otto.Subscribe;
import com.td.app.bean.request.OrderListRequest;
import com.td.app.bean.response.MyOrderListInfo;
import com.td.app.bean.response.UserInfo;
import com.td.app.engine.OrderEngine;
import com.td.app.engine.UserEntityImpl;
import com.td.app.eventbus.RefreshOrderEvent;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.itemview.MyOrderItem;
import com.td.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import zjz.baselibrary.BusProvider;
import zjz.baselibrary.adpter.adapter.DKBaseAdapter;
import zjz.network.DataParse;

public class MyOrderListFragment extends BaseListFragment implements
		View.OnClickListener {

	public static final String TITLE = "title";

	/**
	 * Bundle keys for the buy/sell type and the status filter, in that order.
	 */
	public static final String ARGUMENT_KEY_TEST1 = "argument_key_test1";
	public static final String ARGUMENT_KEY_TEST2 = "argument_key_test2";

	public static final int TYPE_BUY = 1;
	public static final int TYPE_Sell = 2;
	private List<MyOrderListInfo.OrderListEntity> mDatas = new ArrayList<>();
	private int currentPage = 1;

	/**
	 * Status filters: TYPE_All adds no status clause, TYPE_ING keeps statuses 1 to 3, and
	 * TYPE_EVALUATION keeps status 5.
	 */
	public static final int TYPE_All = 1;
	public static final int TYPE_ING = 2;
	public static final int TYPE_EVALUATION = 3;

	private int type_buy_sell;
	private int type_all_ing_evaluation;

	private OrderListRequest orderListRequest;
	private OrderEngine orderEngine;
	private UserInfo userInfo;

	public static MyOrderListFragment newInstance(int type_buy_sell,
			int type_all_ing_evaluation) {
		MyOrderListFragment fragment = new MyOrderListFragment();
		Bundle args = new Bundle();
		args.putInt(ARGUMENT_KEY_TEST1, type_buy_sell);
		args.putInt(ARGUMENT_KEY_TEST2, type_all_ing_evaluation);
		fragment.setArguments(args);
		return fragment;
	}

	private void handleArguments() {
		Bundle args = getArguments();
		if (args != null) {
			type_buy_sell = args.getInt(ARGUMENT_KEY_TEST1);
			type_all_ing_evaluation = args.getInt(ARGUMENT_KEY_TEST2);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleArguments();
		orderEngine = new OrderEngine();
		// Created here so that initPage and every load path can set fields on the same request
		// object.
		orderListRequest = new OrderListRequest();
		BusProvider.getInstance().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BusProvider.getInstance().unregister(this);
	}

	ParseHttpListener orderListener = new ParseHttpListener<MyOrderListInfo>() {
		@Override
		protected MyOrderListInfo parseDateTask(String jsonData) {
			return DataParse.parseObjectJson(MyOrderListInfo.class, jsonData);
		}

		@Override
		public void onFailure(int errCode, String errMsg) {
			stop(mDatas.size());
			// The "无数据" message counts as an empty result. On page 1 it clears the rows and shows
			// the empty view; on later pages the loaded rows stay.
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
		protected void afterParseData(MyOrderListInfo orderListInfo) {
			stop(mDatas.size());
			if (orderListInfo != null) {
				// Total order count, which loadSpareItems compares with the loaded rows.
				totalRecord = orderListInfo.getTotalRecord();
			}
			if (orderListInfo != null && orderListInfo.getOrderList() != null) {
				if (currentPage == 1) {
					// Swaps the list reference, which is why updateData is always given mDatas
					// afterwards.
					mDatas = orderListInfo.getOrderList();
				} else {
					mDatas.addAll(orderListInfo.getOrderList());
				}
			}
			mAdapter.updateData(mDatas);
		}
	};

	@Override
	public void onRefresh() {
		pageNum = 1;
		currentPage = 1;
		// The request object is shared, so pageNo must be reset before every send.
		orderListRequest.pageNo = currentPage;
		orderEngine.getOrderList(orderListRequest,
				orderListener.setLoadingDialog(getActivity(), false));
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	protected void loadSpareItems(int page) {
		pageNum = page;
		// For example, with a total of 23 and two pages of 10 loaded, 20 < 23 fetches page 3;
		// after that 23 >= 23 turns off pull-load.
		if (totalRecord != 0 && mDatas.size() >= totalRecord) {
			mListView.setPullLoadEnable(false);
		} else {
			onLoadMore();
			currentPage = pageNum;
			orderListRequest.pageNo = pageNum;
			orderEngine.getOrderList(orderListRequest,
					orderListener.setLoadingDialog(getActivity(), false));
		}
	}

	@Override
	protected void initPage() {
		userInfo = UserEntityImpl.getUserInfo();
		orderListRequest.pageRows = 10;
		// sort is sent as 1 on every request, since no load path changes it.
		orderListRequest.sort = 1;
		StringBuffer buffer = new StringBuffer();
		// Without a user the filter names no one, so no orders are listed.
		String userCode = userInfo != null ? userInfo.getUserCode() : "";
		// quotes are doubled so the code cannot break out of the quoted filter value
		if (userCode != null) {
			userCode = userCode.replace("'", "''");
		}
		// For a buyer with user code abc and TYPE_ING, the keyword becomes " OrderUserCode = 'abc'
		// and OrderSatus in (1,2,3)".
		if (type_buy_sell == TYPE_BUY) {
			buffer.append(" OrderUserCode = '" + userCode + "'");
		} else if (type_buy_sell == TYPE_Sell) {
			buffer.append(" UserCode = '" + userCode + "'");
		}
		if (type_all_ing_evaluation == TYPE_All) {
		} else if (type_all_ing_evaluation == TYPE_ING) {
			buffer.append(" and OrderSatus in (1,2,3)");
		} else if (type_all_ing_evaluation == TYPE_EVALUATION) {
			buffer.append(" and OrderSatus in (5)");
		}
		orderListRequest.keyword = buffer.toString();
		LogUtil.d("keyword = " + orderListRequest.keyword);
		mAdapter = new DKBaseAdapter(getActivity(), mDatas)
				.buildSingleItemView(new MyOrderItem(getActivity(), type_buy_sell));
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	@Subscribe
	public void refreshOrderList(RefreshOrderEvent event) {
		// Only events with isRefresh set reload, and they restart at page 1 exactly like
		// onRefresh.
		if (event.isRefresh) {
			pageNum = 1;
			currentPage = 1;
			orderListRequest.pageNo = currentPage;
			orderEngine.getOrderList(orderListRequest,
					orderListener.setLoadingDialog(getActivity(), false));
		}
	}

}
