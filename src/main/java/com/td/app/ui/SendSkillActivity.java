/*
 * Shows the skill-posting layout under the title 发布技能 and adds itself to the application's
 * activity collection; initView and onClick do nothing.
 */
package com.td.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.td.app.R;
import com.td.app.app.ExtendAppliction;

public class SendSkillActivity extends ModelAcitivity implements View.OnClickListener {


    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_skill);
        setTitle("发布技能");
        context = this;
        initView();
        // Registered with the application object only after the layout and title are set.
        ExtendAppliction.getInstance().addActivity(this);
    }

    private void initView() {

    }

    @Override
    public void onClick(View v) {
    }
}
