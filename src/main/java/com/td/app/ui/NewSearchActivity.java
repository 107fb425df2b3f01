/*
 * Lets the user search places by keyword in the city of the app's last known location and hand one
 * picked place back to the caller. Each change to the text field calls searchPoiKeyWord, which
 * clears the list and starts a fresh Baidu PoiSearch; its listener appends the returned places to
 * mDataList behind the adapter. Tapping a row returns the place's address, latitude and longitude
 * through setResult and closes the screen. Callers build the launch intent with getIntent so
 * handleExtras finds the starting text.
 */
package com.td.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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
import com.td.app.R;
import com.td.app.app.ExtendAppliction;
import com.td.app.ui.itemview.SearchLocationIView;
import com.td.app.utils.LogUtil;
import com.td.app.utils.PromptManager;

import java.util.ArrayList;
import java.util.List;

import zjz.baselibrary.adpter.adapter.DKBaseAdapter;

public class NewSearchActivity extends FragmentActivity {
    /**
     * KEY_LOC_TEXT carries the starting text in; the three KEY_SEARCH_ keys name the extras of the
     * returned result.
     */
    public static String KEY_SEARCH_TYPE = "KEY_SEARCH_TYPE";
    public static String KEY_LOC_TEXT = "key_loc_text";
    public static String KEY_SEARCH_LOCATION = "key_search_location";
    public static String KEY_SEARCH_LAT = "key_search_lat";
    public static String KEY_SEARCH_LNG = "key_search_lng";
    private boolean isSearchSkill;
    private ListView lvSearch;
    private View btnSearch, btnBackSearch;
    private EditText etSearch;
    /**
     * PoiSearch实例
     */
    private PoiSearch poiSearch;
    /**
     * Raw list backing the adapter; the item click casts entries back to PoiInfo, so only PoiInfo
     * objects may go in.
     */
    private List mDataList = new ArrayList<>();
    private DKBaseAdapter mAdapter;
    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {

        /**
         * poi检索结果回调
         *
         * @param result 详情
         */
        public void onGetPoiResult(PoiResult result) {
            LogUtil.d("PoiResult:" + new Gson().toJson(result));
            int totalNum = result.getTotalPoiNum();
            // With no hits a toast is shown and the list stays as searchPoiKeyWord cleared it.
            if (totalNum == 0) {
                PromptManager.showCenterToast("当前位置暂无数据");
            } else {
                int totalPage = result.getTotalPageNum();
                LogUtil.d("TAG","本次搜索到的兴趣点的个数：" + totalNum + " , 兴趣点的总页数：" + totalPage);
                List<PoiInfo> pois = result.getAllPoi();
                // When getAllPoi gives null the list stays empty and the adapter is not told of
                // any change.
                if (pois != null) {
                    for (PoiInfo thisPoi : pois) {
                        String poiName = thisPoi.name;
                        String poiAdress = thisPoi.address;
                        String poiPhone = thisPoi.phoneNum;
                        Log.v("TAG", "兴趣点名称:" + poiName + " , 兴趣点的地址:" + poiAdress + " , 兴趣点的电话号码:" + poiPhone);
                    }
                    // Appends rather than replaces, relying on searchPoiKeyWord having cleared the
                    // list before this search began.
                    mDataList.addAll(pois);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

        /**
         * poi详情检索结果回调
         */
        public void onGetPoiDetailResult(PoiDetailResult result) {
            LogUtil.d("PoiDetailResult:" + new Gson().toJson(result));
        }
    };

    private String strLocText;


    AdapterView.OnItemClickListener itemBackClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LogUtil.d("pick position:" + position);
            // Position indexes mDataList directly, which matches the rows because the adapter was
            // built on the same list.
            pickResultBack((PoiInfo) mDataList.get(position));
        }
    };

    /**
     * The locText extra becomes the field's starting text, which in turn starts the first search.
     */
    public static Intent getIntent(Context ctx, String locText) {
        Intent intent = new Intent(ctx, NewSearchActivity.class);
        intent.putExtra(KEY_LOC_TEXT, locText);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Must run before the end of onCreate, where strLocText fills the field.
        handleExtras(getIntent().getExtras());
        if (isSearchSkill) {
        }
        lvSearch = (ListView) findViewById(R.id.lv_search);
        etSearch = (EditText) findViewById(R.id.et_search_text);
        btnBackSearch = findViewById(R.id.btn_search_back);
        btnSearch = findViewById(R.id.btn_search_poi);

        mAdapter = new DKBaseAdapter(this, mDataList);
        mAdapter.buildSingleItemView(new SearchLocationIView());
        lvSearch.setOnItemClickListener(itemBackClick);

        lvSearch.setAdapter(mAdapter);
        btnBackSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Created here so the field exists, though each keyword search replaces it with a new
        // instance.
        poiSearch = PoiSearch.newInstance();

        poiSearch.setOnGetPoiSearchResultListener(poiListener);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole current text, so every keystroke searches for the full string,
                // not just the changed part.
                String value = etSearch.getText().toString();
                searchPoiKeyWord(value);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The watcher is already attached, so setText fires onTextChanged and a starting text is
        // searched at once; the selection then puts the cursor at its end.
        if (!TextUtils.isEmpty(strLocText)) {
            etSearch.setText(strLocText);
            etSearch.setSelection(strLocText.length());
        }
    }

    /**
     * Hands back the address and the two coordinates of the place's location as the result, then
     * closes.
     */
    private void pickResultBack(PoiInfo poiInfo) {
        Intent intent = new Intent();
        intent.putExtra(KEY_SEARCH_LOCATION, poiInfo.address);
        intent.putExtra(KEY_SEARCH_LAT, poiInfo.location.latitude);
        intent.putExtra(KEY_SEARCH_LNG, poiInfo.location.longitude);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void searchPoiKeyWord(String keyWord) {
        // The list is cleared before each search, so only the latest search's POIs are shown.
        mDataList.clear();
        mAdapter.notifyDataSetChanged();
        // The city comes from the app's stored bdLocation; before the first fix there is none to
        // search in.
        if (ExtendAppliction.getInstance().bdLocation == null) {
            return;
        }
        // Each keyword gets its own search; destroying the last one drops its answer, so an
        // earlier keyword's places never join this list.
        poiSearch.destroy();
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(poiListener);
        // No page number is set and at most 10 places come per answer; the city is read from the
        // stored location checked above.
        poiSearch.searchInCity(new PoiCitySearchOption()
                .city(ExtendAppliction.getInstance().bdLocation.getCity())
                .keyword(keyWord)
                .pageCapacity(10));
    }

    /**
     * Reads only the starting text; the other keys are not looked at here.
     */
    protected void handleExtras(Bundle extras) {
        strLocText = extras.getString(KEY_LOC_TEXT);
    }
}
