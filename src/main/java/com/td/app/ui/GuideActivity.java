/*
 * Shows three GuideFragment pages, created with indexes 1, 2 and 3, in a horizontal
 * DirectionalViewPager with the page header hidden. init fills the fragment list, and initView
 * passes it to GuideAdapter, which serves the pages by position. Page-change callbacks are
 * registered, but their bodies do nothing.
 */
package com.td.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.td.app.R;
import com.td.app.ui.fragment.GuideFragment;
import com.td.app.ui.widget.DirectionalViewPager;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends ModelAcitivity implements ViewPager.OnPageChangeListener {
	private Context context;
	@ViewInject(R.id.guide_view)
	private DirectionalViewPager guide_view;
	/**
	 * The list order is the page order; the adapter keeps this same list.
	 */
	private List<Fragment> fList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		hideHead();
		context = this;
		initView();
	}

	private void initView() {
		init();
		guide_view.setAdapter(new GuideAdapter(getSupportFragmentManager(),
				fList));
		guide_view.setOnPageChangeListener(this);
		// 水平方向
		guide_view.setOrientation(0);
	}

	private void init() {
		fList = new ArrayList<Fragment>();
		GuideFragment f1 = GuideFragment.getInstance(1);
		GuideFragment f2 = GuideFragment.getInstance(2);
		GuideFragment f3 = GuideFragment.getInstance(3);
		fList.add(f1);
		fList.add(f2);
		fList.add(f3);
	}

	/**
	 * Serves pages straight from the supplied list.
	 */
	private class GuideAdapter extends FragmentStatePagerAdapter {

		private List<Fragment> fragmentList;

		public GuideAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.fragmentList = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			// A null or empty list gives a count of 0 and a null item; otherwise position indexes
			// the list directly, so it must be below its size.
			if (fragmentList == null || fragmentList.size() == 0) {
				return null;
			}
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentList == null ? 0 : fragmentList.size();
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
 
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
