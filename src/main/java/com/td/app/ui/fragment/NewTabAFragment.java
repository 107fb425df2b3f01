/*
 * Shows a map above a two-page pager and keeps a search bar's address text and both pages in step
 * with the map center. Location fixes arrive as LocationEvent on the bus. The first fix (or a
 * saved nonzero lat/lng at start) builds the pages through initDatas, and later fixes only move
 * the marker. Map moves, the back-to-location button and search results all pass through
 * searchMoveFinish. That method starts a reverse geocode, whose reply sets the bar text to
 * strPreDes + strLocText, and it also pushes the coordinate into both pages. Bus registration
 * happens in onViewCreated and is undone in onDestroyView.
 */
package com.td.app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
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
import com.td.app.ui.NewSearchActivity;
import com.td.app.utils.ExPreferenceManager;

import zjz.baselibrary.BusProvider;

public class NewTabAFragment extends BaseTitleFragment implements ViewPagerListener {
    /**
     * Order matters: index 0 labels the SkillFragment page and index 1 the TabTopicFragment page
     * in mFragments.
     */
    private String[] mTitles = new String[]{"服务", "周边动态"};
    /**
     * Both prefixes are two characters long; setSearchText styles exactly characters 0 to 2 when
     * the text starts with either, so changing their length would misplace those spans.
     */
    private String textRoaming = "漫游";
    private String textMyLoc = "我在";

    /**
     * onActivityResult acts only on a result that carries this code together with RESULT_OK.
     */
    public static final int REQUEST_MAP_CODE = 777;
    /**
     * The only message what handled by updateLocationHandler; it marks the delayed search that
     * fires after the map stops changing.
     */
    public static final int MSG_WHAT_SEARCH = 778;

    private MapView mMapView = null;

    private TextView tvSearch;
    private View mSearchHeader, divVerLine, headerBackLocationView, topMapLayout;
    private View mSearchView;
    private NearlyPagerIndicator mIndicator;
    private ViewPager mViewPager;
    private ImageView btnMylocation;

    private FragmentPagerAdapter mAdapter;
    /**
     * Both entries stay null until initDatas runs, which updateLocationData checks before casting
     * them.
     */
    private Fragment[] mFragments = new Fragment[2];

    /**
     * Set by the first LocationEvent that arrives while locationPoint is already known, so only
     * that one event recenters the map and pushes the fix into the pages.
     */
    private boolean hasUpdateLoc;
    /**
     * True after a ShowSearchEvent with isShowColor false; setSearchText then draws white text
     * regardless of its isWhite argument.
     */
    private boolean isHideMapView;
    private BaiduMap mBaiduMap;

    /**
     * True between finger down and up/cancel, so onMapStatusChange can tell a user drag from a
     * programmatic animation.
     */
    private boolean isMapOnTouch;

    private String strPreDes = "";//"我在"/"漫游"
    private String strLocText = ""; //有效的地址
    /**
     * Latest device position, from preferences at start or from each LocationEvent; the pages are
     * created with it and center2myLoc returns to it.
     */
    private LatLng locationPoint;
    /**
     * Last map center seen while moving; the debounce message reads it when it fires.
     */
    private LatLng lastChangeLatlng;

    /**
     * Set in onAttach and cleared in onDestroy; setSearchText returns early and the alpha handler
     * skips its color setup while it is null.
     */
    private Context mContext;

    @Override
    public int setContentLayoutId() {
        return R.layout.fragment_tab1;
    }

    @Override
    public void onViewShow() {
        Log.d("TabAFragement", "======== onViewShow =========");
        if (!ExtendAppliction.getInstance().getLocationClient().isStarted()) {
            ExtendAppliction.getInstance().getLocationClient().start();
        }
        mMapView.onResume();
    }

    @Override
    public void onViewHide() {
        Log.d("TabAFragement", "======== onViewHide =========");
        mMapView.onPause();
    }

