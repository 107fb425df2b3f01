/*
 * Shows the "nearby" tab: a Baidu map with the user's position marker, a search bar, and a
 * two-page pager (skill list and topic list) whose pages are built around a location. Location
 * arrives as a LocationEvent on the Otto bus. The first fix, or a latitude/longitude cached in
 * preferences, creates both pages via initDatas, and one later fix pushes the new point into the
 * existing pages. Other bus events restyle the search bar, fade its background, switch pages after
 * a post, or move the pages to a searched location. onViewShow and onViewHide pair with the map's
 * own resume and pause calls.
 */
package com.td.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.util.LogUtils;
import com.squareup.otto.Subscribe;
import com.peltaria.listenter.ListenerConstans;
import com.peltaria.listenter.ViewPagerListener;
import com.peltaria.view.NearlyPagerIndicator;
import com.td.app.R;
import com.td.app.app.ExtendAppliction;
import com.td.app.eventbus.LocationEvent;
import com.td.app.eventbus.PostSuccessEvent;
import com.td.app.eventbus.SearchLocEvent;
import com.td.app.eventbus.ShowSearchEvent;
import com.td.app.eventbus.UpdateAlphaEvent;
import com.td.app.ui.SearchActivity;
import com.td.app.utils.ExPreferenceManager;

import zjz.baselibrary.BusProvider;

