/*
 * Wraps a subclass layout in a shared title bar. onCreateView inflates the base layout, keeps its
 * title and right button, and inflates setContentLayoutId() into the content container. setTitle,
 * getRightButton and hideTitleHeader work only after onCreateView has run, since the views are
 * found there.
 */
package com.td.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.td.app.R;

/**
 * A fragment with a title bar (title and right button) above its setContentLayoutId() layout.
 */
public abstract class BaseTitleFragment extends BaseFragment {
    protected View toolBar;
    private TextView mTitle;
    private TextView mBtnRight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_title, container, false);
        toolBar = view.findViewById(R.id.base_title_bar);
        mTitle = (TextView) toolBar.findViewById(R.id.base_title);
        mBtnRight = (TextView) toolBar.findViewById(R.id.btn_right);
        // Attached directly into the content container. The result is not kept because the base
        // view is what gets returned.
        inflater.inflate(setContentLayoutId(), (ViewGroup) view.findViewById(R.id.base_content), true);
        // Injecting against the whole base view finds the subclass's views as well as the bar's.
        ViewUtils.inject(this, view);
        return view;
    }

    public void setTitle(int resId) {
        mTitle.setText(resId);
    }

    public TextView getRightButton() {
        // Asking for the button makes it visible, so calling this just to read it also shows it.
        mBtnRight.setVisibility(View.VISIBLE);
        return mBtnRight;
    }

    public void hideTitleHeader() {
        toolBar.setVisibility(View.GONE);
    }
}
