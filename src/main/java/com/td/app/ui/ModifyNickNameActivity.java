/*
 * Lets the logged-in user change the nickname: the field is filled from the current user, the
 * entry is checked when the commit button is pressed, and a valid name is sent through UserEngine.
 * When the response parses, the listener saves the new name to preferences and to the global user,
 * posts a ModifyNickyEvent on the bus and closes the screen.
 */
package com.td.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.td.app.R;
import com.td.app.bean.request.ModifyNickyNameRequest;
import com.td.app.bean.response.WalletUserAccountInfo;
import com.td.app.engine.UserEngine;
import com.td.app.eventbus.ModifyNickyEvent;
import com.td.app.managers.GlobalParams;
import com.td.app.net.ParseHttpListener;
import com.td.app.utils.ExPreferenceManager;
import com.td.app.utils.LogUtil;
import com.td.app.utils.ToastUtil;
import com.td.app.utils.UIUtils;

import zjz.baselibrary.BusProvider;
import zjz.network.DataParse;

public class ModifyNickNameActivity extends ModelAcitivity implements
		View.OnClickListener {
	private static final String TAG = "ModifyNickNameActivity";
	@ViewInject(R.id.et_nicky)
	private EditText et_nicky;
	@ViewInject(R.id.btn_commit)
	private Button btn_commit;

	private String nicky;

	/**
	 * The nickname passed here goes into "extra_data" and is read into nicky by handleExtras, but
	 * initView fills the field from GlobalParams.LOGIN_USER.
	 */
	public static Intent newIntent(Context context, String nicky) {
		Intent intent = new Intent(context, ModifyNickNameActivity.class);
		intent.putExtra("extra_data", nicky);
		return intent;
	}

	private void handleExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			nicky = extras.getString("extra_data");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_nicky);
		setTitle("用户昵称");
		handleExtras();
		initView();
	}

	private void initView() {
		// Fills the field only when iStartLoginActivity returns false and both the user and the
		// nickname are non-null; the cursor is placed after the last character.
		if (!UIUtils.iStartLoginActivity(this) && GlobalParams.LOGIN_USER != null
				&& GlobalParams.LOGIN_USER.getNickName() != null) {
			et_nicky.setText(GlobalParams.LOGIN_USER.getNickName());
			et_nicky.setSelection(GlobalParams.LOGIN_USER.getNickName().length());
		}
	}

	@Override
	@OnClick(R.id.btn_commit)
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_commit:
			String nicky = et_nicky.getText().toString();
			// Rules are checked in order: empty, more than 10 characters (10 passes, 11 fails),
			// then any plain space. Only the first failing rule is shown.
			if (TextUtils.isEmpty(nicky)) {
				ToastUtil.show("昵称不能为空");
			} else if (nicky.length() > 10) {
				ToastUtil.show("昵称长度不能大于10个字符");
			} else if (nicky.contains(" ")) {
				ToastUtil.show("昵称不能包含空格");
			} else {
				modifyNicky(nicky);
			}
			break;
		default:
			break;
		}
	}

	private void modifyNicky(String nickyName) {
		UserEngine engine = new UserEngine();
		ModifyNickyNameRequest request = new ModifyNickyNameRequest();
		// Needs GlobalParams.LOGIN_USER to be set, since its user code is read here.
		request.UserCode = GlobalParams.LOGIN_USER.getUserCode();
		request.NickName = nickyName;
		engine.modifyNickyName(request,
				nickyListener.setLoadingDialog(this, false));
	}

	/**
	 * One listener field is reused for every request: parseDateTask turns the JSON into
	 * WalletUserAccountInfo, and afterParseData then applies the change.
	 */
	ParseHttpListener<WalletUserAccountInfo> nickyListener = new ParseHttpListener<WalletUserAccountInfo>() {

		@Override
		protected WalletUserAccountInfo parseDateTask(String jsonData) {
			WalletUserAccountInfo userInfo = DataParse
					.parseObjectJson(WalletUserAccountInfo.class, jsonData);
			return userInfo;
		}

		@Override
		protected void afterParseData(WalletUserAccountInfo info) {
			ToastUtil.show("修改成功");
			// Preferences and the in-memory user are both updated, and the event is posted, before
			// finish, so screens listening on the bus can refresh with the new name.
			ExPreferenceManager.saveValue("key_nickname",
					et_nicky.getText().toString());
			GlobalParams.LOGIN_USER.setNickName(et_nicky.getText().toString());
			BusProvider.getInstance().post(new ModifyNickyEvent(true));
			finish();
		}

		@Override
		public void onFailure(int errCode, String errMsg) {
			super.onFailure(errCode, errMsg);
			LogUtil.d(TAG, "修改昵称失败");
		}

		@Override
		public void onSuccess(String jsonObject) {
			super.onSuccess(jsonObject);
			LogUtil.d(TAG, "修改昵称成功");
		}
	};


}
