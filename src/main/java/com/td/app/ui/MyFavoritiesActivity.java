/*
 * Presents the user's favorites as two swipeable tabs, saved services and saved nearby posts, with
 * a scrolling title strip kept in step with a ViewPager.
 */
package com.td.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.td.app.R;
import com.td.app.ui.adapter.ViewPagerAdapter;
import com.td.app.ui.fragment.FavoritySkillFragment;
import com.td.app.ui.fragment.FavorityTopicFragment;
import com.td.app.ui.widget.HScrollTitleView;

import java.util.ArrayList;

/**
 * 我的收藏
 */
public class MyFavoritiesActivity extends ModelAcitivity implements View.OnClickListener {

    private Context context;

    @ViewInject(R.id.hs_title)
    private HScrollTitleView hsTitle;

    @ViewInject(R.id.pager)
    private ViewPager pager;


    //标题
    private String[] mTitles = {"服务收藏", "周边动态收藏"};
    private int selectedIndex;

    private int titleIndex = 0;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_my_favorities);
        setTitle("我的收藏");
        context = this;
        initView();
    }


    /**
     * Fragments are added in the same order as mTitles, so tab index i shows fragment i.
     * selectedIndex is never assigned, so the pager opens on tab 0.
     */
    private void initView() {
        titleIndex = selectedIndex;
        hsTitle.setTitleList(mTitles);
        ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
        Fragment f1 = new FavoritySkillFragment();
        Fragment f2 = new FavorityTopicFragment();
        fragmentList.add(f1);
        fragmentList.add(f2);
        ViewPagerAdapter vpAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        pager.setAdapter(vpAdapter);
        vpAdapter.openPagerChangeListener(hsTitle, pager);
        // A limit of 2 keeps both pages alive, so switching tabs does not rebuild either fragment.
        pager.setOffscreenPageLimit(2);
        pager.setCurrentItem(titleIndex);
    }

    @Override
    public void onClick(View v) {

    }
}
