/*
 * Builds a bottom dialog that holds three wheel pickers for choosing a bookable time. It reuses
 * the address-selection layout: pronviceList, cityList and regionList fill the province, city and
 * region wheels in that order. Each wheel starts at its given index and reports selections to its
 * own listener, and the commit button gets onClickListener. Nothing is kept between calls: each
 * call inflates a new view and returns a new BottomDialog, and this method does not show it.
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
 * 弹窗管理
 */

public class DialogManager {


    /**
     * 选择可预约时间
     */
    public BottomDialog getLoopViewTimeDialog(final Context context,
                                              List<String> pronviceList,
                                              List<String> cityList,
                                              List<String> regionList,
                                              int durationIndex_year,
                                              int durationIndex_month,
                                              int durationIndex_day,
                                              View.OnClickListener onClickListener,
                                              final OnItemSelectedListener onItemSelectedListener_year,
                                              final OnItemSelectedListener onItemSelectedListener_mont,
                                              final OnItemSelectedListener onItemSelectedListener_day) {
        // A fresh dialog per call, so settings never carry over from an earlier picker.
        final BottomDialog instance = new BottomDialog(context);
        View serDurationView = View.inflate(context, R.layout.dialog_address_select, null);
        serDurationView.findViewById(R.id.btn_commit).setOnClickListener(onClickListener);

        //设置年
        final LoopView loopView1 = (LoopView) serDurationView.findViewById(R.id.province);
        // The index points into pronviceList; for example, durationIndex_year 0 starts the first
        // wheel on that list's first entry.
        loopView1.setInitPosition(durationIndex_year);
        loopView1.setListener(onItemSelectedListener_year);
        // Padding is 200 left and right and 30 top and bottom, identical on all three wheels, so
        // keep them in step when changing one.
        loopView1.setViewPadding(200, 30, 200, 30);
        loopView1.setTextSize(15);
        loopView1.setItems(pronviceList);

        //设置月份
        final LoopView loopView2 = (LoopView) serDurationView.findViewById(R.id.city);
        // durationIndex_month indexes into cityList, the second list passed in.
        loopView2.setInitPosition(durationIndex_month);
        loopView2.setListener(onItemSelectedListener_mont);
        loopView2.setViewPadding(200, 30, 200, 30);
        loopView2.setTextSize(15);
        loopView2.setItems(cityList);

        //设置天
        final LoopView loopView3 = (LoopView) serDurationView.findViewById(R.id.region);
        // durationIndex_day indexes into regionList, the third list passed in.
        loopView3.setInitPosition(durationIndex_day);
        loopView3.setListener(onItemSelectedListener_day);
        loopView3.setViewPadding(200, 30, 200, 30);
        loopView3.setTextSize(15);
        // No setNotLoop call is made on any wheel here, unlike SelectAddreddManager.
        loopView3.setItems(regionList);


        // The view reaches builder only after all three wheels are configured.
        instance.builder(serDurationView);

        instance.setCancelable(true);

        return instance;
    }


}
