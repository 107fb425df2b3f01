/*
 * Shows a menu of rows that open the feedback, complaint, about and privacy screens; the version
 * row only shows a toast. Every tap first requires a network connection.
 */
package com.td.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.td.app.R;
import com.td.app.ui.base.widget.RelativeLayout;
import com.td.app.utils.ToastUtil;
import com.td.app.utils.Tools;

public class MoreActivity extends ModelAcitivity implements View.OnClickListener{
    @ViewInject(R.id.rl_feedback)
    private RelativeLayout rl_feedback;
    @ViewInject(R.id.rl_complaint)
    private RelativeLayout rl_complaint;
    @ViewInject(R.id.rl_about)
    private RelativeLayout rl_about;
    @ViewInject(R.id.rl_privacy_clause)
    private RelativeLayout rl_privacy_clause;
    @ViewInject(R.id.rl_version_update)
    private RelativeLayout rl_version_update;
    @ViewInject(R.id.tv_version)
    private TextView tv_version;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		setTitle("更多");
		context = this;
		initView();
	}

	private void initView() {

	}

	@OnClick({R.id.rl_feedback, R.id.rl_complaint, R.id.rl_about, R.id.rl_privacy_clause, R.id.rl_version_update})
	@Override
	public void onClick(View v) {
		// When offline every row is ignored, including rows that open screens without a request.
		if (!Tools.isNetworkConnected(context)){
			return;
		}
		int id = v.getId();
		// Stays null for the version row and for unknown ids, so those rows start no activity.
		Intent intent = null;
		switch (id) {
		case R.id.rl_feedback:
			 // Feedback and complaint open the same activity, told apart by the mode constant.
			 intent = FeedbackActivity.newIntent(context, FeedbackActivity.FEEDBACK);
			break;
		case R.id.rl_complaint:
			intent = FeedbackActivity.newIntent(context, FeedbackActivity.COMPLAINT);
			break;
		case R.id.rl_about:
			intent = new Intent(context, AboutActivity.class);
			break;
		case R.id.rl_privacy_clause:
			intent = new Intent(context, PrivacyClauseActivity.class);
			break;
		case R.id.rl_version_update:
			ToastUtil.show("版本更新");
			break;
		default:
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

}
