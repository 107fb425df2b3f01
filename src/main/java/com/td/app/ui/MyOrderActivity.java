/*
 * Shows a two-tab order screen where a radio group switches between a buy list and a sell list,
 * each a MyOrderFragment hosted in content_layout. onCreate fills the layout, creates or recovers
 * both fragments, sets up the tabs with buy checked, then shows the buy fragment and registers the
 * activity with the application. Tab changes go through the group's listener into setUpView, which
 * swaps the group's background drawable and calls one of the two display methods. Those methods
 * add a fragment on its first display and afterwards only show or hide it, so each list keeps its
 * state across switches.
 */
package com.td.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.td.app.R;
import com.td.app.app.ExtendAppliction;
import com.td.app.ui.base.widget.RelativeLayout;
import com.td.app.ui.fragment.MyOrderFragment;
import com.td.app.utils.LogUtil;

/**
 * 我的订单
 */
public class MyOrderActivity extends ModelAcitivity implements View.OnClickListener {
    private Context context;
    private static final String TAG_FRAGMENT_A = "A";
    private static final String TAG_FRAGMENT_B = "B";
    private Fragment buyFragment;
    private Fragment sellFragment;
    @ViewInject(R.id.rg_layout)
    private RelativeLayout rg_layout;
    @ViewInject(R.id.title_tabs)
    private RadioGroup rg;
    @ViewInject(R.id.rb_buy)
    private RadioButton rb_buy;
    @ViewInject(R.id.rb_sell)
    private RadioButton rb_sell;
    /**
     * Holds the checked button id; setUpView switches on this field, which the listener sets to
     * the same id it passes in.
     */
    private int mIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        context = this;
        hideHead();
        // Must run before displayBuyFragment, which calls isAdded on sellFragment without a null
        // check.
        initData();
        initView();
        displayBuyFragment();
        ExtendAppliction.getInstance().addActivity(this);
    }

    private void initData() {
        // The buy tab's fragment gets 1 and the sell tab's gets 2; both are created once and
        // reused on every tab switch, and taken back from the manager when it restored them.
        buyFragment = getSupportFragmentManager().findFragmentByTag("E");
        if (buyFragment == null) {
            buyFragment = MyOrderFragment.newInstance(MyOrderFragment.TYPE_BUY);
        }
        sellFragment = getSupportFragmentManager().findFragmentByTag("F");
        if (sellFragment == null) {
            sellFragment = MyOrderFragment.newInstance(MyOrderFragment.TYPE_Sell);
        }
    }

    private void initView() {
        // Checked before the listener is attached, so no callback fires here; the first fragment
        // comes from displayBuyFragment in onCreate.
        rb_buy.setChecked(true);
        rg_layout.setBackgroundResource(R.drawable.ic_message_rg_left);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                LogUtil.d("onCheckedChanged");
                mIndex = group.getCheckedRadioButtonId();
                setUpView(mIndex);
            }
        });
    }

    private void setUpView(int id) {
        // Any id other than the two tab buttons falls through and leaves the screen unchanged.
        switch (mIndex) {
            case R.id.rb_buy:
                rg_layout.setBackgroundResource(R.drawable.ic_message_rg_left);
                displayBuyFragment();
                break;
            case R.id.rb_sell:
                rg_layout.setBackgroundResource(R.drawable.ic_message_rg_right);
                displaySellFragment();
                break;
        }
    }

    /**
     * Puts show-or-add of the buy fragment and the hide of the sell fragment into one transaction,
     * so a single commit swaps the visible list.
     */
    public void displayBuyFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (buyFragment != null && buyFragment.isAdded()) {
            ft.show(buyFragment);
        } else {
            // Tag "E" is the tag initData looks up, so after recreation the restored buy fragment
            // is reused rather than added a second time.
            ft.add(R.id.content_layout, buyFragment, "E");
        }
        // The sell fragment is only hidden once it has been added; before the first switch to the
        // sell tab there is nothing to hide.
        if (sellFragment.isAdded()) {
            ft.hide(sellFragment);
        }
        ft.commit();
    }

    /**
     * Mirrors displayBuyFragment for the sell tab, adding under tag "F" so initData can recover
     * it.
     */
    public void displaySellFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (sellFragment != null && sellFragment.isAdded()) {
            ft.show(sellFragment);
        } else {
            ft.add(R.id.content_layout, sellFragment, "F");
        }
        if (buyFragment.isAdded()) {
            ft.hide(buyFragment);
        }
        ft.commit();
    }


    /**
     * The xUtils annotation binds the back button to this method; the button leaves through
     * super.onBackPressed.
     */
    @OnClick(R.id.btn_back_order)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back_order:
                super.onBackPressed();
                break;
        }
    }
}
