/*
 * Shows the fragment_at_me layout through BaseFragment; its click handler does nothing.
 */
package com.td.app.ui.fragment;

import android.view.View;

import com.td.app.R;

/**
 * 提到我的
 */
public class AtMeFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public int setContentLayoutId() {
        return R.layout.fragment_at_me;
    }

    @Override
    public void onClick(View v) {

    }
}