    /**
     * Created in onViewCreated before initView; its results arrive in searchCoderListener.
     */
    GeoCoder mSearch = null;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.tab_nearly);

        //初始化搜索
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(searchCoderListener);

        initView(view);
        ListenerConstans.mQunZuPager = this;
        BusProvider.getInstance().register(this);
        onViewShow();

        initEvents();
    }

    /**
     * initMapView must run before the saved-location branch below, because that branch animates
     * mBaiduMap.
     */
    private void initView(View view) {
        hideTitleHeader();
        topMapLayout = view.findViewById(R.id.id_stickynavlayout_topview);
        divVerLine = view.findViewById(R.id.div_ver_line);
        headerBackLocationView = view.findViewById(R.id.back_location);
        mSearchHeader = view.findViewById(R.id.search_title_view);
        btnMylocation = (ImageView) view.findViewById(R.id.btn_mylocation);
        btnMylocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                center2myLoc();
            }
        });
        //地图初始化
        mMapView = (MapView) view.findViewById(R.id.bmapView);
        initMapView();
        mSearchView = view.findViewById(R.id.rl_neary_search);
        tvSearch = (TextView) view.findViewById(R.id.tv_search_text);//搜索栏
        mIndicator = (NearlyPagerIndicator) view.findViewById(R.id.id_stickynavlayout_indicator);
        mViewPager = (ViewPager) view.findViewById(R.id.id_stickynavlayout_viewpager);

        //点击搜索地址
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the current address text to the search screen; its reply is handled in
                // onActivityResult under REQUEST_MAP_CODE.
                startActivityForResult(NewSearchActivity.getIntent(getActivity(), strLocText), REQUEST_MAP_CODE);
            }
        });
        mIndicator.setTitles(mTitles);

        double lat = ExPreferenceManager.getDoubleValue("key_lat");
        double lng = ExPreferenceManager.getDoubleValue("key_lon");

        // A zero in either coordinate counts as no saved position; for example lat 31.2 with lng 0
        // skips this branch, and the pages wait for the first LocationEvent.
        if (lat != 0 && lng != 0) {
            LogUtils.d("lat:" + lat);
            LogUtils.d("lng:" + lng);

            strPreDes = textMyLoc;
            locationPoint = new LatLng(lat, lng);
            //自动移动到上次定位位置
            MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(locationPoint);
            mBaiduMap.animateMapStatus(status);
            initDatas();
        }

        // Recenters and then hides itself and the divider; updateSearchBg shows them again only
        // while roaming and the map colors are off.
        headerBackLocationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                center2myLoc();
                divVerLine.setVisibility(View.GONE);
                headerBackLocationView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Turns off zoom and scale controls, uses the normal map type, starts at zoom level 15 and
     * attaches the touch and status listeners that drive the search bar.
     */
    private void initMapView() {
        mMapView.showZoomControls(false);
        //隐藏比例尺
        mMapView.showScaleControl(false);
        //地图获取
        mBaiduMap = mMapView.getMap();
        //地图样式：MAP_TYPE_NORMAL普通图；MAP_TYPE_SATELLITE卫星图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //初始缩放级别
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15));

        //地图触摸监听
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // While dragging, the parent views are told not to intercept touches so the
                // gesture pans the map; this is released again on up or cancel.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN://手指按下
                        isMapOnTouch = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mMapView.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL://手指抬起
                        isMapOnTouch = false;
                        mMapView.requestDisallowInterceptTouchEvent(false);
                        break;
                }
            }
        });

        //地图状态变化监听
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus status) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                //获取移动后的坐标信息
                LogUtils.d("移动结束，在这里需要计算出中心点坐标");
                searchMoveFinish(status.target);
                lastChangeLatlng = status.target;
                updateLocationHandler.removeMessages(MSG_WHAT_SEARCH);
            }

            @Override
            public void onMapStatusChange(MapStatus status) {
                //地图正在移动
                LogUtils.d("正在移动位置...");
                if (isMapOnTouch) {
                    strPreDes = textRoaming;
                    strLocText = "";
                    setSearchText("正在移动位置", false);
                    btnMylocation.setImageResource(R.drawable.ic_main_romaing);
                }
                lastChangeLatlng = status.target;
                updateLocationHandler.removeMessages(MSG_WHAT_SEARCH);
                updateLocationHandler.sendEmptyMessageDelayed(MSG_WHAT_SEARCH, 1000);
            }
        });
    }

    /**
     * The reverse geocode replies later in onGetReverseGeoCodeResult to update the text, while the
     * pages receive the coordinate right away.
     */
    private void searchMoveFinish(LatLng latLng) {
        //获取移动后的坐标信息
        mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                .location(latLng));
        updateLocationData(latLng);
    }

    /**
     * The no-argument Handler is bound to the looper of the thread that constructs the fragment,
     * and its messages run on that thread.
     */
    private Handler updateLocationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_WHAT_SEARCH) {
                Log.d("updateLocationHandler", "======== MSG_WHAT_SEARCH =========");
                if (lastChangeLatlng != null) {
                    searchMoveFinish(lastChangeLatlng);
                }
            }
        }
    };

    private void initEvents() {
        // Forwards swipe progress to the indicator so it tracks the pager.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mIndicator.scroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Called from initView for a saved point and from receivedLocation on the first fix. Each call
     * builds new page instances from locationPoint and a new adapter, then selects page 0.
     */
    private void initDatas() {
        //初始fragment
        mFragments[0] = SkillFragment.newInstance(locationPoint);
        mFragments[1] = TabTopicFragment.newInstance(locationPoint);
        mAdapter = new FragmentPagerAdapter(this.getChildFragmentManager()) {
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
        mIndicator.selectViewIndex(0);

    }


    private void showPOIpopWindow() {
    }


    /**
     * Does nothing until a location is known. Otherwise it restores the my-location prefix and
     * icon, animates to the point and searches it, so the text becomes that prefix plus the
     * street.
     */
    private void center2myLoc() {
        if (locationPoint != null) {
            strPreDes = textMyLoc;
            btnMylocation.setImageResource(R.drawable.ic_main_start);

            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(locationPoint);
            mBaiduMap.animateMapStatus(u);

            searchMoveFinish(locationPoint);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mSearchHeader.setVisibility(View.VISIBLE);

    }

    @Override
    public void onPause() {
        super.onPause();
        mSearchHeader.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register in onViewCreated, which runs again when the view is rebuilt.
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (mMapView != null) {
                mMapView.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mContext = null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    /**
     * A forward geocode result only shows a toast. A reverse result rebuilds strLocText from
     * street plus street number and shows it after the current prefix.
     */
    OnGetGeoCoderResultListener searchCoderListener = new OnGetGeoCoderResultListener() {

        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(getActivity(), "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
            } else {
                String strInfo = String.format("纬度：%f 经度：%f",
                        result.getLocation().latitude, result.getLocation().longitude);
                Toast.makeText(getActivity(), strInfo, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(getActivity(), "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
            } else {
                ReverseGeoCodeResult.AddressComponent addressComponent = reverseGeoCodeResult.getAddressDetail();
                // A successful result without address detail leaves the text and strLocText
                // unchanged.
                if (addressComponent == null) return;
                strLocText = addressComponent.street + addressComponent.streetNumber;
                String addStr = strPreDes + strLocText;

                setSearchText(addStr, false);
            }

        }
    };

    /**
     * For example, textRoaming followed by an address gives the first two characters at 80% size
     * in theme_green and the rest in black. The same text in white mode keeps the size span, and
     * the whole view turns white.
     */
    private void setSearchText(String text, boolean isWhite) {
        if (mContext == null)
            return;
        SpannableString spanString = new SpannableString(text);

        // Empty text skips the size span, which needs at least two characters.
        if (!TextUtils.isEmpty(text) && (text.startsWith(textRoaming) || text.startsWith(textMyLoc))) {
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f);
            spanString.setSpan(sizeSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (isWhite || isHideMapView) {
            //设置字体颜色
            tvSearch.setTextColor(Color.WHITE);
        } else {
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.black));
            // The prefix color span is set after this whole-text black span and covers only
            // characters 0 to 2.
            spanString.setSpan(blackSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            if (!TextUtils.isEmpty(text)) {
                if (text.startsWith(textRoaming)) {
                    ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme_green));
                    spanString.setSpan(span, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                } else if (text.startsWith(textMyLoc)) {
                    ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.gray_search));
                    spanString.setSpan(span, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
        }
        tvSearch.setText(spanString);
    }

    @Subscribe
    public void updateSearchBg(ShowSearchEvent event) {
        if (event != null) {
            isHideMapView = !event.isShowColor;
            if (event.isShowColor) {
                mSearchHeader.setBackgroundResource(R.drawable.bg_gray_search);
                divVerLine.setVisibility(View.GONE);
                headerBackLocationView.setVisibility(View.GONE);
                setSearchText(tvSearch.getText().toString(), false);
            } else {
                if (isRoaming()) {
                    divVerLine.setVisibility(View.VISIBLE);
                    headerBackLocationView.setVisibility(View.VISIBLE);
                }
                mSearchHeader.setBackground(null);
                setSearchText(tvSearch.getText().toString(), true);
            }
        }
    }

    /**
     * True only when the current prefix contains the roaming text.
     */
    private boolean isRoaming() {
        return !TextUtils.isEmpty(strPreDes) && strPreDes.contains(textRoaming);
    }

    @Subscribe
    public void refreshData(PostSuccessEvent event) {
        if (event != null) {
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
            int bgAlp = (int) (event.alpha * 255);
            if (mSearchView.getBackground() == null && mContext != null) {
                mSearchView.setBackgroundColor(mContext.getResources().getColor(R.color.theme_green));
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
                    LatLng pointA = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                    BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.ic_new_location);
                    if (!TextUtils.isEmpty(bdLocation.getCity()) && !bdLocation.getCity().equals("null")) {
                    }
                    if (!TextUtils.isEmpty(bdLocation.getDistrict()) && !bdLocation.getDistrict().equals("null")) {
                    }

                    if (!TextUtils.isEmpty(bdLocation.getStreet()) && !bdLocation.getStreet().equals("null")) {
                        strLocText = bdLocation.getStreet() + bdLocation.getStreetNumber();
                    }

                    bdLocation.getLocationDescribe();
                    ExPreferenceManager.saveValue("key_lat", bdLocation.getLatitude());
                    ExPreferenceManager.saveValue("key_lon", bdLocation.getLongitude());

                    ExtendAppliction.getInstance().bdLocation = bdLocation;


                    OverlayOptions option = new MarkerOptions()
                            .position(pointA)
                            .icon(bdA)
                            .anchor(0.5f, 0.5f);
                    //在地图上添加Marker，并显示
                    mBaiduMap.clear();
                    mBaiduMap.addOverlay(option);

                    // The first fix creates the pages. The next fix recenters the map and updates
                    // both existing pages. Later fixes only move the marker.
                    if (locationPoint == null) {
                        locationPoint = pointA;
                        //移动到当前定位位置
                        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(locationPoint);
                        mBaiduMap.animateMapStatus(u);
                        initDatas();
                    } else if (!hasUpdateLoc) {
                        setSearchText(strPreDes + strLocText, false);
                        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(pointA);
                        mBaiduMap.setMapStatus(u);

                        u = MapStatusUpdateFactory.newLatLng(pointA);
                        mBaiduMap.animateMapStatus(u);

                        SkillFragment skillFragment = (SkillFragment) mFragments[0];
                        skillFragment.updateLocation(pointA);

                        TabTopicFragment topicFragment = (TabTopicFragment) mFragments[1];
                        topicFragment.updateLocation(pointA);
                        hasUpdateLoc = true;
                    }
                    // Kept current on every fix, so center2myLoc goes to the newest position.
                    locationPoint = pointA;

                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void setCurrentItem(int page) {
        mViewPager.setCurrentItem(page);
    }

    /**
     * 更新经纬度数据
     *
     * @param data 获取到的Intent中的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d("TabAfragment onActivityResult");
        // Both the request code and RESULT_OK are required, so a cancelled search leaves the bar
        // unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_MAP_CODE) {
            String locationText = data.getExtras().getString(NewSearchActivity.KEY_SEARCH_LOCATION);
            double lng = data.getExtras().getDouble(NewSearchActivity.KEY_SEARCH_LNG);
            double lat = data.getExtras().getDouble(NewSearchActivity.KEY_SEARCH_LAT);
            LogUtils.d(" onActivityResult locationText:" + locationText);

            // A picked search result puts the fragment in roaming mode, just like a manual drag.
            strPreDes = textRoaming;
            btnMylocation.setImageResource(R.drawable.ic_main_romaing);
            strLocText = locationText;
            setSearchText(strPreDes + strLocText, false);
            //中心移动到获取的新的经纬度
            LatLng latLng = new LatLng(lat, lng);
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
            mBaiduMap.animateMapStatus(u);
            searchMoveFinish(latLng);
        }
    }

    @Subscribe
    public void onSearchLocUpdate(SearchLocEvent event) {
        if (event != null) {
            LogUtils.d("updateSearchLocation");
            updateLocationData(new LatLng(event.latitude, event.longitude));
        }
    }

    /**
     * Sends the same point to both pages.
     */
    private void updateLocationData(LatLng latLng) {
        // 首次定位前子页面尚未创建
        if (mFragments[0] == null || mFragments[1] == null) return;
        SkillFragment skillFragment = (SkillFragment) mFragments[0];
        skillFragment.updateLocation(latLng);
        TabTopicFragment topicFragment = (TabTopicFragment) mFragments[1];
        topicFragment.updateLocation(latLng);
    }
}
