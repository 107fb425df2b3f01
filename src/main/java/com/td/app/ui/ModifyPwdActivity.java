/*
 * Changes the login password. When the commit button is pressed, the old, new and confirm fields
 * are read and checked: network first, then a non-empty old password, then a valid new and confirm
 * pair. Only then is a ChangePwdRequest sent. A parsed response shows a success toast and closes
 * the screen. The soft keyboard is requested half a second after creation through the base class
 * handler.
 */
package com.td.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.td.app.R;
import com.td.app.bean.request.ChangePwdRequest;
import com.td.app.bean.response.UserInfo;
import com.td.app.engine.UserEngine;
import com.td.app.managers.GlobalParams;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.widget.ClearableEditText;
import com.td.app.utils.ToastUtil;
import com.td.app.utils.Tools;

import zjz.network.DataParse;

public class ModifyPwdActivity extends ModelAcitivity implements View.OnClickListener {

	@ViewInject(R.id.et_login_old_password)
	private ClearableEditText et_login_old_password;
	@ViewInject(R.id.et_new_password)
	private ClearableEditText et_new_password;
	@ViewInject(R.id.et_confirm_password)
	private ClearableEditText et_confirm_password;
	@ViewInject(R.id.btn_commit)
	private Button modify_login_pwd;

	private String old_password;
	private String new_password;
	private String confirm_password;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pwd);
		setTitle("修改登录密码");
		context = this;
		initView();
	}

	private void initView() {
		// The 500 ms delay lets the layout appear before the keyboard pops up.
		mHandler.sendEmptyMessageDelayed(MSG_POP_SOFT_KEYBOARD, 500);
	}

	@OnClick(R.id.btn_commit)
	@Override
	public void onClick(View v) {
		// Without a connection the click is ignored here, before any field is read.
		if (!Tools.isNetworkConnected(context)){
			return;
		}
		switch (v.getId()) {
		case R.id.btn_commit:
			old_password = et_login_old_password.getText().toString();
			new_password = et_new_password.getText().toString();
			confirm_password = et_confirm_password.getText().toString();
			// The old password is checked first; only if it passes does Tools.checkPassword judge
			// the new and confirm values, and the request is sent only when both pass.
			if (verifyOldLoginPassword(et_login_old_password.getText()
					.toString())) {
				if (Tools.checkPassword(context,
						et_new_password.getText().toString(),
						et_confirm_password.getText().toString())) {
					ChangePwdRequest changePwdRequest = new ChangePwdRequest();
					changePwdRequest.newPwd = new_password;
					changePwdRequest.oldPwd = old_password;
					// Needs a logged-in user, since GlobalParams.LOGIN_USER supplies the user
					// code.
					changePwdRequest.userCode = GlobalParams.LOGIN_USER
							.getUserCode();
					new UserEngine().changpwd(changePwdRequest,
							modifyPwdListener);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 验证原来的登录密码
	 */
	private boolean checkOldPassword(String old_password) {
		boolean isValid = true;
		// For an empty or null old password, focus moves to that field and a toast is shown.
		if (TextUtils.isEmpty(old_password)) {
			isValid = false;
			et_login_old_password.requestFocus();
			ToastUtil.show(context, "旧密码不能为空");
		}
		return isValid;
	}

	private boolean verifyOldLoginPassword(String old_password) {
		// The network is checked again with Tools.checkNetwork; if that fails, false is returned
		// and no toast comes from this method.
		if (Tools.checkNetwork()) {
			if (checkOldPassword(old_password)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only the success path is overridden; failures are left to ParseHttpListener.
	 */
	ParseHttpListener<UserInfo> modifyPwdListener = new ParseHttpListener<UserInfo>() {

		@Override
		protected UserInfo parseDateTask(String jsonData) {
			UserInfo userInfo = DataParse.parseObjectJson(UserInfo.class,
					jsonData);
			return userInfo;
		}

		@Override
		protected void afterParseData(UserInfo userInfo) {
			ToastUtil.show("密码修改成功");
			finish();
		}
	};


}
