package com.td.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.td.app.R;
import com.td.app.ui.fragment.MySkillFragment;

/**
 * 我的服务
 */
public class MySkillActivity extends ModelAcitivity {

    private Context context;
    private MySkillFragment userFansFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fans);
        setTitle("我的服务");
        context = this;
        userFansFragment = (MySkillFragment) getSupportFragmentManager().findFragmentByTag("E");
        if (userFansFragment == null) {
            userFansFragment = new MySkillFragment();
        }
        // A recreated screen takes back the fragment the manager restored; the first display adds
        // a new one to content_layout under tag "E".
        displayFansFragment();
    }

    public void displayFansFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Show only when already added; otherwise add it once.
        if (userFansFragment != null && userFansFragment.isAdded()) {
            ft.show(userFansFragment);
        } else {
            ft.add(R.id.content_layout, userFansFragment, "E");
        }
        ft.commit();
    }
}
