/*
 * Builds a three-wheel province, city and region picker inside a BottomDialog and lets the caller
 * replace each wheel's items later. initSelectAddress must run first: it inflates the layout,
 * assigns loopView1 to loopView3 and stores the dialog in selectAddressdialog. Calling
 * setPronvinceList, setCityList or setRegionList before that throws NullPointerException, because
 * their wheels are still null. Each setter resets only its own wheel to the first item, so a
 * caller that swaps provinces must also push new city and region lists itself.
 */
package com.td.app.managers;

import android.content.Context;
import android.view.View;

import com.td.app.R;
import com.td.app.ui.widget.BottomDialog;
import com.wheelview.LoopView;
import com.wheelview.OnItemSelectedListener;

import java.util.List;

/**
 * 智能选择地址插件
 */

public class SelectAddreddManager {

    /**
     * This is not used when building the dialog, since initSelectAddress takes its own context
     * argument.
     */
    private Context context;

    public BottomDialog selectAddressdialog;

    private List<String> pronviceList;
    private List<String> cityList;
    private List<String> regionList;

    LoopView loopView1;
    LoopView loopView2;
    LoopView loopView3;

    public SelectAddreddManager(Context context) {
        this.context = context;
    }

    public void setPronvinceList(List<String> pronviceList) {
        this.pronviceList = pronviceList;

        // Position goes back to 0, so after the swap the wheel starts on the first entry of the
        // new list.
        loopView1.setInitPosition(0);
        loopView1.setItems(pronviceList);
    }

    public void setCityList(List<String> cityList) {
        this.cityList = cityList;
        loopView2.setInitPosition(0);
        loopView2.setItems(cityList);
    }

    public void setRegionList(List<String> regionList) {
        this.regionList = regionList;
        loopView3.setInitPosition(0);
        loopView3.setItems(regionList);
    }

    /**
     * 选择地址
     */
    public void initSelectAddress(Context context,
                                  List<String> pronviceList,
                                  List<String> cityList,
                                  List<String> regionList,
                                  View.OnClickListener onClickListener,
                                  final OnItemSelectedListener onItemSelectedListener_year,
                                  final OnItemSelectedListener onItemSelectedListener_mont,
                                  final OnItemSelectedListener onItemSelectedListener_day) {
        // Uses the context argument, not the one the constructor stored.
        final BottomDialog instance = new BottomDialog(context);
        View addressView = View.inflate(context, R.layout.dialog_address_select, null);
        addressView.findViewById(R.id.btn_commit).setOnClickListener(onClickListener);

        //设置省份
        loopView1 = (LoopView) addressView.findViewById(R.id.province);
        // setNotLoop is applied to all three wheels here, while DialogManager's time picker never
        // calls it.
        loopView1.setNotLoop();
        // The minimum width comes from the maxLoopViewTextWidth dimension in whole pixels, and all
        // three wheels share it.
        int miniLPWidth = context.getResources().getDimensionPixelOffset(R.dimen.maxLoopViewTextWidth);
        loopView1.setMiniViewWidth(miniLPWidth);
        loopView1.setListener(onItemSelectedListener_year);
        // Padding is 20 left and right and 80 top and bottom, the same on every wheel.
        loopView1.setViewPadding(20, 80, 20, 80);
        loopView1.setTextSize(15);
        loopView1.setItems(pronviceList);
        // Province and region get their position after setItems; the city wheel gets no
        // setInitPosition call here.
        loopView1.setInitPosition(0);

        //设置城市
        loopView2 = (LoopView) addressView.findViewById(R.id.city);
        loopView2.setNotLoop();
        loopView2.setMiniViewWidth(miniLPWidth);
        loopView2.setListener(onItemSelectedListener_mont);
        loopView2.setViewPadding(20, 80, 20, 80);
        loopView2.setTextSize(15);
        loopView2.setItems(cityList);

        //设置区县
        loopView3 = (LoopView) addressView.findViewById(R.id.region);
        loopView3.setNotLoop();
        loopView3.setMiniViewWidth(miniLPWidth);
        loopView3.setListener(onItemSelectedListener_day);
        loopView3.setViewPadding(20, 80, 20, 80);
        loopView3.setTextSize(15);
        loopView3.setItems(regionList);
        loopView3.setInitPosition(0);

        instance.builder(addressView);

        instance.setCancelable(true);

        // The method's only output is this field; the caller reads selectAddressdialog afterwards
        // to use the dialog.
        selectAddressdialog = instance;
    }


}
