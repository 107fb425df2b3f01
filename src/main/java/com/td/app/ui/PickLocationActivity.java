/*
 * Lets the user choose a place and returns it to the caller as a result. The list's header row
 * shows the current location held by the application's bdLocation. Each edit of the search box
 * runs a keyword search limited to that location's city, and poiListener appends the results to
 * mDataList for the adapter. Tapping the header or a result calls pickResultBack, which puts the
 * address, latitude and longitude under the KEY_PICK_* extras, sets RESULT_OK and finishes. A
 * PoiSearch is created in onCreate, replaced on each search and destroyed in onDestroy.
 */
package com.td.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.google.gson.Gson;
import com.td.app.R;
import com.td.app.app.ExtendAppliction;
import com.td.app.ui.itemview.PickLocationIView;
import com.td.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import zjz.baselibrary.adpter.adapter.DKBaseAdapter;

public class PickLocationActivity extends ModelAcitivity {

    private EditText etSearch;
    //数据源
    private List mDataList = new ArrayList();
    private DKBaseAdapter mLocationAdapter;


    // 兴趣点搜索服务
    private PoiSearch poiSearch;
    /**
     * Results are appended to mDataList. The list is cleared only by searchPoiKeyWord, which also
     * makes the search that answers here.
     */
    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            LogUtil.d("PoiResult:" + new Gson().toJson(poiResult));
            //获取POI检索结果
            int totalPoiNum = poiResult.getTotalPoiNum();
            int totalPageNum = poiResult.getTotalPageNum();
            LogUtil.d("TAG", "本次搜索到的兴趣点的个数：" + totalPoiNum + " , 兴趣点的总页数：" + totalPageNum);
            //通过for循环遍历Poi列表,也可以通过Poi的List直接访问
            List<PoiInfo> allPois = poiResult.getAllPoi();
            // If allPois is null nothing is appended, so the list stays as empty as
            // searchPoiKeyWord left it.
            if (allPois != null) {
                for (PoiInfo poiInfo : allPois) {
                    String names = poiInfo.name;
                    String addr = poiInfo.address;
                    String phones = poiInfo.phoneNum;
                    Log.v("TAG", "兴趣点名称:" + names + " , 兴趣点的地址:" + addr + " , 兴趣点的电话号码:" + phones);
                }

                mDataList.addAll(allPois);
                mLocationAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            LogUtil.d("PoiDetailResult:" + new Gson().toJson(poiDetailResult));
        }
    };
    /**
     * Extra keys under which pickResultBack returns the address, and the latitude and longitude as
     * doubles.
     */
    public static final String KEY_PICK_LOCATION = "key_pick_location";
    public static final String KEY_PICK_LAT = "key_pick_lat";
    public static final String KEY_PICK_LNG = "key_pick_lng";
    AdapterView.OnItemClickListener itemBackClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            LogUtil.d("pick position:" + i);
            // ListView positions count the header row as 0, so result n sits at position n+1; for
            // example, position 1 maps to mDataList index 0.
            PoiInfo poiInfo = (PoiInfo) mDataList.get(i - 1);
            pickResultBack(poiInfo);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_pick_location);
        setContentView(R.layout.activity_pick_location);
        initView();
        // Created after initView; the text watcher only fires on later edits, and searchPoiKeyWord
        // destroys this instance, so it must exist by then.
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(poiListener);
    }

    /**
     * 初始化view
     */
    private void initView() {
        ListView mListView = (ListView) findViewById(R.id.lv_search);
        View headerView = View.inflate(this, R.layout.layout_pick_loc_header, null);
        TextView tvLocation = (TextView) headerView.findViewById(R.id.tv_hide_location);
        BDLocation bdLocation = ExtendAppliction.getInstance().bdLocation;
        if (bdLocation != null) {
            // Joins city, district and street with no separator; without a location fix the header
            // keeps the layout's text.
            String locTxt = bdLocation.getCity() + bdLocation.getDistrict() + bdLocation.getStreet();
            tvLocation.setText(locTxt);
        }
        // Adding the header shifts every result row down by one position, which itemBackClick
        // undoes.
        mListView.addHeaderView(headerView);
        final View pickImage = headerView.findViewById(R.id.iv_pick);
        headerView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the tick on the current-location row; the result is returned only once
                // there is a location fix.
                pickImage.setVisibility(View.VISIBLE);
                BDLocation local = ExtendAppliction.getInstance().bdLocation;
                PoiInfo poiInfo = new PoiInfo();
                // Without a fix nothing is returned, and the screen stays open with the tick
                // shown.
                if(local!=null){
                    poiInfo.address = local.getCity() + local.getDistrict() + local.getStreet();
                    poiInfo.location = new LatLng(local.getLatitude(), local.getLongitude());
                    pickResultBack(poiInfo);
                }
            }
        });
        // The adapter wraps mDataList itself, so later clears and appends in this activity reach
        // it.
        mLocationAdapter = new DKBaseAdapter(this, mDataList);
        mListView.setOnItemClickListener(itemBackClick);
        mLocationAdapter.buildSingleItemView(new PickLocationIView());
        mListView.setAdapter(mLocationAdapter);
        etSearch = (EditText) findViewById(R.id.tv_search_text);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the whole box, so every keystroke searches the full text, including an
                // empty string once everything is deleted.
                String content = etSearch.getText().toString();
                searchPoiKeyWord(content);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        initData();
    }

    /**
     * poi检索
     *
     * @param keyWord
     */
    private void searchPoiKeyWord(String keyWord) {
        // Clearing before the location check means old results disappear even when no search can
        // run.
        mDataList.clear();
        mLocationAdapter.notifyDataSetChanged();
        BDLocation bdLocation = ExtendAppliction.getInstance().bdLocation;
        // 尚未定位时无法按城市检索
        if (bdLocation == null) {
            return;
        }
        // Each keyword gets its own search; destroying the last one drops its answer, so an
        // earlier keyword's places never join this list.
        poiSearch.destroy();
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(poiListener);
        // Searches only in the city of the current fix, and pageCapacity(20) limits a result page
        // to 20 places.
        poiSearch.searchInCity(new PoiCitySearchOption()
                .city(bdLocation.getCity())
                .keyword(keyWord)
                .pageCapacity(20));
    }


    /**
     * 初始化数据
     */
    private void initData() {

        // mDataList is still empty at this point, so this only shows an empty list below the
        // header.
        mLocationAdapter.notifyDataSetChanged();
    }

    /**
     * 结果返回
     *
     * @param poiInfo
     */
    private void pickResultBack(PoiInfo poiInfo) {
        //获取地址,经纬度
        Intent data = new Intent();
        data.putExtra(KEY_PICK_LOCATION, poiInfo.address);
        // location must be non-null; the header path sets it from the fix before calling here.
        data.putExtra(KEY_PICK_LAT, poiInfo.location.latitude);
        data.putExtra(KEY_PICK_LNG, poiInfo.location.longitude);
        // The address and both coordinates go back together with RESULT_OK; the caller reads them
        // with the KEY_PICK_* constants.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases whichever PoiSearch is current: the last one searchPoiKeyWord created, or the
        // one from onCreate if no search ran.
        poiSearch.destroy();
    }
}
