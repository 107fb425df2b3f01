/*
 * Lists the users the logged-in user follows, paged through BaseListFragment. initPage builds the
 * request and adapter only when a user is logged in. Pull-to-refresh, the bus event and
 * loadSpareItems all call getMyAttentionList, which sets the page number and sends the request.
 * The shared attentListListener uses currentPage to choose between replacing the list on page 1
 * and appending on later pages. It also stores the server total that ends paging.
 */
package com.td.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.squareup.otto.Subscribe;
import com.td.app.bean.request.MySkillListRequest;
import com.td.app.bean.response.MyFollowInfo;
import com.td.app.bean.response.UserInfo;
import com.td.app.engine.UserEngine;
import com.td.app.eventbus.UpdateMyfollowEvent;
import com.td.app.managers.GlobalParams;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.HeActivity;
import com.td.app.ui.itemview.MyFollowItemView;

import java.util.ArrayList;
import java.util.List;

import zjz.baselibrary.BusProvider;
import zjz.baselibrary.adpter.adapter.DKBaseAdapter;
import zjz.network.DataParse;

public class MyFollowFragment extends BaseListFragment {

	public static final String TITLE = "title";

	public static final String ARGUMENT_KEY_TEST = "argument_key_test";

	public static final int TYPE_MY = 1 << 4;
	public static final int TYPE_HER = 1 << 5;

	private int type;

	/**
	 * On page 1 this reference is swapped for the server's list, so the adapter is always handed
	 * the current list through updateData.
	 */
	private List<MyFollowInfo.AttentionListEntity> mDatas = new ArrayList<>();

	private MySkillListRequest mySkillListRequest;
	/**
	 * Read by the listener when a response arrives, to choose between replace and append.
	 */
	private int currentPage = 1;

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
	protected void loadSpareItems(int page) {
		// A totalRecord of 0 means no total is known yet, so loading continues. For example, with
		// 20 rows loaded and a total of 25, another page is fetched. The request uses the base
		// class's pageNum, while currentPage records page.
		if(totalRecord!=0 && mDatas.size() >=  totalRecord){
			mListView.setPullLoadEnable(false);
		} else {
			onLoadMore();
			currentPage = page;
			getMyAttentionList(pageNum);
		}
	}

	@Override
	public void onRefresh() {
		pageNum = 1;
		currentPage = 1;
		getMyAttentionList(currentPage);
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	protected void initPage() {
		UserInfo userInfo = GlobalParams.LOGIN_USER;
		// Without a logged-in user, no request or adapter is built, and getMyAttentionList only
		// stops the loading indicator.
		if (null != userInfo) {
			mySkillListRequest = new MySkillListRequest();
			mySkillListRequest = new MySkillListRequest();
			// Ten rows per page.
			mySkillListRequest.pageRows = 10;
			mySkillListRequest.userCode = userInfo.getUserCode();
			mAdapter = new DKBaseAdapter(getActivity(), mDatas)
					.buildSingleItemView(new MyFollowItemView());
			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Row positions run one ahead of mDatas indices, hence position - 1.
					Intent intent = HeActivity.newIntent(getActivity(), 0, mDatas.get(position - 1).getUserCode());
					startActivity(intent);
				}
			});
		}
	}


	private void getMyAttentionList(int pageNum) {
		if (mySkillListRequest == null) {
			stop(mDatas.size());
			return;
		}
		mySkillListRequest.pageNo = pageNum;
		UserEngine engine = new UserEngine();
		engine.getMyAttention(mySkillListRequest, attentListListener);
	}


	ParseHttpListener attentListListener = new ParseHttpListener<MyFollowInfo>() {

		@Override
		protected MyFollowInfo parseDateTask(String jsonData) {
			MyFollowInfo userInfo = DataParse.parseObjectJson(MyFollowInfo.class, jsonData);
			return userInfo;
		}

		@Override
		public void onFailure(int errCode, String errMsg) {
			stop(mDatas.size());
			// The "无数据" message counts as an empty result, not an error. On page 1 it clears the
			// rows and shows the empty view; on later pages the loaded rows stay.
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
		protected void afterParseData(MyFollowInfo myFollowInfo) {
			stop(mDatas.size());
			if(myFollowInfo != null){
				// Attention count becomes the total that loadSpareItems checks before fetching
				// more.
				totalRecord = myFollowInfo.getAttentionCount();
			}
			if(myFollowInfo != null && myFollowInfo.getAttentionList() != null){
				if(currentPage == 1){
					mDatas  = myFollowInfo.getAttentionList();
				} else {
					mDatas.addAll(myFollowInfo.getAttentionList());
				}
			}
			mAdapter.updateData(mDatas);
		}
	};

	@Subscribe
	public void updateData(UpdateMyfollowEvent event) {
		// Only events flagged isUpate reload, and they restart at page 1 like a pull-to-refresh.
		if (event.isUpate) {
			pageNum = 1;
			currentPage = 1;
			getMyAttentionList(currentPage);
		}
	}

}
