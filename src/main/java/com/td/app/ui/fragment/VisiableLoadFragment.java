package com.td.app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;

/**
 * Calls onViewShow whenever the fragment becomes visible (first display, show after hide, or
 * becoming the current pager page) and requestData once, the first time.
 */
public abstract class VisiableLoadFragment extends BaseFragment {
    protected Activity mActivity;
    private boolean mLoaded;

    public abstract void requestData();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!isHidden() && getUserVisibleHint()) {
            onViewShow();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            onViewShow();
        }
    }

    @Override
    public void onViewShow() {
        if (!mLoaded) {
            mLoaded = true;
            requestData();
        }
    }
}
