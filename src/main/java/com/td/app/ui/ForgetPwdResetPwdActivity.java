/*
 * Final step of the password reset: the user types a new password twice, and on commit
 * Tools.checkPassword decides whether a ResetPwdRequest is sent. The request carries the new
 * password and the mobile number taken from the launching intent. The server reply goes to
 * resetListener, whose success path shows a toast and calls goLogin, which clears the registered
 * activities and opens the login screen.
 */
package com.td.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.td.app.R;
import com.td.app.app.ExtendAppliction;
import com.td.app.bean.request.ResetPwdRequest;
import com.td.app.engine.UserEngine;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.widget.ClearableEditText;
import com.td.app.utils.Counter;
import com.td.app.utils.ToastUtil;
import com.td.app.utils.Tools;

import zjz.network.DataParse;

public class ForgetPwdResetPwdActivity extends ModelAcitivity implements
		View.OnClickListener {

	private Context context;

	@ViewInject(R.id.btn_code)
	private TextView btn_code;
	@ViewInject(R.id.et_pwd)
	private ClearableEditText et_pwd;
	
	@ViewInject(R.id.et_confirm_pwd)
	private ClearableEditText et_confirm_pwd;
	
	@ViewInject(R.id.btn_commit)
	private Button btn_commit;
	
	private String phone;
	private String verify_code;

	private Counter counter;

	/**
	 * Keys "extra_phone" and "extra_code" must match handleExtras; code may be null, as the
	 * phone-input screen passes.
	 */
	public static Intent newIntent(Context context, String phoneNum,String code ) {
		Intent intent = new Intent(context, ForgetPwdResetPwdActivity.class);
		intent.putExtra("extra_phone", phoneNum);
		intent.putExtra("extra_code", code);
		return intent;
	}

	private void handleExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			phone = extras.getString("extra_phone");
			verify_code = extras.getString("extra_code");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pwd_reset);
		setTitle("重置密码");
		handleExtras();
		context = this;
		initView();

		ExtendAppliction.getInstance().addActivity(this);
	}

	private void initView() {
		// 延迟 500ms 向基类 Handler 发送消息
		mHandler.sendEmptyMessageDelayed(MSG_POP_SOFT_KEYBOARD, 500);
	}

	@Override
	@OnClick({R.id.btn_commit})
	public void onClick(View v) {
		// Without a network connection the commit is ignored and no message is shown.
		if(Tools.isNetworkConnected(context)){
			switch (v.getId()) {
			case R.id.btn_commit:
				String pwd = et_pwd.getText().toString();
				String confirm_pwd = et_confirm_pwd.getText().toString();

				// Only the boolean from checkPassword decides whether the request is built; this
				// method shows nothing itself when it returns false.
				if(Tools.checkPassword(this,pwd,confirm_pwd)){
					UserEngine engine = new UserEngine();
					ResetPwdRequest resetPwdRequest = new ResetPwdRequest();
					resetPwdRequest.pwd= pwd;
					resetPwdRequest.mobile = phone;
					engine.resetPwd(resetPwdRequest,
							resetListener.setLoadingDialog(this, false));
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The parsed reply is never inspected; reaching afterParseData counts as a successful reset.
	 */
	ParseHttpListener<Object> resetListener = new ParseHttpListener<Object>() {

		@Override
		protected Object parseDateTask(String jsonData) {
			Object baseModeInfo = DataParse.parseObjectJson(Object.class, jsonData);
			return baseModeInfo;
		}

		@Override
		protected void afterParseData(Object userInfo) {

			ToastUtil.show("密码重置成功");
			goLogin();
		}

	};
	/**
	 * Activities are cleared before the login screen starts, and finish removes this screen so
	 * Back cannot return to it.
	 */
	private void goLogin() {
		ExtendAppliction.getInstance().clearActivities();
		Intent intent = new Intent(context, LoginAcitivity.class);
		startActivity(intent);
		finish();
	}
	private void goHome() {
		ExtendAppliction.getInstance().clearActivities();
		Intent intent = new Intent(context, MainActivity.class);
		startActivity(intent);
		finish();
	}
}
