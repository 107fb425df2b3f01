/*
 * Shows an order passed in through the launch intent and pays it by WeChat, Alipay or wallet
 * balance. onCreate reads the order, fills the header views, starts a countdown from the order
 * time and requests the user's balance, whose listener works out how much the balance leaves
 * unpaid. The commit button dispatches on pay_type: Alipay and WeChat first ask the server for a
 * payment order and then hand it to the matching SDK, while balance calls the order-pay endpoint
 * directly. WeChat results arrive later as a WxPayEvent on the Otto bus, so the activity registers
 * in onCreate and unregisters in onDestroy; Alipay results arrive through rechargeCallback.
 */
package com.td.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.otto.Subscribe;
import com.td.app.R;
import com.td.app.app.ExtendAppliction;
import com.td.app.bean.AliPaymentBean;
import com.td.app.bean.request.GetWCOrderRequest;
import com.td.app.bean.request.OrderPayRequest;
import com.td.app.bean.request.WalletGetUserAccountRequest;
import com.td.app.bean.response.MyOrderListInfo;
import com.td.app.bean.response.UserInfo;
import com.td.app.bean.response.WalletUserAccountInfo;
import com.td.app.bean.response.WeChatOrderRequest;
import com.td.app.engine.OrderEngine;
import com.td.app.engine.PayEngine;
import com.td.app.engine.WalletEngine;
import com.td.app.eventbus.WxPayEvent;
import com.td.app.managers.GlobalParams;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.base.widget.RelativeLayout;
import com.td.app.utils.ExPreferenceManager;
import com.td.app.utils.LogUtil;
import com.td.app.utils.PayCounter;
import com.td.app.utils.PromptManager;
import com.td.app.utils.ToastUtil;
import com.td.app.utils.Tools;
import com.td.app.wallet.AlipayImpl;
import com.td.app.wallet.IThreePayCallback;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.Date;

import zjz.baselibrary.BusProvider;
import zjz.network.DataParse;

/**
 * 订单支付页面
 * 
 */
public class PayActivity extends Model3Activity implements View.OnClickListener {

	/**
	 * Bundle key under which getIntent stores the serializable order and handleExtras reads it
	 * back.
	 */
	private static final String ARGUMENT_KEY_ID = "argument_key_id";

	/**
	 * Intent extra key for the caller-supplied type; a value of 1 makes back navigation reopen the
	 * order detail screen.
	 */
	private static final String ARGUMENT_TYPE = "argument_type";

	private static final String TAG = "PayActivity";

	@ViewInject(R.id.ct_pay_wechat)
	private CheckedTextView ct_pay_wechat;

	@ViewInject(R.id.ct_pay_alipay)
	private CheckedTextView ct_pay_alipay;

	@ViewInject(R.id.ct_balance)
	private CheckedTextView ct_banlance;

	@ViewInject(R.id.btn_commit)
	private Button btn_commit;

	@ViewInject(R.id.rl_balance_need_pay)
	private RelativeLayout rl_balance_need_pay;

	@ViewInject(R.id.tv_order_title)
	private TextView tv_order_title;

	@ViewInject(R.id.tv_order_number)
	private TextView tv_order_number;

	@ViewInject(R.id.tv_money)
	private TextView tv_money;

	@ViewInject(R.id.tv_balance)
	private TextView tv_balance;

	@ViewInject(R.id.tv_need_pay)
	private TextView tv_need_pay;

	@ViewInject(R.id.tv_pay_time)
	private TextView tv_pay_time;

	/**
	 * Holds this activity so the anonymous listeners can build intents and own loading dialogs.
	 */
	private Context context;

	/**
	 * Order being paid, set once in handleExtras and read by every pay path, so it must be
	 * non-null before initView runs.
	 */
	private MyOrderListInfo.OrderListEntity orderListEntity;

	/**
	 * 0:支付宝支付 1：微信 2：余额
	 */
	private int pay_type;

	/**
	 * 订单总金额
	 */
	private double order_total_pay_money;

	/**
	 * 用户余额
	 */
	private double account_money;

	/**
	 * 实际需要支付的费用
	 */
	private double need_pay;

	/**
	 * Launch type read from ARGUMENT_TYPE; only onBackPressed checks it.
	 */
	private int type;

	/**
	 * 倒计时控件
	 */
	private PayCounter counter;

