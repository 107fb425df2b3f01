/*
 * Supplies the notification layout to BaseFragment and implements View.OnClickListener with a
 * click handler that takes no action.
 */
package com.td.app.ui.fragment;

import android.view.View;

import com.td.app.R;

public class NotificationFragment extends BaseFragment implements View.OnClickListener{
    @Override
    public int setContentLayoutId() {
        return R.layout.fragment_notification;
    }

    @Override
    public void onClick(View v) {

    }
}
