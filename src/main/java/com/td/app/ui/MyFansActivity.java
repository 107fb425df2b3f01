/*
 * Shows the current user's fan list by hosting a UserFansFragment created with TYPE_MY inside
 * content_layout.
 */
package com.td.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.td.app.R;
import com.td.app.ui.fragment.UserFansFragment;

public class MyFansActivity extends ModelAcitivity{

    private Context context;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_my_fans);
        setTitle("粉丝");
        updateWhiteBackgroud();
        context=this;
        userFansFragment = UserFansFragment.newInstance(UserFansFragment.TYPE_MY);
        displayFansFragment();
    }

    private UserFansFragment userFansFragment;
    /**
     * Shows the fragment if it is already attached and otherwise adds it under tag "E", so a
     * repeat call does not add a second copy.
     */
    public void displayFansFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (userFansFragment != null && userFansFragment.isAdded()) {
            ft.show(userFansFragment);
        } else {
            ft.add(R.id.content_layout, userFansFragment, "E");
        }
        ft.commit();
    }

}
