/*
 * Lets the user enter a name and account for a withdrawal wallet and submit it as an add or a
 * modify request. The launching intent supplies the wallet type, any existing account to prefill
 * and the add/modify mode. handleExtras must run before initView, which reads those values to pick
 * the logo, labels and hint. On submit both fields are checked and sent through AccountEngine. The
 * shared listener then shows a toast, posts an update event on the bus and returns the entered
 * name and account as the activity result.
 */
package com.td.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.td.app.R;
import com.td.app.bean.request.WithdrawAccountAddRequest;
import com.td.app.bean.request.WithdrawAccountModifyRequest;
import com.td.app.bean.response.BaseModel;
import com.td.app.bean.response.WithdrawAccountGetResponse;
import com.td.app.engine.AccountEngine;
import com.td.app.eventbus.UpdateWithdrawAccountEvent;
import com.td.app.managers.GlobalParams;
import com.td.app.net.ParseHttpListener;
import com.td.app.utils.LogUtil;
import com.td.app.utils.ToastUtil;

import zjz.baselibrary.BusProvider;
import zjz.network.DataParse;

/**
 * 添加／修改提现（支付宝和微信）账号界面
 */
public class AccountSettingActivity extends ModelAcitivity implements
		View.OnClickListener {
	/**
	 * Bundle key for the serialized existing account; type and mode travel under their own extra
	 * keys.
	 */
	private final static String ARGUMENT_KEY_ID = "argument_key_id";
	private int type; // 0为支付宝，其他为微信
	/**
	 * Null when adding a new account; when present, its name and account prefill the fields.
	 */
	private WithdrawAccountGetResponse accountInfo;
	private Context context;
	/**
	 * Decides whether submit calls modifyAccount or addAccount, and which success toast appears.
	 */
	private boolean isModify;

	@ViewInject(R.id.et_name)
	private EditText et_name;
	@ViewInject(R.id.et_account)
	private EditText et_account;
	@ViewInject(R.id.iv_logo)
	private ImageView iv_logo;
	@ViewInject(R.id.tv_account_type)
	private TextView tv_account_type;
	@ViewInject(R.id.account_text)
	private TextView account_text;

	public static Intent getIntent(Context context, int type,
			WithdrawAccountGetResponse accountInfo, boolean isModify) {
		Intent intent = new Intent(context, AccountSettingActivity.class);
		Bundle localBundle = new Bundle();
		localBundle.putSerializable(ARGUMENT_KEY_ID, accountInfo);
		intent.putExtras(localBundle);
		intent.putExtra("extra_type", type);
		intent.putExtra("extra_modify", isModify);
		return intent;
	}

	/**
	 * With no extras the fields keep their defaults: type 0 (Alipay layout), no prefill, add mode.
	 */
	protected void handleExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			type = extras.getInt("extra_type");
			accountInfo = (WithdrawAccountGetResponse) extras
					.getSerializable(ARGUMENT_KEY_ID);
			isModify = extras.getBoolean("extra_modify");
			LogUtil.d("type = " + type);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_setting);
		setTitle("账号设置");
		handleExtras();
		this.context = this;
		initView();

	}

	private void initView() {
		if (type == 0) {
			// 支付宝
			iv_logo.setImageResource(R.drawable.ic_pay_alipay);
			tv_account_type.setText("支付宝钱包");
			account_text.setText("支付宝");
			et_account.setHint("请输入您的支付宝账号");
		} else {
			// 微信
			iv_logo.setImageResource(R.drawable.ic_pay_wechat);
			tv_account_type.setText("微信钱包");
			account_text.setText("微信");
			et_account.setHint("请输入您的微信账号");
		}
		if (accountInfo != null) {
			et_name.setText(accountInfo.getName());
			et_account.setText(accountInfo.getAccount());
		}

	}

	/**
	 * Kept as fields so the asynchronous listener can put the submitted values into the result
	 * intent.
	 */
	private String account;
	private String name;

	@OnClick(R.id.btn_commit)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_commit:
			name = et_name.getText().toString();
			account = et_account.getText().toString();
			// Name is checked before account, so at most one prompt appears and no request is sent
			// until both are non-empty.
			if (TextUtils.isEmpty(name)) {
				ToastUtil.show("请输入您的姓名");
				return;
			} else if (TextUtils.isEmpty(account)) {
				ToastUtil.show("请输入您的账号");
				return;
			}

			if (isModify) {
				// 修改
				modifyAccount(name, account);
			} else {
				// 添加
				addAccount(name, account);
			}

			break;

		default:
			break;
		}
	}

	private void addAccount(String name, String account) {
		WithdrawAccountAddRequest request = new WithdrawAccountAddRequest();
		request.Account = account;
		request.Name = name;
		// Requires a logged-in user in GlobalParams.LOGIN_USER; if it is null this dereference
		// throws.
		request.UserCode = GlobalParams.LOGIN_USER.getUserCode();
		request.AccountType = type;
		AccountEngine engine = new AccountEngine();
		engine.addAccount(request, addaccountListener);
	}

	/**
	 * Used by both addAccount and modifyAccount, so the success text branches on isModify;
	 * onFailure only defers to the superclass, and nothing here finishes the screen on failure.
	 */
	ParseHttpListener<BaseModel> addaccountListener = new ParseHttpListener<BaseModel>() {

		@Override
		protected BaseModel parseDateTask(String jsonData) {
			BaseModel userInfo = DataParse.parseObjectJson(BaseModel.class,
					jsonData);
			return userInfo;
		}

		@Override
		public void onFailure(int errCode, String errMsg) {
			super.onFailure(errCode, errMsg);
		}

		@Override
		protected void afterParseData(BaseModel info) {
			if (isModify) {
				ToastUtil.show("账号修改成功");
			} else {
				ToastUtil.show("账号添加成功");
			}
			// Posts isUpdate = true on the shared bus before the screen closes.
			UpdateWithdrawAccountEvent event = new UpdateWithdrawAccountEvent();
			event.isUpdate =true;
			BusProvider.getInstance().post(event);
			// 将提交的信息回传到父activity
			Intent intent = new Intent();
			intent.putExtra("name", name);
			intent.putExtra("account", account);

			// Returns RESULT_OK with the name and account extras, then finish closes the screen.
			setResult(RESULT_OK, intent);
			finish();
		}

	};

	/**
	 * Reuses addaccountListener; the request carries the account, user code and type.
	 */
	private void modifyAccount(String name, String account) {
		WithdrawAccountModifyRequest request = new WithdrawAccountModifyRequest();
		request.Account = account;
		request.UserCode = GlobalParams.LOGIN_USER.getUserCode();
		request.AccountType = type;
		AccountEngine engine = new AccountEngine();
		engine.modifyAccount(request, addaccountListener);
	}

}
