/*
 * First step of the password reset: the user enters a mobile number, asks the server to send a
 * verification code, then submits the number and code to be checked. Both buttons go through
 * onClick, which validates the number and sends a request through UserEngine; the matching
 * listener handles the parsed reply. A successful check opens ForgetPwdResetPwdActivity with the
 * entered number, and a successful send starts a 60-second countdown on the code button.
 */
package com.td.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.td.app.R;
import com.td.app.app.ExtendAppliction;
import com.td.app.bean.request.CheckVerifyCodeRequest;
import com.td.app.bean.request.CreateActiveCodeRequest;
import com.td.app.engine.UserEngine;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.widget.ClearableEditText;
import com.td.app.utils.Counter;
import com.td.app.utils.ToastUtil;
import com.td.app.utils.Tools;

import zjz.network.DataParse;

public class ForgetLoginPwdInputPhoneActivity extends ModelAcitivity implements
		View.OnClickListener {
	private static final String TAG = ForgetLoginPwdInputPhoneActivity.class.getSimpleName();
	@ViewInject(R.id.et_phone)
	private ClearableEditText user_name;
	@ViewInject(R.id.tip)
	private TextView tip;
	@ViewInject(R.id.et_code)
	private ClearableEditText et_code;
	@ViewInject(R.id.btn_code)
	private TextView btn_code;
	@ViewInject(R.id.btn_next)
	private Button phone_next;

	private Context context;
	private String phone;
	String code;

	private Counter counter;

	private static final int RESET_LOGIN_PASSWORD=0x0010;

	/**
	 * The number is stored under "extra_phone", the key handleExtras reads back.
	 */
	public static Intent newIntent(Context context, String phoneNum) {
		Intent intent = new Intent(context, ForgetLoginPwdInputPhoneActivity.class);
		intent.putExtra("extra_phone", phoneNum);
		return intent;
	}

	/**
	 * Without extras, phone stays null until the first click assigns it from the input field.
	 */
	private void handleExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			phone = extras.getString("extra_phone");
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pwd_input_phone);
		setTitle("忘记密码");
		handleExtras();
		context = this;
		initView();

		// Registering here means this screen is included when ForgetPwdResetPwdActivity.goLogin
		// later calls clearActivities.
		ExtendAppliction.getInstance().addActivity(this);
	}   
	
	private void initView() {
		// 延迟 500ms 向基类 Handler 发送消息
		mHandler.sendEmptyMessageDelayed(MSG_POP_SOFT_KEYBOARD, 500);
	}

	/**
	 * With no network connection the click is ignored and no message is shown; otherwise a new
	 * UserEngine is created for each click.
	 */
	@Override
	@OnClick({ R.id.btn_next, R.id.btn_code})
	public void onClick(View v) {
		if(Tools.isNetworkConnected(context)){
			UserEngine engine = new UserEngine();
			// phone is reread from the field on every click, so the number validated and sent is
			// the one on screen, even if it differs from the intent extra.
			phone = user_name.getText().toString();
			switch (v.getId()) {
				case R.id.btn_next:
					code = et_code.getText().toString();
					// The number is checked before the code, so a bad number with an empty code
					// shows only the number message.
					if (!Tools.isMobileNO(phone)) {
						ToastUtil.show("请输入正确的手机号");
						return;
					}
					if (TextUtils.isEmpty(code)) {
						ToastUtil.show("验证码不能为空");
						return;
					}
					CheckVerifyCodeRequest checkVerifyCodeRequest = new CheckVerifyCodeRequest();
					checkVerifyCodeRequest.mobile = phone;
					checkVerifyCodeRequest.verifyCode = code;
					// Uses the same verifyType value as the send-code branch.
					checkVerifyCodeRequest.verifyType = 2;
					engine.checkVerifyCode(checkVerifyCodeRequest,
							checkCodeListener.setLoadingDialog(this, false));
					break;
				case R.id.btn_code:
					if (!Tools.isMobileNO(phone)) {
						ToastUtil.show("请输入正确的手机号");
						return;
					}
					CreateActiveCodeRequest request = new CreateActiveCodeRequest();
					request.mobile = phone;
					request.verifyType = 2;
					engine.createActiveCode(request,
							sendCodeListener.setLoadingDialog(this, false));
					break;
				default:
					break;
			}
		}
	}

	/**
	 * The reply body is parsed into a plain Object that is never inspected; reaching
	 * afterParseData is enough to open the reset page.
	 */
	ParseHttpListener<Object> checkCodeListener = new ParseHttpListener<Object>() {

		@Override
		protected Object parseDateTask(String jsonData) {
			Object baseModeInfo = DataParse.parseObjectJson(Object.class, jsonData);
			return baseModeInfo;
		}

		@Override
		protected void afterParseData(Object userInfo) {
			goResetPwdPage();
		}

	};
 
	/**
	 * The parsed reply is ignored; a success toast and a fresh countdown follow each accepted
	 * send.
	 */
	ParseHttpListener<Object> sendCodeListener = new ParseHttpListener<Object>() {

		@Override
		protected Object parseDateTask(String jsonData) {
			Object baseModeInfo = DataParse.parseObjectJson(Object.class, jsonData);
			return baseModeInfo;
		}

		@Override
		protected void afterParseData(Object userInfo) {
			ToastUtil.show("验证码发送成功");
			count();
		}

	};

	/**
	 * 60 * 1000 gives a 60000 ms run with 1000 ms ticks, so 60 ticks drive btn_code.
	 */
	private void count() {
		counter = new Counter(60 * 1000, 1000, btn_code);
		counter.start();
	}

	/**
	 * null is passed as the code, so the next screen receives only the phone number.
	 */
	private void goResetPwdPage() {
		Intent intent = ForgetPwdResetPwdActivity.newIntent(context,phone,null);
		startActivity(intent);
	}
}
