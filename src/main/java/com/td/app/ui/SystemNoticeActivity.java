/*
 * Shows one notice text passed in the Intent, under a title chosen by a numeric type. newIntent
 * and handleExtras share the "extra_type" and "extra_content" keys, and onCreate reads them before
 * filling the single text view.
 */
package com.td.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.td.app.R;

public class SystemNoticeActivity extends ModelAcitivity {
	private static final String TAG = "SystemNoticeActivity";
	@ViewInject(R.id.tv_content)
	private TextView tv_content; // 内容
	private int type;
	private String content;

	public static Intent newIntent(Context context, int type, String content) {
		Intent intent = new Intent(context, SystemNoticeActivity.class);
		intent.putExtra("extra_type", type);
		intent.putExtra("extra_content", content);
		return intent;
	}

	private void handleExtras() {
		Bundle b = getIntent().getExtras();
		if (b != null) {
			type = b.getInt("extra_type");
			content = b.getString("extra_content");
			String title = "";
			// Types 0, 1 and 2 each pick a title. Any other type leaves the title empty, and
			// setTitle still runs, replacing the default.
			switch (type) {
				case 0:
					title = "系统通知";
					break;
				case 1:
					title = "服务通知";
					break;
				case 2:
					title = "活动公告";
					break;
			}
			setTitle(title);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_notice);
		// This default title stays only when the Intent has no extras, because handleExtras runs
		// afterwards and overrides it.
		setTitle("系统消息");
		handleExtras();
		initView();
	}

	private void initView() {
		// Without content, the view keeps whatever text the layout gives it.
		if(content != null)
		tv_content.setText(content);
	}

}
