/*
 * Shows the current user's follow list by handing a new MyFollowFragment to the inherited
 * replaceContentFragment inside the activity_my_fans layout.
 */
package com.td.app.ui;

import android.os.Bundle;

import com.td.app.R;
import com.td.app.ui.fragment.MyFollowFragment;

/**
 * 我的关注
 */
public class MyFollowActivity extends ModelAcitivity{

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_my_fans);
        setTitle("我的关注");
        replaceContentFragment(new MyFollowFragment());
    }

}
