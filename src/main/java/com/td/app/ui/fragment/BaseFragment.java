/*
 * Subclasses supply only a layout id and get back injected views plus show and hide hooks.
 * onHiddenChanged is driven by FragmentTransaction show and hide, not by pager swipes.
 */
package com.td.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;

/**
 * Inflates setContentLayoutId() and injects it (a layout id of 0 gives no view). Showing or hiding the fragment later calls
 * onViewShow/onViewHide.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Called twice per view creation, so it must return the same id both times.
     */
    public abstract int setContentLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (setContentLayoutId() == 0) {
            return null;
        }
        View view = inflater.inflate(setContentLayoutId(), container, false);
        // Injection runs against the inflated view, so annotated fields are filled before
        // onCreateView returns.
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hidden is true after a hide transaction and false after a show.
        if (hidden) {
            onViewHide();
        } else {
            onViewShow();
        }
    }

    public void onViewShow() {
    }

    public void onViewHide() {
    }
}
