/*
 * Feeds a ViewPager from a fixed list of fragments and keeps a HScrollTitleView strip on the same
 * index. Tapping a title moves the pager, and selecting a page moves the title highlight.
 * openPagerChangeListener sets up this two-way link and needs both views to exist.
 */
package com.td.app.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.td.app.ui.widget.HScrollTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc ViewPager的数据适配器
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragmentList;

    public ViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragmentList = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A null or empty list yields null instead of calling get; getCount reports zero pages in
        // that case.
        return (fragmentList == null || fragmentList.size() == 0) ? null : fragmentList
                .get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    /**
     * 增加滑动事件监听器
     *
     * @param hsTitle 头部标签导航组件
     * @param pager 分页组件
     */
    public void openPagerChangeListener(final HScrollTitleView hsTitle, final ViewPager pager) {

        // Title taps drive the pager, but only the page listener below dereferences pager
        // directly, so pager must be non-null there.
        hsTitle.setSelectPositionListener(new HScrollTitleView.ISelectPostionListener() {
            @Override
            public void onSelectPosition(int position) {
                if (pager != null) {
                    pager.setCurrentItem(position);
                }
            }
        });

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only onPageSelected does any work, so the title follows a page once it is
                // chosen, not while it is dragged.
                hsTitle.setSelectIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

}
