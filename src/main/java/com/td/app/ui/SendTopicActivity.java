/*
 * Shows the topic-publishing screen: onCreate sets the layout and title, keeps the activity as
 * context and registers it with the application object, while the view setup and click handler
 * take no action.
 */
package com.td.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.td.app.R;
import com.td.app.app.ExtendAppliction;

/**
 * 发布话题
 *
 */
public class SendTopicActivity extends ModelAcitivity implements
        View.OnClickListener {

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_topic);
        setTitle("发布话题");
        context = this;
        initView();

        ExtendAppliction.getInstance().addActivity(this);
    }

    private void initView() {
    }

    @Override
    public void onClick(View v) {
    }
}
