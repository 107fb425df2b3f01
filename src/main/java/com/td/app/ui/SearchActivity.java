/*
 * Runs a keyword search for either skills or topics and shows the matches in one list. The boolean
 * extra set by getIntent is read in handleExtras into isSearchSkill, which then picks the hint,
 * the engine and the bean type. Each non-empty edit of the search box calls searchKeyWord, and its
 * listener parses the "SearchInfo" array. That listener then replaces the contents of mData, which
 * the adapter shares, and refreshes the list.
 */
package com.td.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.td.app.R;
import com.td.app.bean.request.SearchRequest;
import com.td.app.bean.response.SearchSkillBean;
import com.td.app.bean.response.SearchTopicBean;
import com.td.app.engine.SkillEngine;
import com.td.app.engine.TopicEngine;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.base.widget.ListView;
import com.td.app.ui.itemview.SearchSkillItemView;
import com.td.app.ui.itemview.SearchTopicItemView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import zjz.baselibrary.adpter.adapter.DKBaseAdapter;
import zjz.network.DataParse;

/**
 * 搜索界面
 */
public class SearchActivity extends ModelAcitivity {
    /**
     * Raw list shared with mAdapter; it holds SearchSkillBean or SearchTopicBean items, and each
     * response clears and refills it in place so the adapter keeps the same list object.
     */
    private List mData = new ArrayList();
    /**
     * Intent extra key whose boolean value is true for a skill search and false for a topic
     * search.
     */
    public static String KEY_SEARCH_TYPE = "KEY_SEARCH_TYPE";

    @ViewInject(R.id.lv_search)
    private ListView lvSearch;

    @ViewInject(R.id.et_search)
    private EditText etSearch;

    /**
     * Read from the intent by handleExtras; Bundle.getBoolean gives false when the key is absent,
     * so a missing extra means a topic search.
     */
    private boolean isSearchSkill;

    private DKBaseAdapter mAdapter;

    public static Intent getIntent(Context ctx, boolean isSkill) {
        Intent intent = new Intent(ctx, SearchActivity.class);
        intent.putExtra(KEY_SEARCH_TYPE, isSkill);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        showSeachTitle();
        if (isSearchSkill) {
            etSearch.setHint(R.string.hint_search_skill);
        } else {
            etSearch.setHint(R.string.hint_search_topic);
        }
        // The adapter picks an item view by the class of each element, so the same list can render
        // either bean type.
        mAdapter = new DKBaseAdapter(this, mData);
        mAdapter.buildMultiItemView(SearchSkillBean.class, new SearchSkillItemView());
        mAdapter.buildMultiItemView(SearchTopicBean.class, new SearchTopicItemView());
        lvSearch.setAdapter(mAdapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every edit, so typing "abc" sends three requests ("a", "ab", "abc");
                // clearing the box sends none and the last results stay on screen.
                String value = etSearch.getText().toString();
                if (!TextUtils.isEmpty(value)) {
                    searchKeyWord(value);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void searchKeyWord(String value) {
        if (isSearchSkill) {
            SkillEngine.searchSkil(new SearchRequest(value), new ParseHttpListener<List<SearchSkillBean>>() {
                @Override
                protected List<SearchSkillBean> parseDateTask(String jsonData) {
                    // Starts as an empty list so that if the JSON cannot be parsed, an empty list
                    // is returned instead of null and afterParseData just clears the screen.
                    List<SearchSkillBean> searchList = new ArrayList<>();
                    try {
                        searchList = DataParse.parseArrayJson(SearchSkillBean.class,
                                new JSONObject(jsonData), "SearchInfo");
                        LogUtils.d("searchList size:" + searchList.size());
                    } catch (Exception e) {
                    }
                    return searchList;
                }

                @Override
                protected void afterParseData(List<SearchSkillBean> object) {
                    // Replaces the list rather than appending, so only the latest response's
                    // matches are shown.
                    mData.clear();
                    mData.addAll(object);
                    mAdapter.notifyDataSetChanged();
                }
            });
        } else {
            TopicEngine.searchTopic(new SearchRequest(value), new ParseHttpListener<List<SearchTopicBean>>() {
                @Override
                protected List<SearchTopicBean> parseDateTask(String jsonData) {
                    // Same fallback as the skill branch: a parse failure yields an empty list and
                    // clears the results.
                    List<SearchTopicBean> searchList = new ArrayList<>();
                    try {
                        searchList = DataParse.parseArrayJson(SearchTopicBean.class,
                                new JSONObject(jsonData), "SearchInfo");
                        LogUtils.d("searchList size:" + searchList.size());
                    } catch (Exception e) {
                    }
                    return searchList;
                }

                @Override
                protected void afterParseData(List<SearchTopicBean> object) {
                    mData.clear();
                    mData.addAll(object);
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    protected void handleExtras(Bundle extras) {
        super.handleExtras(extras);
        // Sets the search type that onCreate reads after super.onCreate to choose the hint text.
        isSearchSkill = extras.getBoolean(KEY_SEARCH_TYPE);
    }
}
