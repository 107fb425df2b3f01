/*
 * Lists one user's skills page by page. onCreate takes the user code from the hosting activity's
 * intent extras, and initPage builds the adapter over mDatas and a shared request of 10 rows per
 * page. onRefresh and loadSpareItems fetch pages through getSkillInfo. personcenterInfoListener
 * then merges each reply into mDatas and pushes it to the adapter, using currentPage to tell a
 * first page from a later one and totalRecord to stop paging.
 */
package com.td.app.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.td.app.bean.request.PersonCenterRequest;
import com.td.app.bean.response.PersonCenterInfo;
import com.td.app.engine.UserEngine;
import com.td.app.managers.GlobalParams;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.HeActivity;
import com.td.app.ui.itemview.UserSkillItemView;
import com.td.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import zjz.baselibrary.adpter.adapter.DKBaseAdapter;
import zjz.network.DataParse;

public class UserSkillFragment extends BaseListFragment {
    public static final String ARGUMENT_KEY_TEST = "argument_key_test";
    public static final String TITLE = "title";

    /**
     * Built once in initPage; getSkillInfo changes only pageNo, so initPage must run before any
     * fetch.
     */
    PersonCenterRequest request;

    /**
     * Last list handed to the adapter by updateSkillList.
     */
    List<PersonCenterInfo.SkillListEntity> skillListEntityList;
    private List<PersonCenterInfo.SkillListEntity>  mDatas = new ArrayList<>();

    private int pageNum = 1;

    /**
     * Stays empty when the activity intent has no extras.
     */
    private String mUserCode = "";

    /**
     * Page of the request in flight. The listener reads it to choose between replacing and
     * appending.
     */
    private int currentPage = 1 ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            mUserCode = extras.getString(HeActivity.KEY_EXTRA_USERCODE);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 1, and so does the next auto-load count.
        pageNum = 1;
        currentPage = 1;
        super.pageNum = 1;
        getSkillInfo(pageNum);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected void loadSpareItems(int page){
        LogUtil.d("mData.size = "+mDatas.size());
        LogUtil.d("totalRecord = "+totalRecord);
        // Stops paging once the loaded rows reach the server total. For example, with 10 rows per
        // page and a total of 23, pages 1 to 3 give 23 rows and loading turns off. A total of 0
        // means none is known yet, so loading continues.
        if (totalRecord != 0 && mDatas.size() >= totalRecord) {
            mListView.setPullLoadEnable(false);
        }else {
            onLoadMore();
            // Set before the request so the listener treats the reply as a later page and appends
            // it.
            currentPage  = page;

            getSkillInfo(page);
        }

    }

    @Override
    protected void initPage() {
        LogUtil.d("initPage");
        onStop();
        mAdapter = new DKBaseAdapter(getActivity(),mDatas).buildSingleItemView(new UserSkillItemView());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        request = new PersonCenterRequest();
        request.pageRows = 10;
        request.userCode = mUserCode;
        // The viewer's code is sent only when someone is signed in.
        if (GlobalParams.LOGIN_USER != null) {
            request.attUserCode = GlobalParams.LOGIN_USER.getUserCode();
        }
    }

    /**
     * A null list is ignored, and the adapter keeps its current data.
     */
    public void updateSkillList(List<PersonCenterInfo.SkillListEntity> skillList) {
        if (skillList !=null) {
            skillListEntityList = skillList;
            mAdapter.updateData(skillList);
        }
    }

    ParseHttpListener personcenterInfoListener = new ParseHttpListener<PersonCenterInfo>() {

        @Override
        protected PersonCenterInfo parseDateTask(String jsonData) {
            PersonCenterInfo userInfo = DataParse.parseObjectJson(PersonCenterInfo.class, jsonData);
            return userInfo;
        }


        @Override
        public void onFailure(int errCode, String errMsg) {

            stop(mDatas.size());
            LogUtil.d("test","onFailure");
            LogUtil.d("test","currentPage"+currentPage);
            stop(mDatas.size());
            // The server's no-data message counts as an empty result, not an error. On page 1 it
            // clears the list and shows the empty view; on later pages the loaded rows stay. Other
            // errors go to the base handling.
            if (errMsg.equals("无数据")) {

                if (currentPage==1) {
                    mListView.setEmptyView(empty);
                    mDatas.clear();
                }
                mAdapter.updateData(mDatas);

            }else {
                super.onFailure(errCode, errMsg);

            }



        }

        @Override
        protected void afterParseData(PersonCenterInfo personCenterInfo) {
            LogUtil.d( "afterParseData");

            stop(mDatas.size());

            if(personCenterInfo != null){
                // The skill count comes as a string and becomes the total that loadSpareItems
                // compares against.
                totalRecord = Integer.parseInt(personCenterInfo.getSkillCount());

            }

            // Page 1 replaces mDatas with the returned list, and later pages append to it. For
            // example, page 2 adds up to 10 rows to the first 10. A count of "0" on page 1 clears
            // the list and shows the empty view.
            if (personCenterInfo != null && !personCenterInfo.getSkillCount().equals("0")) {
                if(currentPage != 1) {
                    mDatas.addAll(personCenterInfo.getSkillList());
                }else {
                    mDatas = personCenterInfo.getSkillList();
                }
            }
            else{
                if (personCenterInfo != null && currentPage == 1) {
                    mListView.setEmptyView(empty);
                    mDatas.clear();
                }
            }

            updateSkillList(mDatas);

        }
    };

    /**
     * Writes the page into the shared request before each call, so only one page number is live at
     * a time.
     */
    private void getSkillInfo(int page) {
        UserEngine engine = new UserEngine();
        request.pageNo = page;
        engine.getPersonCenter(request,personcenterInfoListener.setLoadingDialog(getActivity(),false));
    }
}