	/**
	 * Receives the wallet balance. afterParseData stores it and derives need_pay as total minus
	 * balance, floored at zero: a 120.00 order with a 50.00 balance gives 70.00, while a 30.00
	 * order gives 0.00. Until this response arrives need_pay keeps its default of 0.
	 */
	ParseHttpListener<WalletUserAccountInfo> accountListener = new ParseHttpListener<WalletUserAccountInfo>() {

		@Override
		protected WalletUserAccountInfo parseDateTask(final String jsonData) {
			WalletUserAccountInfo userInfo = DataParse.parseObjectJson(
							WalletUserAccountInfo.class, jsonData);
			return userInfo;
		}

		@Override
		public void onFailure(int errCode, String errMsg) {
			super.onFailure(errCode, errMsg);
			LogUtil.d(TAG, "钱包账户余额接口失败");
		}

		@Override
		public void onSuccess(String jsonObject) {
			super.onSuccess(jsonObject);
			LogUtil.d(TAG, "钱包账户余额接口成功");
		}

		@Override
		protected void afterParseData(WalletUserAccountInfo info) {
			account_money = info.getAccount();
			// 计算余额支付后仍需支付的金额
			need_pay = order_total_pay_money - account_money;
			if (need_pay < 0)
				need_pay = 0.00;
			tv_balance.setText(Tools.formatCommaAnd2Point(info.getAccount()));
			tv_need_pay.setText(Tools.formatCommaAnd2Point(need_pay));
		}
	};

	/**
	 * Handles the response to payByBalance; a parsed result shows a success toast, opens
	 * MyOrderActivity and closes this screen.
	 */
	ParseHttpListener<WalletUserAccountInfo> walletListener = new ParseHttpListener<WalletUserAccountInfo>() {

		@Override
		protected WalletUserAccountInfo parseDateTask(final String jsonData) {
			final WalletUserAccountInfo userInfo = DataParse
					.parseObjectJson(WalletUserAccountInfo.class, jsonData);
			return userInfo;
		}

		@Override
		public void onFailure(int errCode, String errMsg) {
			super.onFailure(errCode, errMsg);
			LogUtil.d(TAG, "支付接口失败");
		}

		@Override
		public void onSuccess(String jsonObject) {
			super.onSuccess(jsonObject);
			LogUtil.d(TAG, "支付接口成功");
			finish();
		}

		@Override
		protected void afterParseData(WalletUserAccountInfo info) {
			ToastUtil.show("付款成功");
			Intent intent = new Intent(context, MyOrderActivity.class);
			startActivity(intent);
			finish();
		}
	};

	/**
	 * Result callback handed to AlipayImpl. On success it clears the activity stack kept by
	 * ExtendAppliction, which this activity joined in onCreate, before opening the order list; on
	 * failure it only shows a toast and leaves the screen open for another try.
	 */
	IThreePayCallback rechargeCallback = new IThreePayCallback() {

		@Override
		public void rechargeSuccess() {
			PromptManager.showToast("支付成功");
			ExtendAppliction.getInstance().clearActivities();
			// 跳转到订单页面
			Intent intent = new Intent(context, MyOrderActivity.class);
			startActivity(intent);
			finish();
		}

		@Override
		public void rechargeFail() {
			PromptManager.showToast("支付失败!");
		}
	};

	/**
	 * The order goes into a Bundle as a Serializable and the type into a plain int extra; both end
	 * up in the same extras that handleExtras reads.
	 */
	public static Intent getIntent(final Context context,
									final MyOrderListInfo.OrderListEntity orderListEntity, final int type) {
		final Intent intent = new Intent(context, PayActivity.class);
		final Bundle localBundle = new Bundle();
		localBundle.putSerializable(ARGUMENT_KEY_ID, orderListEntity);
		intent.putExtra(ARGUMENT_TYPE, type);
		intent.putExtras(localBundle);
		return intent;
	}

	/**
	 * Without extras the order stays null and initView fails on its first access; a total price
	 * that is not numeric makes Double.parseDouble throw NumberFormatException here.
	 */
	protected void handleExtras() {
		final Bundle extras = getIntent().getExtras();
		if (extras != null) {
			orderListEntity = (MyOrderListInfo.OrderListEntity) extras
							.getSerializable(ARGUMENT_KEY_ID);
			type = extras.getInt(ARGUMENT_TYPE);
			order_total_pay_money = Double.parseDouble(orderListEntity
							.getTotalPrice());
		}
	}

