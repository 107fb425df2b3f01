/*
 * Hosts one UserTopicFragment of type TYPE_MY in content_layout, reusing the fans layout with its
 * own title. onCreate always builds a new fragment rather than looking one up by tag, and
 * displayTopicFragment adds it under "E" unless it is already added.
 */
package com.td.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.td.app.R;
import com.td.app.ui.fragment.UserTopicFragment;

/**
 * 我的周边动态
 */
public class MyTopicActivity extends ModelAcitivity {

    private Context context;
    private UserTopicFragment userTopicFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fans);
        setTitle("我的周边动态");
        context = this;
        // TYPE_MY is passed unchanged to the fragment factory.
        userTopicFragment = UserTopicFragment.newInstance(UserTopicFragment.TYPE_MY);
        displayTopicFragment();
    }

    /**
     * A freshly built fragment has not been added yet, so the call from onCreate takes the add
     * branch.
     */
    public void displayTopicFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (userTopicFragment != null && userTopicFragment.isAdded()) {
            ft.show(userTopicFragment);
        } else {
            ft.add(R.id.content_layout, userTopicFragment, "E");
        }
        ft.commit();
    }
}
