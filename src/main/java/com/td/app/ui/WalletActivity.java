/*
 * Shows the user's wallet balance above a three-tab pager of wallet detail lists, and opens the
 * withdrawal screen. onCreate builds the pager first and then requests the balance through
 * WalletEngine. accountListener parses the JSON reply and writes the formatted amount into
 * tv_money. The activity is registered on the Otto bus from onCreate until onDestroy, so a
 * successful WithdrawResultEvent posted in that window reloads the balance.
 */
package com.td.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.otto.Subscribe;
import com.td.app.R;
import com.td.app.app.ExtendAppliction;
import com.td.app.bean.request.WalletGetUserAccountRequest;
import com.td.app.bean.response.UserInfo;
import com.td.app.bean.response.WalletUserAccountInfo;
import com.td.app.engine.WalletEngine;
import com.td.app.eventbus.WithdrawResultEvent;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.adapter.ViewPagerAdapter;
import com.td.app.ui.fragment.WalletDetailFragment;
import com.td.app.ui.widget.HScrollTitleView;
import com.td.app.utils.ExPreferenceManager;
import com.td.app.utils.LogUtil;
import com.td.app.utils.Tools;

import java.util.ArrayList;

import zjz.baselibrary.BusProvider;
import zjz.network.DataParse;

/**
 * 功能：我的钱包界面
 */
public class WalletActivity extends ModelAcitivity implements View.OnClickListener {


    private Context context;

    @ViewInject(R.id.hs_title)
    private HScrollTitleView hsTitle;

    /**
     * Tab titles in pager order: position i shows the fragment built with
     * WalletDetailFragment.newInstance(i), for i from 0 to 2.
     */
    private String[] mTitles = {"全部", "收入", "支出"};
    /**
     * Copied from selectedIndex in initView and used as the first page shown; nothing shown here
     * assigns selectedIndex, so it keeps its default 0 and the first tab opens.
     */
    private int titleIndex = 0;
    /**
     * 选中的Fragment Index
     */
    private int selectedIndex;
    @ViewInject(R.id.pager)
    private ViewPager pager;

    private static final String TAG = "WalletActivity";
    @ViewInject(R.id.tv_money)
    private TextView tv_money;
    @ViewInject(R.id.tv_withdraw)
    private TextView tv_withdraw;
    /*请求账户余额接口返回的参数Listener*/
    ParseHttpListener<WalletUserAccountInfo> accountListener = new ParseHttpListener<WalletUserAccountInfo>() {

        @Override
        protected WalletUserAccountInfo parseDateTask(String jsonData) {
            WalletUserAccountInfo userInfo = DataParse.parseObjectJson(WalletUserAccountInfo.class, jsonData);
            return userInfo;
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            super.onFailure(errCode, errMsg);
            LogUtil.d(TAG,"钱包账户余额接口失败");
        }

        @Override
        public void onSuccess(String jsonObject) {
            super.onSuccess(jsonObject);
            LogUtil.d(TAG,"钱包账户余额接口成功");
        }

        @Override
        protected void afterParseData(WalletUserAccountInfo info) {
            // Removing the commas leaves a plain number string, e.g. 12212.22 is shown as
            // "12212.22".
            tv_money.setText(Tools.formatCommaAnd2Point(info.getAccount()).replaceAll(",", ""));//12,212.22 remove ','

        }
    };

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        setContentView(R.layout.activity_my_wallet);
        setTitle("我的钱包");
        context = this;
        // The pager is built before the balance request starts; the reply later touches only
        // tv_money.
        initView();
        initData();
        ExtendAppliction.getInstance().addActivity(this);
        // From here until onDestroy unregisters, withdrawResult receives events posted on the
        // shared bus.
        BusProvider.getInstance().register(this);

    }

    private void initData() {
        getBalance();

    }
    /**
     * With no stored user info no request is sent, and tv_money keeps whatever text the layout
     * gives it.
     */
    private void getBalance() {
        UserInfo userInfo=ExPreferenceManager.getUserInfo();
        if(userInfo!=null){
            WalletEngine engine = new WalletEngine();
            WalletGetUserAccountRequest walletGetUserAccountRequest= new WalletGetUserAccountRequest();
            walletGetUserAccountRequest.UserCode=userInfo.getUserCode();
            engine.getUserAccount(walletGetUserAccountRequest,accountListener.setLoadingDialog(context, false));
        }
    }

    private void initView() {
        titleIndex = selectedIndex;
        hsTitle.setTitleList(mTitles);

        ArrayList<Fragment> fragmentList = new ArrayList<>();
        Fragment f1 = WalletDetailFragment.newInstance(0);
        Fragment f2 = WalletDetailFragment.newInstance(1);
        Fragment f3 = WalletDetailFragment.newInstance(2);
        fragmentList.add(f1);
        fragmentList.add(f2);
        fragmentList.add(f3);

        ViewPagerAdapter vpAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        pager.setAdapter(vpAdapter);
        vpAdapter.openPagerChangeListener(hsTitle, pager); // 设置hsTitle和pagerView的联动效果
        // A limit of 3 with three pages keeps every detail fragment alive while the user switches
        // tabs.
        pager.setOffscreenPageLimit(3);
        pager.setCurrentItem(titleIndex);

    }


    /**
     * Only tv_withdraw is bound and handled; any other view id falls through the switch and does
     * nothing.
     */
    @OnClick({R.id.tv_withdraw})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_withdraw:
                Intent intent =new Intent(context,WalletWithdrawActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Posted by WalletWithdrawActivity after a successful withdrawal; the balance is re-requested
     * only when the success flag is set.
     */
    @Subscribe
    public void withdrawResult(WithdrawResultEvent result){
        if(result.isWithdrawSuccess){
             getBalance();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }
}