	/**
	 * Starts a countdown on tv_pay_time from the order time and the current time, both passed to
	 * Tools.miniuteTomillsecond in yyyy/MM/dd HH:mm:ss form; a result of zero or less creates no
	 * timer and counter stays null.
	 */
	private void counter() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");// 设置日期格式
		String nowDate = df.format(new Date());// new Date()为获取当前系统时间
		System.out.println(df.format(new Date()));
		long time = Tools.miniuteTomillsecond(
						orderListEntity.getOrderDateTime(), nowDate);
		if (time > 0) {
			counter = new PayCounter(time, 1000, tv_pay_time);
			counter.start();
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_pay);
		setTitle("支付订单");
		// Set before initData, whose balance request shows its loading dialog on it.
		context = this;
		// The order must be read before initView, which dereferences orderListEntity.
		handleExtras();
		initView();
		initData();
		ExtendAppliction.getInstance().addActivity(this);
		// Registration lets reiceverWxPay receive WeChat results posted on the bus.
		BusProvider.getInstance().register(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initView() {
		// WeChat is the selected method until the user taps another option.
		pay_type = 1;
		tv_order_title.setText(orderListEntity.getTitle());
		String totalPrice = Tools.formatCommaAnd2Point(orderListEntity
						.getTotalPrice());
		tv_money.setText(totalPrice + "元");
		tv_order_number.setText("订单:" + orderListEntity.getOrderNo());
		// The balance row starts hidden; choosePayType shows it only for balance payment.
		rl_balance_need_pay.setVisibility(View.GONE);
		// 计时器
		counter();
	}

	/**
	 * Fetches the balance only when a logged-in user is stored; otherwise account_money and
	 * need_pay stay 0.
	 */
	private void initData() {
		UserInfo userInfo = ExPreferenceManager.getUserInfo();
		// 获取余额
		if (userInfo != null) {
			WalletEngine engine = new WalletEngine();
			WalletGetUserAccountRequest walletGetUserAccountRequest = new WalletGetUserAccountRequest();
			walletGetUserAccountRequest.UserCode = userInfo.getUserCode();
			engine.getUserAccount(walletGetUserAccountRequest,
							accountListener.setLoadingDialog(context, false));
		}
	}

	/**
	 * The three option views only set pay_type and refresh the check marks; btn_commit checks the
	 * choice and starts the payment.
	 */
	@Override
	@OnClick({ R.id.ct_pay_wechat, R.id.ct_pay_alipay, R.id.ct_balance,
		R.id.btn_commit })
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.btn_commit:
				if (pay_type == -1) {
					ToastUtil.show("请选择一种支付方式");
				} else if (need_pay > 0 && pay_type == 2) {
					ToastUtil.show("余额不足,请选择其他支付方式");
				} else if (pay_type == 0) {
					payByAliPay();
				} else if (pay_type == 1) {
					// This dialog is closed on request failure, once the WeChat app has been
					// called, or when the result event arrives.
					PromptManager.showProgressDialog(this, "", false);
					payByWeChat();
				} else {
					payByBalance();
				}

				break;
			case R.id.ct_pay_wechat:
				pay_type = 1;
				choosePayType(pay_type);
				break;
			case R.id.ct_pay_alipay:
				pay_type = 0;
				choosePayType(pay_type);
				break;
			case R.id.ct_balance:
				pay_type = 2;
				choosePayType(pay_type);
				break;
			default:
				break;
		}
	}

	/**
	 * 用余额支付
	 */
	private void payByBalance() {
		// skillId must be a numeric string or Integer.parseInt throws; UserCode comes from
		// GlobalParams.LOGIN_USER, not from the preferences read by initData.
		OrderPayRequest request = new OrderPayRequest();
		request.OrderNo = orderListEntity.getOrderNo();
		request.PayNo = orderListEntity.getPayNo();
		request.PayType = pay_type;
		request.skillId = Integer.parseInt(orderListEntity.getSkillId());
		request.UserCode = GlobalParams.LOGIN_USER.getUserCode();
		new OrderEngine().payOrder(request,
						walletListener.setLoadingDialog(context, false));
	}

	/**
	 * 选择支付方式
	 * 
	 * @param type
	 */
	private void choosePayType(final int type) {
		// Keeps the three options mutually exclusive; the row with the balance and the remaining
		// amount is visible only for type 2.
		switch (type) {
			case 0:
				ct_pay_alipay.setChecked(true);
				rl_balance_need_pay.setVisibility(View.GONE);
				ct_pay_wechat.setChecked(false);
				ct_banlance.setChecked(false);
				break;
			case 1:
				ct_pay_wechat.setChecked(true);
				rl_balance_need_pay.setVisibility(View.GONE);
				ct_pay_alipay.setChecked(false);
				ct_banlance.setChecked(false);
				break;
			case 2:
				ct_banlance.setChecked(true);
				rl_balance_need_pay.setVisibility(View.VISIBLE);
				ct_pay_wechat.setChecked(false);
				ct_pay_alipay.setChecked(false);
				break;
			default:
				break;
		}
	}

	/**
	 * Asks the server for an Alipay payment payload for this order's number and total; AlipayImpl
	 * then runs the payment and reports to rechargeCallback.
	 */
	private void payByAliPay() {
		GetWCOrderRequest alpayRequest = new GetWCOrderRequest();
		alpayRequest.OrderNo = orderListEntity.getOrderNo();
		alpayRequest.money = Double.parseDouble(orderListEntity.getTotalPrice());
		PayEngine.getAliPayOrderNo(alpayRequest,
						new ParseHttpListener<AliPaymentBean>() {

							@Override
							protected void afterParseData(
											final AliPaymentBean object) {
								AlipayImpl alipay = new AlipayImpl(
												PayActivity.this, rechargeCallback);
								alipay.recharge(object);
							}

							@Override
							public void onFailure(int errCode, String errMsg) {
								super.onFailure(errCode, errMsg);
								PromptManager.closeProgressDialog();
							}

							@Override
							protected AliPaymentBean parseDateTask(
											final String jsonData) {
								return DataParse.parseObjectJson(
												AliPaymentBean.class, jsonData);
							}
						});

	}

	/**
	 * Requests a WeChat prepay order for the order number and total; only a non-null parsed
	 * response goes on to payByWechatApp.
	 */
	private void payByWeChat() {
		GetWCOrderRequest weChatOrderRequest = new GetWCOrderRequest();
		weChatOrderRequest.OrderNo = orderListEntity.getOrderNo();
		weChatOrderRequest.money = Double.parseDouble(orderListEntity
						.getTotalPrice());
		PayEngine.getOrderList(weChatOrderRequest,
						new ParseHttpListener<WeChatOrderRequest>() {

							@Override
							protected void afterParseData(
											final WeChatOrderRequest object) {
								if (object != null) {
									payByWechatApp(object);
								}
							}

							@Override
							public void onFailure(int errCode, String errMsg) {
								super.onFailure(errCode, errMsg);
								PromptManager.closeProgressDialog();
							}

							@Override
							protected WeChatOrderRequest parseDateTask(
											final String jsonData) {
								return DataParse.parseObjectJson(
												WeChatOrderRequest.class, jsonData);
							}
						});

	}

	/**
	 * Copies the server-signed prepay fields into a PayReq and sends it to the WeChat app; the
	 * outcome comes back asynchronously as a WxPayEvent handled by reiceverWxPay.
	 */
	private void payByWechatApp(final WeChatOrderRequest wcOrderRequest) {
		IWXAPI api = WXAPIFactory.createWXAPI(this,
						"YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");

		PayReq request = new PayReq();
		request.appId = wcOrderRequest.getAppid();
		request.partnerId = wcOrderRequest.getMch_id();
		request.prepayId = wcOrderRequest.getPrepay_id();
		request.packageValue = wcOrderRequest.getPackageX();
		request.nonceStr = wcOrderRequest.getNonce_str();
		request.timeStamp = wcOrderRequest.getTimeStamp();

		request.sign = wcOrderRequest.getSign();
		api.sendReq(request);
		PromptManager.closeProgressDialog();
	}

	/**
	 * Receives the WeChat pay result through the bus; the dialog is closed first, and a null event
	 * or response is then ignored.
	 */
	@Subscribe
	public void reiceverWxPay(final WxPayEvent event) {
		LogUtil.d(TAG, "reiceverWxPay");
		PromptManager.closeProgressDialog();
		if ((event != null) && (event.baseResp != null)) {
			// 0 表示微信支付成功
			if (event.baseResp.errCode == 0) {
				Intent intent = new Intent(context, MyOrderActivity.class);
				startActivity(intent);
				finish();
			} else {
				PromptManager.showCenterToast("支付失败");
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BusProvider.getInstance().unregister(this);
	}

	@Override
	public void onBackPressed() {
		// Type 1 sends the user back to the order detail screen; any other type just closes this
		// screen.
		if (type == 1) {
			Intent intent = OrderDetailBuyActivity
							.getIntent(context, orderListEntity);
			startActivity(intent);
		}
		finish();
	}

}
