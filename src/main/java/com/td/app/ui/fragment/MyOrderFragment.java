/*
 * Hosts a tabbed view of the user's orders: a title strip over a ViewPager of three
 * MyOrderListFragment pages (all, in progress, awaiting evaluation). Each page receives the
 * buy/sell type this fragment reads from its arguments in onCreate. onCreateView inflates the
 * layout and builds the tabs before initData fetches the user info, which is only stored. The four
 * ParseHttpListener fields parse a response into a plain Object and take no action after parsing.
 */
package com.td.app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.td.app.R;
import com.td.app.bean.response.UserInfo;
import com.td.app.engine.UserEntityImpl;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.adapter.ViewPagerAdapter;
import com.td.app.ui.widget.HScrollTitleView;

import java.util.ArrayList;
import java.util.List;

import zjz.network.DataParse;

public class MyOrderFragment extends Fragment {

	public static final String TITLE = "title";

	public static final String ARGUMENT_KEY_TEST = "argument_key_test";

	private String mTitle = "Defaut Value";

	private List<String> mDatas = new ArrayList<String>();

	private Context context;
	private GridView mListView;
	private int pageNum = 0;

	/**
	 * The same values as MyOrderListFragment.TYPE_BUY and TYPE_Sell; type is passed to each page
	 * unchanged.
	 */
	public static final int TYPE_BUY = 1;
	public static final int TYPE_Sell = 2;
	private int type;
	private HScrollTitleView hsTitle;
	private ViewPager pager;
	private int selectedIndex;
	/**
	 * The order must match f1 to f3 in initView so each title lines up with its page.
	 */
	private String[] mTitles = new String[] { "全部", "进行中", "待评价" };
	private int titleIndex = 0;

	public static MyOrderFragment newInstance(int type) {
		MyOrderFragment fragment = new MyOrderFragment();
		Bundle args = new Bundle();
		args.putInt(ARGUMENT_KEY_TEST, type);
		fragment.setArguments(args);
		return fragment;
	}

	private void handleArguments() {
		Bundle args = getArguments();
		if (args != null) {
			// Without arguments, type stays 0, which matches neither buy nor sell, so each page
			// builds its filter without a user clause.
			type = args.getInt(ARGUMENT_KEY_TEST);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_my_order, container,
				false);
		hsTitle = ((HScrollTitleView) view.findViewById(R.id.hs_title));
		pager = (ViewPager) view.findViewById(R.id.pager);
		// type is already set in onCreate, so the pages created here get the right value.
		initView();
		initData();
		return view;
	}

	private UserInfo userInfo;

	private void initData() {
		userInfo = UserEntityImpl.getUserInfo();
		if (null == userInfo) {
			return;
		}
	}

	private void initView() {
		// selectedIndex is never assigned here, so the pager opens on the first tab.
		titleIndex = selectedIndex;
		hsTitle.setTitleList(mTitles);
		ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
		Fragment f1 = MyOrderListFragment.newInstance(type, MyOrderListFragment.TYPE_All);
		Fragment f2 = MyOrderListFragment.newInstance(type, MyOrderListFragment.TYPE_ING);
		Fragment f3 = MyOrderListFragment.newInstance(type, MyOrderListFragment.TYPE_EVALUATION);
		fragmentList.add(f1);
		fragmentList.add(f2);
		fragmentList.add(f3);
		ViewPagerAdapter vpAdapter = new ViewPagerAdapter(
				getChildFragmentManager(), fragmentList);
		pager.setAdapter(vpAdapter);
		// Keeps the title strip's selection in step with pager swipes.
		vpAdapter.openPagerChangeListener(hsTitle, pager);
		// With three pages, a limit of 3 keeps every page alive, so switching tabs does not
		// rebuild a list or reload its data.
		pager.setOffscreenPageLimit(3);
		pager.setCurrentItem(titleIndex);
	}

	ParseHttpListener placeListener = new ParseHttpListener<Object>() {

		@Override
		protected Object parseDateTask(String jsonData) {
			Object baseModeInfo = DataParse.parseObjectJson(Object.class,
					jsonData);
			return baseModeInfo;
		}

		@Override
		protected void afterParseData(Object userInfo) {
		}
	};

	ParseHttpListener cancelOrderListener = new ParseHttpListener<Object>() {

		@Override
		protected Object parseDateTask(String jsonData) {
			Object baseModeInfo = DataParse.parseObjectJson(Object.class,
					jsonData);
			return baseModeInfo;
		}

		@Override
		protected void afterParseData(Object userInfo) {
		}
	};

	ParseHttpListener confirmOrderListener = new ParseHttpListener<Object>() {

		@Override
		protected Object parseDateTask(String jsonData) {
			Object baseModeInfo = DataParse.parseObjectJson(Object.class,
					jsonData);
			return baseModeInfo;
		}

		@Override
		protected void afterParseData(Object userInfo) {
		}
	};

	ParseHttpListener evalutionOrderListener = new ParseHttpListener<Object>() {

		@Override
		protected Object parseDateTask(String jsonData) {
			Object baseModeInfo = DataParse.parseObjectJson(Object.class,
					jsonData);
			return baseModeInfo;
		}

		@Override
		protected void afterParseData(Object userInfo) {
		}
	};
}
