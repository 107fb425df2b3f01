/*
 * Shows the message tab with two panes, chat messages and system notices, switched by a radio
 * group in the title area. Both child fragments are created in initData, added to content_layout
 * the first time they are shown, and afterwards only shown or hidden, so each keeps its state. On
 * view creation it also requests the system notice count and shows it in a badge that is hidden at
 * zero. onCreate stores the instance in a static field, through which getInstance and
 * showSystemTag reach the current tab.
 */
package com.td.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.td.app.R;
import com.td.app.bean.request.NotictCountRequest;
import com.td.app.bean.response.NoticeCount;
import com.td.app.engine.MessageEngine;
import com.td.app.managers.GlobalParams;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.base.widget.RelativeLayout;

import zjz.network.DataParse;

/**
 * 消息页面 消息与系统通知
 */
public class TabDFragment extends BaseFragment {

    @ViewInject(R.id.title_tabs)
    private RadioGroup rg;
    @ViewInject(R.id.rb_msg)
    private RadioButton rb_msg;
    @ViewInject(R.id.rb_sys)
    private RadioButton rb_sys;
    @ViewInject(R.id.rg_layout)
    private RelativeLayout rg_layout;
    private static final String TAG_FRAGMENT_A = "A";
    private static final String TAG_FRAGMENT_B = "B";

    @ViewInject(R.id.numbers)
    private TextView tv_numbers;

    MessageFragment messageFragment;
    SystemFragment systemFragment;
    /**
     * Starts as the "argument_key" argument, where 0 checks the message button; after the first
     * radio change it holds the checked button's view id instead.
     */
    private int mIndex;


    /**
     * Set in onCreate to the latest instance; getInstance returns null before any instance has
     * been created.
     */
    public static TabDFragment tabDFragment;

    public static TabDFragment getInstance() {
        return tabDFragment;
    }

    /**
     * Builds a MyOrderListFragment whose arguments carry only index, stored under "argument_key".
     */
    public static MyOrderListFragment newInstance(int type_buy_sell, int index) {
        MyOrderListFragment fragment = new MyOrderListFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("argument_key", index);
        fragment.setArguments(arguments);
        return fragment;
    }

    private void handleArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mIndex = arguments.getInt("argument_key");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleArguments();
        tabDFragment = this;
    }

    @Override
    public int setContentLayoutId() {
        return R.layout.fragment_tab4;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run before the display call, since displayMsgFragment reads systemFragment
        // without a null check.
        initData();
        initView(view);
        displayMsgFragment();
    }

    private void initData() {
        messageFragment = new MessageFragment();
        systemFragment = new SystemFragment();
        getSystemMessageCount();
    }

    ParseHttpListener noticeCountListener = new ParseHttpListener<NoticeCount>() {

        @Override
        public void onFailure(int errCode, String errMsg) {

        }

        @Override
        protected NoticeCount parseDateTask(String jsonData) {
            // Parses the whole response body as a NoticeCount; afterParseData then passes its
            // noticeCount to the badge, and a failure leaves the badge as it was.
            NoticeCount info = DataParse.parseObjectJson(NoticeCount.class, jsonData);
            return info;
        }

        @Override
        protected void afterParseData(NoticeCount info) {
            refreshNumbers(info.noticeCount);
        }
    };


    private void initView(View view) {
        // 注册点击事件
        if (mIndex == 0) {
            // Set before the listener is attached, so this does not switch panes; onViewCreated
            // shows the message pane itself afterwards.
            rb_msg.setChecked(true);
        } else {
            rb_sys.setChecked(true);
        }

        rg_layout.setBackgroundResource(R.drawable.ic_message_rg_left);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Receives the checked button's id, which setUpView matches against rb_msg and
                // rb_sys.
                mIndex = group.getCheckedRadioButtonId();
                setUpView(mIndex);
            }
        });
    }

    /**
     * 切换到系统消息
     */
    public void showSystemTag() {
        // rb_sys is null until views are injected; checking it fires the radio listener, which
        // switches to the system pane.
        if (rb_sys != null)
            rb_sys.setChecked(true);
    }

    private void setUpView(int index) {
        switch (index) {
            case R.id.rb_msg:
                rg_layout.setBackgroundResource(R.drawable.ic_message_rg_left);
                displayMsgFragment();
                break;
            case R.id.rb_sys:
                rg_layout.setBackgroundResource(R.drawable.ic_message_rg_right);
                displaySysFragment();
                break;
        }
    }

    public void displayMsgFragment() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // The first call adds the pane with tag "E", and later calls only show it; the other pane
        // is hidden only if it has already been added.
        if (messageFragment != null && messageFragment.isAdded()) {
            ft.show(messageFragment);
        } else {
            ft.add(R.id.content_layout, messageFragment, "E");
        }

        // 判断是否存在
        if (systemFragment.isAdded()) {
            ft.hide(systemFragment);
        }
        // Fragment的切换
        ft.commit();
    }


    public void displaySysFragment() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (systemFragment != null && systemFragment.isAdded()) {
            ft.show(systemFragment);
        } else {
            // The system pane is added with tag "F" the first time, then only shown on later
            // calls.
            ft.add(R.id.content_layout, systemFragment, "F");
        }

        // 判断是否存在
        if (messageFragment.isAdded()) {
            ft.hide(messageFragment);
        }
        // Fragment的切换
        ft.commit();

    }


    /**
     * 获取系统消息数量
     */
    private void getSystemMessageCount() {
        MessageEngine engine = new MessageEngine();
        NotictCountRequest request = new NotictCountRequest();
        // Requires a logged-in user in GlobalParams.LOGIN_USER.
        request.userCode = GlobalParams.LOGIN_USER.getUserCode();
        engine.getSystemNoticCount(request, noticeCountListener.setLoadingDialog(getActivity(), false));
    }

    public void refreshNumbers(int number) {
        // 0 hides the badge, and any other value is shown as text; for example, 3 shows "3".
        if (number == 0) {
            tv_numbers.setVisibility(View.GONE);
        } else {
            tv_numbers.setVisibility(View.VISIBLE);
            tv_numbers.setText(Integer.toString(number));
        }

    }
}
