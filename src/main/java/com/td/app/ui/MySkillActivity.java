/*
 * Hosts one MySkillFragment in content_layout of the shared fans layout under its own title.
 * onCreate recovers the fragment by tag "E" or makes a new one, then displaySkillFragment adds it
 * on first display or shows it if the manager already holds it.
 */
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
    private MySkillFragment skillFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fans);
        setTitle("我的服务");
        context = this;
        skillFragment = (MySkillFragment) getSupportFragmentManager().findFragmentByTag("E");
        if (skillFragment == null) {
            skillFragment = new MySkillFragment();
        }
        // A recreated screen takes back the fragment the manager restored; the first display adds
        // a new one to content_layout under tag "E".
        displaySkillFragment();
    }

    /**
     * With a single fragment nothing needs hiding; the transaction only adds or shows.
     */
    public void displaySkillFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (skillFragment != null && skillFragment.isAdded()) {
            ft.show(skillFragment);
        } else {
            // Tag "E" matches the lookup in onCreate, which is how a recreated screen finds this
            // fragment again.
            ft.add(R.id.content_layout, skillFragment, "E");
        }
        ft.commit();
    }
}
