/*
 * Shows a choice to post a skill, post a topic, or cancel. Either post choice first runs the login
 * check and, if that check returns false, opens PostTopicActivity with the matching type. Every
 * path except that early return closes the sheet with the slide-out animation.
 */
package com.td.app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.td.app.R;
import com.td.app.utils.UIUtils;

public class SelectPostActivity extends FragmentActivity implements
        View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_post);
        initView();
        // The click bindings declared by @OnClick are attached here, after the layout exists.
        ViewUtils.inject(this);
    }

    private void initView() {
    }

    @Override
    @OnClick({R.id.tv_post_skill, R.id.tv_post_topic, R.id.tv_cacel})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tv_post_skill:
                // When the login check returns true, the method returns before finish, so this
                // sheet stays open.
                if (UIUtils.iStartLoginActivity(this)) {
                    return;
                }
                startActivity(PostTopicActivity.getIntent(this, PostTopicActivity.TYPE_POST_SKILL));
                break;
            case R.id.tv_post_topic:
                if (UIUtils.iStartLoginActivity(this)) {
                    return;
                }
                startActivity(PostTopicActivity.getIntent(this, PostTopicActivity.TYPE_POST_TOPIC));
                break;
            case R.id.tv_cacel:
                break;

            default:
                break;
        }
        // Reached by cancel, by unknown ids and after a post screen is started.
        finish();
        this.overridePendingTransition(0, R.anim.actionsheet_dialog_out);
    }

}
