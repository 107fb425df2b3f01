/*
 * Signs a user in with mobile and password, or through WeChat or QQ authorization via ShareSDK,
 * and sends all three kinds of request through UserEngine with the one listener
 * mobileLoginListener. ShareSDK callbacks reach platFormActionListener, which packs each outcome
 * into a Message for the platFormAction handler, and that handler builds the platform-specific
 * login request. A parsed UserInfo is saved to preferences and to GlobalParams.LOGIN_USER, tracked
 * activities are cleared, refresh and login events are posted on the Otto bus, and MainActivity
 * opens. The activity registers on the bus in onCreate, takes LocationEvent updates into address,
 * and unregisters in onDestroy.
 */
package com.td.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;
import cn.sharesdk.wechat.utils.WechatTimelineNotSupportedException;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.otto.Subscribe;
import com.td.app.R;
import com.td.app.app.ExtendAppliction;
import com.td.app.bean.request.QQLoginRequest;
import com.td.app.bean.request.UserLoginRequest;
import com.td.app.bean.request.WeChatLoginRequest;
import com.td.app.bean.response.UserInfo;
import com.td.app.engine.UserEngine;
import com.td.app.eventbus.LocationEvent;
import com.td.app.eventbus.LoginEvent;
import com.td.app.eventbus.MessageRefreshEvent;
import com.td.app.managers.GlobalParams;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.widget.ClearableEditText;
import com.td.app.utils.ExPreferenceManager;
import com.td.app.utils.LogUtil;
import com.td.app.utils.PromptManager;
import com.td.app.utils.Tools;

import java.util.HashMap;

import zjz.baselibrary.BusProvider;
import zjz.baselibrary.WeakHandler;
import zjz.network.DataParse;

/**
 * 登录
 */
public class LoginAcitivity extends ModelAcitivity implements View.OnClickListener {
	/**
	 * Carries a phone number; newIntent stores it here and handleExtras reads it into userName.
	 */
	public static final String EXTRA_DATA = "extra_data";
	public static final String ISFROMGESTURE = "isFromGesture";
	public static final String ISFROMCUSTOMVIEW = "isFromCustomView";
	public static final String ISFROMGUIDE = "isFromGuide";
	/**
	 * When true, initView may prefill the user name field with the passed phone number.
	 */
	public static final String ISFROMLOGOUT = "isFromLogOut";

	@ViewInject(R.id.btn_login)
	private Button btn_login;

	@ViewInject(R.id.user_name)
	private ClearableEditText etUserName;

	@ViewInject(R.id.user_pwd)
	private ClearableEditText etPassword;

	@ViewInject(R.id.tv_login_wechat)
	private TextView wechat_login;

	@ViewInject(R.id.forget_password)
	private TextView forget_password;

	/**
	 * Injected from the QQ view, but initView reassigns it to the title bar's right button, which
	 * becomes the register button.
	 */
	@ViewInject(R.id.tv_login_qq)
	private TextView btn_right;

	private TextView qq_login;

	private Context context;

	/**
	 * Sent with every login request. It is filled from the cached BDLocation when login is tapped
	 * or a third-party result is handled, and otherwise comes from the last LocationEvent.
	 */
	String address;
	private boolean isFromGesture;
	private boolean isFromCustomView;
	private boolean isFromGuide;
	private boolean isFromLogOut;
	private String password;
	private String userName;

	public static Intent newIntent(Context context, String phoneNum) {
		Intent intent = new Intent(context, LoginAcitivity.class);
		intent.putExtra(EXTRA_DATA, phoneNum);
		return intent;
	}

	private void handleExtras() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			isFromGesture = bundle.getBoolean(ISFROMGESTURE);
			isFromCustomView = bundle.getBoolean(ISFROMCUSTOMVIEW);
			isFromGuide = bundle.getBoolean(ISFROMGUIDE);
			isFromLogOut = bundle.getBoolean(ISFROMLOGOUT);
			userName = bundle.getString(EXTRA_DATA);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		setTitle("登录");
		context = this;