public class TabAFragment extends BaseTitleFragment implements
        ViewPagerListener {


    /**
     * Request code passed with the search screen intent from the search text's click handler.
     */
    public static final int REQUEST_MAP_CODE = 777;

    /**
     * Pager tab titles shown by the indicator; their order matches mFragments, with index 0 for
     * skills and index 1 for topics.
     */
    private String[] mTitles = new String[]{"技能", "话题"};
    private NearlyPagerIndicator mIndicator;
    private ViewPager mViewPager;

    private FragmentPagerAdapter mAdapter;

    private BaiduMap mBaiduMap;
    private MapView mMapView = null;

    /**
     * Fixed two-slot page array, filled only by initDatas; both slots stay null until a location
     * is known, which is why onSearchLocUpdate checks them.
     */
    private Fragment[] mFragments = new Fragment[2];
    /**
     * Location the pages were built with; null means the pages do not exist yet, and
     * receivedLocation uses that to decide between creating and updating them.
     */
    private LatLng locationPoint;
    private View mSearchView;
    private TextView tvSearch;
    /**
     * Set after the first live fix updates pages that already exist, so later fixes no longer
     * reload them.
     */
    private boolean hasUpdateLoc;


    @Override
    public int setContentLayoutId() {
        return R.layout.fragment_tab1;
    }


    @Override
    public void onViewShow() {
        Log.d("TabAFragement", "======== onViewShow =========");
        // Starts the shared location client only when it is not already running, since this runs
        // on every show and also from onViewCreated.
        if (!ExtendAppliction.getInstance().getLocationClient().isStarted()) {
            ExtendAppliction.getInstance().getLocationClient()
                    .start();
        }
        // mMapView is assigned in initView, so this must run after initView; onViewCreated keeps
        // that order.
        mMapView.onResume();
    }

    @Override
    public void onViewHide() {
        Log.d("TabAFragement", "======== onViewHide =========");
        mMapView.onPause();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.tab_nearly);
        initView(view);
        // Stores this fragment in a static ViewPagerListener field, through which setCurrentItem
        // can switch this pager from elsewhere.
        ListenerConstans.mQunZuPager = this;
        // Registered here and unregistered in onDestroyView, so the @Subscribe methods, which all
        // touch views, only run while the views exist.
        BusProvider.getInstance().register(this);
        onViewShow();
        initEvents();
    }

    /**
     * 初始化所有的控件
     *
     */
    private void initView(View view) {
        hideTitleHeader();
        mMapView = (MapView) view.findViewById(R.id.bmapView);
        mSearchView = view.findViewById(R.id.rl_neary_search);
        tvSearch = (TextView) view.findViewById(R.id.tv_search_text);

        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15f));
        mIndicator = (NearlyPagerIndicator) view.findViewById(R.id.id_stickynavlayout_indicator);
        mViewPager = (ViewPager) view.findViewById(R.id.id_stickynavlayout_viewpager);
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 0 is the skill list, so the search screen is told whether to search skills
                // or topics based on the page on screen.
                boolean isSkill = mViewPager.getCurrentItem() == 0 ? true : false;
                startActivityForResult(SearchActivity.getIntent(getActivity(), isSkill), REQUEST_MAP_CODE);
            }
        });

        mIndicator.setTitles(mTitles);
        // Coordinates saved by receivedLocation on an earlier fix; a stored 0 is treated as "no
        // saved location".
        double lat = ExPreferenceManager.getDoubleValue("key_lat");
        double lng = ExPreferenceManager.getDoubleValue("key_lon");

        // With a saved point, the map is centred and the pages are built at once instead of
        // waiting for a fix; if either coordinate is 0, the pages wait for receivedLocation.
        if (lat != 0 && lng != 0) {
            LogUtils.d("lat:" + lat);
            LogUtils.d("lng:" + lng);
            locationPoint = new LatLng(lat, lng);
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(locationPoint);
            mBaiduMap.animateMapStatus(msu);
            initDatas();
        }

    }

    private void initEvents() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // Feeds the swipe position and fraction to the indicator so its highlight follows
                // the finger; for example, page 0 at offset 0.5 is halfway to topics.
                mIndicator.scroll(position, positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initDatas() {

        // Both pages are created with the same point; later moves reach them through
        // updateLocation rather than by recreating them.
        mFragments[0] = SkillFragment.newInstance(locationPoint);
        mFragments[1] = TabTopicFragment.newInstance(locationPoint);

        // The adapter hands out the prebuilt instances from mFragments, so getCount is 2 and
        // getItem never creates a page.
        mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {


            @Override
            public int getCount() {
                return mFragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }
        };
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (mMapView != null) {
                // Releases the map view when the fragment is destroyed; the null check covers a
                // fragment whose view was never created.
                mMapView.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void updateSearchBg(ShowSearchEvent event) {
        if (event != null) {
            // isShowColor chooses the gray search style and otherwise the green one; background,
            // text color and left icon are switched together.
            if (event.isShowColor) {
                tvSearch.setBackgroundResource(R.drawable.bg_gray_search);
                tvSearch.setTextColor(getResources().getColor(R.color.gray_search));
                tvSearch.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_home_search),
                        null, null, null);
            } else {
                tvSearch.setBackgroundResource(R.drawable.bg_green_search);
                tvSearch.setTextColor(getResources().getColor(R.color.green_search));
                tvSearch.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_home_green_search),
                        null, null, null);
            }
        }
    }

    @Subscribe
    public void refreshData(PostSuccessEvent event) {
        if (event != null) {
            // Shows the page matching what was just posted, topic on 1 and skill on 0, and selects
            // the indicator directly, since onPageSelected does nothing.
            if (event.isTopic) {
                mViewPager.setCurrentItem(1);
                mIndicator.selectViewIndex(1);
            } else {
                mViewPager.setCurrentItem(0);
                mIndicator.selectViewIndex(0);
            }
        }
    }


    @Subscribe
    public void updateSearchBg(UpdateAlphaEvent event) {
        if (event != null) {
            // Maps alpha from 0–1 to 0–255 by truncation; for example, 0.5 gives 127 and 1.0 gives
            // 255.
            int bgAlp = (int) (event.alpha * 255);

            // The search bar may have no background, so a theme green color is set first to give
            // setAlpha a drawable to act on.
            if (mSearchView.getBackground() == null) {
                mSearchView.setBackgroundColor(getResources().getColor(R.color.theme_green));
            }
            mSearchView.getBackground().setAlpha(bgAlp);
        }

    }

    @Subscribe
    public void receivedLocation(LocationEvent event) {
        try {

            if (event != null) {
                BDLocation bdLocation = event.bdLocation;
                if (bdLocation != null) {
                    LatLng point = new LatLng(bdLocation.getLatitude(),
                            bdLocation.getLongitude());
                    BitmapDescriptor bitmap = BitmapDescriptorFactory
                            .fromResource(R.drawable.ic_my_location);

                    // The address text joins city, district and street with no separator, skipping
                    // parts that are empty or the literal string "null"; for example, a location
                    // with only a city and a street gives city followed by street.
                    String addStr = "";
                    if (!TextUtils.isEmpty(bdLocation.getCity()) && !bdLocation.getCity().equals("null"))
                        addStr += bdLocation.getCity();
                    if (!TextUtils.isEmpty(bdLocation.getDistrict()) && !bdLocation.getDistrict().equals("null"))
                        addStr += bdLocation.getDistrict();
                    if (!TextUtils.isEmpty(bdLocation.getStreet()) && !bdLocation.getStreet().equals("null"))
                        addStr += bdLocation.getStreet();

                    bdLocation.getLocationDescribe();

                    // Saved so the next initView can build the pages from this point before a fix
                    // arrives.
                    ExPreferenceManager.saveValue("key_lat", bdLocation.getLatitude());
                    ExPreferenceManager.saveValue("key_lon", bdLocation.getLongitude());

                    ExtendAppliction.getInstance().bdLocation = bdLocation;

                    tvSearch.setText(addStr);

                    //构建MarkerOption，用于在地图上添加Marker
                    OverlayOptions option = new MarkerOptions()
                            .position(point)
                            .icon(bitmap);
                    //在地图上添加Marker，并显示
                    mBaiduMap.clear();
                    // The preceding clear removed the earlier marker, so only this position is
                    // drawn.
                    mBaiduMap.addOverlay(option);
                    // Centres without animation, unlike the animated centring from the cached
                    // point in initView.
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory
                            .newLatLng(point));

                    // On the first known location the pages are built. Otherwise, only once, the
                    // fix is pushed to the existing pages; the casts rely on slot 0 holding a
                    // SkillFragment and slot 1 a TabTopicFragment.
                    if (locationPoint == null) {
                        locationPoint = point;
                        initDatas();
                    } else {
                        if (!hasUpdateLoc) {
                            SkillFragment skillFragment = (SkillFragment) mFragments[0];
                            skillFragment.updateLocation(point);
                            TabTopicFragment topicFragment = (TabTopicFragment) mFragments[1];
                            topicFragment.updateLocation(point);
                            hasUpdateLoc = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * 选中某一页
     *
     * @param page
     */
    @Override
    public void setCurrentItem(int page) {
        // Reached through ListenerConstans.mQunZuPager; the indicator is not selected here and
        // follows only through onPageScrolled.
        mViewPager.setCurrentItem(page);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Subscribe
    public void onSearchLocUpdate(SearchLocEvent event) {
        if (event != null) {
            LogUtils.d("updateSearchLocation");
            // 首次定位前子页面尚未创建
            if (mFragments[0] == null || mFragments[1] == null) return;
            SkillFragment skillFragment = (SkillFragment) mFragments[0];
            // Both pages receive the searched coordinates as a new LatLng; unlike
            // receivedLocation, this is not limited by hasUpdateLoc, and neither the map nor
            // locationPoint changes.
            skillFragment.updateLocation(new LatLng(event.latitude, event.longitude));
            TabTopicFragment topicFragment = (TabTopicFragment) mFragments[1];
            topicFragment.updateLocation(new LatLng(event.latitude, event.longitude));
        }
    }

}
