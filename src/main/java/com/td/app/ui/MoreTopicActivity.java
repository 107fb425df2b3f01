/*
 * Shows topics for a distance query. The caller passes a DistanceTopicsRequest as a serializable
 * extra under KEY_ID; handleExtras stores it, and onCreate puts a MoreTopicFragment built from it
 * into the content area when it is set.
 */
package com.td.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lidroid.xutils.util.LogUtils;
import com.td.app.R;
import com.td.app.bean.request.DistanceTopicsRequest;
import com.td.app.ui.fragment.MoreTopicFragment;

public class MoreTopicActivity extends ModelAcitivity {


    private DistanceTopicsRequest request;

    private static final String KEY_ID = "argument_key_request";
    /**
     * Must use the same KEY_ID that handleExtras reads back.
     */
    public static Intent getIntent(Context context, DistanceTopicsRequest requestParams){
        Intent intent = new Intent(context, MoreTopicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_ID, requestParams);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_topic);
        setContentView(R.layout.activity_more_topic);
        // request is set only in handleExtras; if it is still null here, no fragment is placed and
        // the screen stays empty.
        if(request != null){
            replaceContentFragment(MoreTopicFragment.newMoreDistance(request));
        }
    }

    @Override
    protected void handleExtras(Bundle extras) {
        super.handleExtras(extras);
        // The cast expects the extra under KEY_ID to be a DistanceTopicsRequest, as getIntent
        // stores it.
        request = (DistanceTopicsRequest)extras
                .getSerializable(KEY_ID);
        LogUtils.d("Request", request.distance);
    }
}