		handleExtras();
		initData();
		initView();
		// Starts the location client if needed, so a location can be cached by the time a login
		// request is built.
		if (!ExtendAppliction.getInstance().getLocationClient().isStarted()) {
			ExtendAppliction.getInstance().getLocationClient().start();
		}
		// Adds this activity to the application's list that clearActivities empties after a
		// successful login.
		ExtendAppliction.getInstance().addActivity(this);

		// Needed for receivedLocation to get LocationEvent posts; this is matched by the
		// unregister in onDestroy.
		BusProvider.getInstance().register(this);
	}

	private void initData() {
		Tools.getIp();
	}

	private void initView() {
		// Prefill order: the logged-in user's mobile comes first, with the cursor placed after its
		// last character. Otherwise the passed phone number is used, but only when isFromLogOut is
		// set. If neither applies, the field stays empty.
		if (GlobalParams.LOGIN_USER != null
				&& !TextUtils.isEmpty(GlobalParams.LOGIN_USER.getMobile())) {
			etUserName.setText(GlobalParams.LOGIN_USER.getMobile());
			etUserName.setSelection(GlobalParams.LOGIN_USER.getMobile()
					.length());
		} else if (isFromLogOut && !TextUtils.isEmpty(userName)) {
			etUserName.setText(userName);
		}
		// Replaces the injected view, so register clicks arrive through setOnClickListener(this)
		// rather than the @OnClick list.
		btn_right = this.getRightButton();
		btn_right.setText("注册");
		// 注册
		btn_right.setOnClickListener(this);
	}

	@Override
	@OnClick({ R.id.forget_password, R.id.btn_login,
			R.id.tv_login_wechat, R.id.tv_login_qq })
	public void onClick(View v) {
		// Stays null for the login, WeChat and QQ cases, so only register and forgot password
		// start an activity at the end.
		Intent intent = null;
		switch (v.getId()) {
		// Not in the @OnClick list; it is reached only through the listener set in initView.
		case R.id.btn_right:
			LogUtil.d("注册");
			intent = new Intent(context, RegisterActivity.class);
			break;
		case R.id.forget_password:
			LogUtil.d("忘记密码");
			intent = new Intent(context,
					ForgetLoginPwdInputPhoneActivity.class);

			break;
		case R.id.btn_login:
			UserLoginRequest loginRequest = new UserLoginRequest();
			BDLocation bdLocation = ExtendAppliction.getInstance().bdLocation;
			if (bdLocation != null) {
				// City, district and street are joined with no separator. Without a cached
				// location, address keeps whatever value it had, which may be null.
				address = bdLocation.getCity() + bdLocation.getDistrict()
						+ bdLocation.getStreet();
			}
			loginRequest.address = address;
			loginRequest.clientID = "100";
			loginRequest.mobile = etUserName.getText().toString();
			loginRequest.pwd = etPassword.getText().toString();
			// The mobile and password are sent exactly as typed; this code does no empty check
			// first.
			new UserEngine().login(loginRequest,
					mobileLoginListener.setLoadingDialog(context, false));
			break;
		case R.id.tv_login_wechat:
			authPlatform(Wechat.NAME);
			break;
		case R.id.tv_login_qq:
			authPlatform(QQ.NAME);
			break;
		}

		if (intent != null) {
			startActivity(intent);
		}
	}

	/**
	 * Shared by the mobile, WeChat and QQ logins. Empty JSON skips parsing and yields null, which
	 * leads afterParseData to show the empty-data toast.
	 */
	ParseHttpListener mobileLoginListener = new ParseHttpListener<UserInfo>() {
		@Override
		protected UserInfo parseDateTask(String jsonData) {
			UserInfo userInfo = null;
			if (!TextUtils.isEmpty(jsonData))
				userInfo = DataParse.parseObjectJson(UserInfo.class, jsonData);
			return userInfo;
		}

		@Override
		protected void afterParseData(UserInfo userInfo) {
			if (userInfo != null) {
				// The user is persisted before the other activities are cleared and before
				// LOGIN_USER is set, and the refresh event is posted before navigating home.
				ExPreferenceManager.saveUserInfo(userInfo);
				ExtendAppliction.getInstance().clearActivities();
				GlobalParams.LOGIN_USER = userInfo;
				BusProvider.getInstance().post(new MessageRefreshEvent(true));
				goHomePage();
			} else {
				PromptManager.showCenterToast("服务器返回空数据");
			}
		}
	};

	/**
	 * 监听用户更改定位
	 * 
	 * @param event
	 */
	@Subscribe
	public void receivedLocation(LocationEvent event) {
		// A null bdLocation makes getAddrStr throw; the empty catch swallows it and address keeps
		// its previous value.
		if (event != null) {
			LogUtils.d("ReceivedLocation " + event);
			try {
				BDLocation bdLocation = event.bdLocation;
				if (bdLocation != null) {
					LatLng ll = new LatLng(bdLocation.getLatitude(),
							bdLocation.getLongitude());
				}
				address = bdLocation.getAddrStr();
				// An empty address string is replaced by a fixed placeholder text, so later
				// requests never send an empty address from this path.
				if (TextUtils.isEmpty(address)) {
					LogUtil.d("位置为空");
					address = "未知";
				}
			} catch (Exception e) {
			}
		}
	}

	private void goHomePage() {
		// The LoginEvent is posted before MainActivity starts, and finish removes the login screen
		// from the back stack.
		LoginEvent loginEvent = new LoginEvent();
		loginEvent.isLogin = true;
		BusProvider.getInstance().post(loginEvent);

		Intent intent = new Intent(context, MainActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Each ShareSDK outcome is packed into a Message: arg1 is 1 for complete, 2 for error or 3 for
	 * cancel, arg2 is the action, and obj is the payload. The message is then sent to
	 * platFormAction.
	 */
	PlatformActionListener platFormActionListener = new PlatformActionListener() {
		@Override
		public void onError(Platform plat, int action, Throwable t) {
			// 操作失败的处理代码
			t.printStackTrace();

			Message msg = new Message();
			msg.arg1 = 2;
			msg.arg2 = action;
			msg.obj = t;
			platFormAction.sendMessage(msg);
		}

		@Override
		public void onComplete(Platform plat, int action,
				HashMap<String, Object> res) {
			// 操作成功的处理代码
			res.put("plat", plat);

			Message msg = new Message();
			msg.arg1 = 1;
			msg.arg2 = action;
			msg.obj = res;
			platFormAction.sendMessage(msg);
		}

		@Override
		public void onCancel(Platform plat, int action) {
			// 操作取消的处理代码
			System.out.println("PlatformActionListener onCancel()");

			Message msg = new Message();
			msg.arg1 = 3;
			msg.arg2 = action;
			msg.obj = plat;
			platFormAction.sendMessage(msg);
		}
	};
	WeakHandler platFormAction = new WeakHandler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// Closes the progress dialog for every code, including cancel (3), which matches no
			// case and just falls through to return false.
			PromptManager.closeProgressDialog();

			BDLocation bdLocation = ExtendAppliction.getInstance().bdLocation;
			if (bdLocation != null) {
				address = bdLocation.getCity() + bdLocation.getDistrict()
						+ bdLocation.getStreet();
			}

			switch (msg.arg1) {
			case 1: {
				// 成功
				HashMap<String, Object> res = (HashMap<String, Object>) msg.obj;
				// A result map without "plat" yields null, and nothing further is done.
				Platform plat = (Platform) (res.containsKey("plat") ? res
						.get("plat") : null);
				if (plat != null) {
					String platname = plat.getName();
					// Platforms are matched by substring of their name, and the else branch takes
					// every other name. authPlatform is only called with Wechat.NAME and QQ.NAME
					// here, so that branch handles QQ.
					if (platname.contains(SinaWeibo.NAME)) {
						// 头像
						String imageUrl = (String) (res.containsKey("avatar_large") ? res
								.get("avatar_large") : "");
					} else if (platname.contains(Wechat.NAME)) {
						WeChatLoginRequest loginRequest = new WeChatLoginRequest();
						// WeChat tokens and the avatar come from the platform's stored db, while
						// openid, unionid and nickname come from the result map.
						loginRequest.access_token = plat.getDb().get("token");
						loginRequest.refresh_token = plat.getDb().get(
								"refresh_token");
						loginRequest.extOpenId = (String) res.get("openid");
						loginRequest.unionId = (String) res.get("unionid");
						loginRequest.nickName = (String) res.get("nickname");
						// A gender of "0" maps to 男; any other value, including a missing one,
						// maps to 女.
						if ("0".equals(plat.getDb().get("gender"))) {
							loginRequest.sex = "男";
						} else {
							loginRequest.sex = "女";
						}
						loginRequest.address = address;
						loginRequest.headImgUrl = plat.getDb().get("icon");
						LogUtils.d("platFormAction", "WeChatLoginRequest："
								+ loginRequest.nickName);
						UserEngine.loginForWeChat(loginRequest,
								mobileLoginListener.setLoadingDialog(context,
										false));
					} else {
						QQLoginRequest loginRequest = new QQLoginRequest();
						loginRequest.access_token = plat.getDb().get("token");
						loginRequest.extOpenId = plat.getDb().get("userID");
						loginRequest.nickName = plat.getDb().get("nickname");
						loginRequest.headImgUrl = plat.getDb().get("icon");
						// Overwrites the nickname read from the platform db two lines above with
						// the one in the result map.
						loginRequest.nickName = (String) res.get("nickname");
						if ("0".equals(plat.getDb().get("gender"))) {
							loginRequest.sex = "男";
						} else {
							loginRequest.sex = "女";
						}
						loginRequest.address = address;
						LogUtils.d("platFormAction", "QQLoginRequest："
								+ loginRequest.nickName);
						UserEngine.loginForQQ(loginRequest,
								mobileLoginListener.setLoadingDialog(context,
										false));
					}
					LogUtils.d("platFormAction", "plat DB："
							+ plat.getName());
					LogUtils.d("第三方授权成功，登录服务器");
				}
			}
				break;
			/** 第三方授权错误 */
			case 2: {
				// 微信安装 授权状态错误
				String failtext = "";
				// 微信客户端不可用
				if (msg.obj instanceof WechatClientNotExistException) {
					failtext = LoginAcitivity.this
							.getResources()
							.getString(R.string.wechat_client_inavailable);
				}
				// 不支持朋友圈
				else if (msg.obj instanceof WechatTimelineNotSupportedException) {
					failtext = LoginAcitivity.this
							.getResources()
							.getString(R.string.wechat_client_inavailable);
				}
				else if (msg.obj instanceof Throwable
						&& null != msg.obj.toString()
						&& msg.obj.toString().contains(
								"prevent duplicate publication")) {
					failtext = LoginAcitivity.this.getResources().getString(
							R.string.oauth_fail);
				}
				else if (msg.obj.toString().contains("error")) {
					failtext = LoginAcitivity.this.getResources().getString(
							R.string.oauth_fail);
				}
				else {
					failtext = LoginAcitivity.this.getResources().getString(
							R.string.oauth_fail);
				}
				// 通知消息
				PromptManager.showToast(failtext);
			}
				break;
			}

			return false;
		}

	});

	/** 授权验证 */
	private void authPlatform(String platformName) {
		// WeChat skips the progress dialog; for QQ it stays up until the handler closes it on any
		// result.
		if (!platformName.equals(Wechat.NAME)) {
			PromptManager.showProgressDialog(this, "", false);
		}

		// Clearing cookies and removing any valid stored account force a fresh authorization
		// instead of reusing a cached one.
		ShareSDK.removeCookieOnAuthorize(true);
		Platform plat = ShareSDK.getPlatform(platformName);

		if (plat.isValid()) {
			plat.removeAccount();
		}

		plat.setPlatformActionListener(platFormActionListener);
		// Starts authorization and a user-info request; the outcome comes back through
		// platFormActionListener.
		plat.showUser(null);
		LogUtils.d("authPlatform " + platformName);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the register in onCreate.
		BusProvider.getInstance().unregister(this);
	}

}
