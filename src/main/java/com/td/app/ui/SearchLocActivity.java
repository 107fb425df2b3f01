/*
 * Searches places by keyword within the city of the application's current location using Baidu's
 * PoiSearch and lists them. Every non-empty edit calls searchPoiKeyWord, which clears the list and
 * replaces poiSearch with a fresh instance wired to poiListener. It then asks for up to 30
 * results, and poiListener appends whatever arrives. Tapping a row posts a SearchLocEvent with
 * that place's latitude and longitude on the bus and closes the screen. onDestroy destroys
 * whichever PoiSearch instance is current.
 */
package com.td.app.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.td.app.R;
import com.td.app.app.ExtendAppliction;
import com.td.app.eventbus.SearchLocEvent;
import com.td.app.ui.itemview.PickLocationIView;
import com.td.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import zjz.baselibrary.BusProvider;
import zjz.baselibrary.adpter.adapter.DKBaseAdapter;

/**
 * 地图搜索
 */
public class SearchLocActivity extends ModelAcitivity {
    /**
     * Holds only PoiInfo items, which the item click relies on when it casts; cleared before each
     * search and filled by poiListener.
     */
    private List mDataList = new ArrayList();
    private DKBaseAdapter mLocationAdapter;
    private PoiSearch poiSearch;

    @ViewInject(R.id.et_search)
    private EditText etSearch;

    @ViewInject(R.id.lv_search)
    private ListView lvSearch;

    public final static String KEY_SEARCH_LNG = "key_search_lng";

    public final static String KEY_SEARCH_LAT = "key_search_lat";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        showSeachTitle();
        etSearch.setHint(R.string.hint_search_location);
        // An instance is created up front so that searchPoiKeyWord and onDestroy always have one
        // to destroy.
        poiSearch = PoiSearch.newInstance();
        // poiListener is a field initializer, so it already exists when onCreate runs and attaches
        // it here.
        poiSearch.setOnGetPoiSearchResultListener(poiListener);
        mLocationAdapter = new DKBaseAdapter(this, mDataList);
        lvSearch.setOnItemClickListener(itemBackClick);
        mLocationAdapter.buildSingleItemView(new PickLocationIView());
        lvSearch.setAdapter(mLocationAdapter);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String value = etSearch.getText().toString();
                // Empty text starts no search, so deleting the whole keyword leaves the last list
                // in place.
                if (!TextUtils.isEmpty(value)) {
                    searchPoiKeyWord(value);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        public void onGetPoiResult(PoiResult result) {

            LogUtil.d("PoiResult:" + new Gson().toJson(result));
            //获取POI检索结果
            int totals = result.getTotalPoiNum();//获取兴趣点的个数
            int pages = result.getTotalPageNum();//获取兴趣点的总页数
            LogUtil.d("TAG","本次搜索到的兴趣点的个数：" + totals + " , 兴趣点的总页数：" + pages);
            List<PoiInfo> allPoi = result.getAllPoi();//获取兴趣点数据
            // getAllPoi can be null when nothing matched; the list then stays as searchPoiKeyWord
            // left it, empty.
            if (allPoi != null) {
                for (PoiInfo info : allPoi) {
                    String name = info.name;
                    String address = info.address;
                    String number = info.phoneNum;
                    Log.v("TAG","兴趣点名称:" + name + " , 兴趣点的地址:" + address + " , 兴趣点的电话号码:" + number);
                }
                // Appending is enough because searchPoiKeyWord cleared the list before this search
                // began.
                mDataList.addAll(allPoi);
                mLocationAdapter.notifyDataSetChanged();
            }
        }

        public void onGetPoiDetailResult(PoiDetailResult result) {
            LogUtil.d("PoiDetailResult:" + new Gson().toJson(result));
        }
    };

    AdapterView.OnItemClickListener itemBackClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LogUtil.d("pick position:" + position);
            // The position indexes mDataList directly, matching the adapter built on the same
            // list.
            pickResultBack((PoiInfo) mDataList.get(position));
        }
    };

    private void searchPoiKeyWord(String keyword) {
        // Clearing and refreshing before the location check means that even without a location
        // fix, the old results disappear.
        mDataList.clear();
        mLocationAdapter.notifyDataSetChanged();
        // 尚未定位时无法按城市检索
        if (ExtendAppliction.getInstance().bdLocation == null) {
            return;
        }
        // Each keyword gets its own search; destroying the last one drops its answer, so an
        // earlier keyword's places never join this list.
        poiSearch.destroy();
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(poiListener);
        // The city comes from the last known location, and pageCapacity(30) caps one page of
        // results at 30 places.
        poiSearch.searchInCity(new PoiCitySearchOption()
                .city(ExtendAppliction.getInstance().bdLocation.getCity())
                .keyword(keyword).pageCapacity(30));
    }

    private void initData() {
        mLocationAdapter.notifyDataSetChanged();
    }

    private void pickResultBack(PoiInfo poiInfo) {
        // The event carries latitude first, then longitude, taken from the picked place.
        BusProvider.getInstance().post(new SearchLocEvent(poiInfo.location.latitude, poiInfo.location.longitude));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the instance created by the most recent search, or the initial one if no search
        // ran.
        poiSearch.destroy();
    }
}
