/*
 * Lets the user withdraw part of the wallet balance to an Alipay account (type 0) or a WeChat
 * account (type 1). onCreate requests the balance and both stored withdrawal accounts, and the
 * listeners fill account_money, the balance text and the per-type account and name fields.
 * Choosing a type sets pay_type and opens AccountSettingActivity when that account is empty.
 * Commit checks the amount against the displayed balance and asks for confirmation in a
 * three-button dialog before withdraw() sends the request. On success a WithdrawResultEvent tells
 * WalletActivity to reload, and an UpdateWithdrawAccountEvent re-fetches the account for the
 * current pay_type.
 */
package com.td.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.otto.Subscribe;
import com.td.app.R;
import com.td.app.app.ExtendAppliction;
import com.td.app.bean.request.WalletGetUserAccountRequest;
import com.td.app.bean.request.WalletUserCashRequest;
import com.td.app.bean.request.WithdrawAccountGetRequest;
import com.td.app.bean.response.UserInfo;
import com.td.app.bean.response.WalletUserAccountInfo;
import com.td.app.bean.response.WithdrawAccountGetResponse;
import com.td.app.engine.AccountEngine;
import com.td.app.engine.WalletEngine;
import com.td.app.eventbus.UpdateWithdrawAccountEvent;
import com.td.app.eventbus.WithdrawResultEvent;
import com.td.app.managers.GlobalParams;
import com.td.app.net.ParseHttpListener;
import com.td.app.utils.AppManager;
import com.td.app.utils.EtTextWatchListener;
import com.td.app.utils.ExPreferenceManager;
import com.td.app.utils.LogUtil;
import com.td.app.utils.ToastUtil;
import com.td.app.utils.Tools;

import zjz.baselibrary.BusProvider;
import zjz.network.DataParse;

/**
 * 功能：钱包提现
 */
public class WalletWithdrawActivity extends ModelAcitivity implements View.OnClickListener {
    /**
     * Request code for every AccountSettingActivity launch; onActivityResult only logs when it
     * comes back with RESULT_OK.
     */
    public static final int SELECT_ACCOUNT = 100;
    @ViewInject(R.id.tv_all_withdraw)
    private TextView tv_all_withdraw;
    private Context context;
    @ViewInject(R.id.tv_money)
    private EditText tv_money;
    /**
     * Parsed from tv_money on commit and sent as DrawingMoneyAmount.
     */
    private double withdraw_money;//提现金额
    /**
     * Filled by balanceListener and copied into tv_money by the withdraw-all button; it stays 0.0
     * until the reply arrives, so that button writes "0.00" before then.
     */
    private double account_money;//用户钱包账户余额
    /**
     * These four fields are filled by accountListener according to the reply's AccountType. Until
     * then they are null, so choosing or committing with that type treats the account as missing.
     */
    private String aliaccount;//支付宝账户
    private String wechataccount;//微信账户
    private String aliname;//支付宝用户名
    private String wechatname;//微信用户名
    @ViewInject(R.id.ct_pay_alipay)
    private CheckedTextView ct_pay_alipay;
    @ViewInject(R.id.ct_pay_wechat)
    private CheckedTextView ct_pay_wechat;
    @ViewInject(R.id.btn_commit)
    private Button btn_commit;
    @ViewInject(R.id.tv_account_money)
    private TextView tv_account_money;
    /**
     * Also sent as the Mode string in withdraw() and passed as the type to AccountSettingActivity
     * and getAccount.
     */
    private int pay_type = -1; //提现到0 支付宝 1 微信 -1未设置
    private static final String TAG = "WalletWithdrawActivity";
    /**
     * Kept in a field so the dialog's own button listener can dismiss it.
     */
    private Dialog dialog;

    /*获取余额接口返回的参数Listener*/
    ParseHttpListener<WalletUserAccountInfo> balanceListener = new ParseHttpListener<WalletUserAccountInfo>() {

        @Override
        protected WalletUserAccountInfo parseDateTask(String jsonData) {
            WalletUserAccountInfo userInfo = DataParse.parseObjectJson(WalletUserAccountInfo.class, jsonData);
            return userInfo;
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            super.onFailure(errCode, errMsg);

        }

        @Override
        public void onSuccess(String jsonObject) {
            super.onSuccess(jsonObject);

        }

        @Override
        protected void afterParseData(WalletUserAccountInfo info) {
            // The raw value is kept for the withdraw-all button; commit compares against the
            // displayed text instead.
            account_money = info.getAccount();
            // Commas must go because commit reads this text back with Double.parseDouble, which
            // throws NumberFormatException on "12,212.22".
            tv_account_money.setText(Tools.formatCommaAnd2Point(info.getAccount()).replaceAll(",", ""));//12,212.22 remove ','

        }
    };
    /*提现接口返回的参数Listener*/
    ParseHttpListener<Object> withdrawListener = new ParseHttpListener<Object>() {

        @Override
        protected Object parseDateTask(String jsonData) {
            // Only the arrival of a parsed reply matters; its contents are never read.
            Object userInfo = DataParse.parseObjectJson(Object.class, jsonData);
            return userInfo;
        }

        @Override
        public void onSuccess(String jsonObject) {
            super.onSuccess(jsonObject);
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            super.onFailure(errCode, errMsg);
            LogUtil.d(TAG, "提现接口失败");
        }

        @Override
        protected void afterParseData(Object list) {
            // Posting before finish lets WalletActivity, registered on the same bus, reload its
            // balance before the user returns to it.
            LogUtil.d(TAG, "提现接口成功");
            ToastUtil.show("提现成功");
            WithdrawResultEvent event = new WithdrawResultEvent(true);
            BusProvider.getInstance().post(event);
            WalletWithdrawActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        setContentView(R.layout.activity_my_wallet_withdraw);
        setTitle("提现");
        context = this;
        initData();
        // The three requests start before the text watcher is attached; their replies are applied
        // later through the listeners.
        initView();
        ExtendAppliction.getInstance().addActivity(this);
        // Needed for updateAccount to receive UpdateWithdrawAccountEvent until onDestroy.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    private void initView() {


        tv_money.addTextChangedListener(new EtTextWatchListener(tv_money));

    }


    private void initData() {
        getBalance();
        // Both lookups share accountListener, and each reply is routed by its own AccountType, so
        // the order of the replies does not matter.
        getAccount(0);
        getAccount(1);
    }

    private void getBalance() {
        UserInfo userInfo = ExPreferenceManager.getUserInfo();
        if (userInfo != null) {
            WalletEngine engine = new WalletEngine();
            WalletGetUserAccountRequest walletGetUserAccountRequest = new WalletGetUserAccountRequest();
            walletGetUserAccountRequest.UserCode = userInfo.getUserCode();
            engine.getUserAccount(walletGetUserAccountRequest, balanceListener.setLoadingDialog(context, false));
        }
    }

    /**
     * 提现
     */

    private void withdraw() {
        LogUtil.d("pay_type" + pay_type);
        WalletEngine engine = new WalletEngine();
        WalletUserCashRequest walletUserCashRequest = new WalletUserCashRequest();
        // Any pay_type other than 0 uses the WeChat account; onClick reaches this call only after
        // rejecting pay_type -1.
        if (pay_type == 0) {
            walletUserCashRequest.Account = aliaccount;
        } else {
            walletUserCashRequest.Account = wechataccount;
        }

        walletUserCashRequest.DrawingMoneyAmount = withdraw_money;
        walletUserCashRequest.Mode = Integer.toString(pay_type);
        walletUserCashRequest.UserCode = GlobalParams.LOGIN_USER.getUserCode();
        walletUserCashRequest.Type = 0;
        engine.withdraw(walletUserCashRequest, withdrawListener);
    }

    /**
     * choosePayType 选择支付类型
     *
     * @param type 被选中的支付类型
     */


    private void choosePayType(int type) {
        // Keeps exactly one box checked for type 0 or 1; any other value changes neither box.
        switch (type) {
            case 0:
                if (!ct_pay_alipay.isChecked()) {
                    ct_pay_alipay.setChecked(true);
                }
                ct_pay_wechat.setChecked(false);
                break;
            case 1:
                if (!ct_pay_wechat.isChecked()) {
                    ct_pay_wechat.setChecked(true);
                }
                ct_pay_alipay.setChecked(false);

                break;

        }
    }

    /**
     * Holds the account for the current pay_type, refreshed on each type click and again on
     * commit.
     */
    String account = null;

    @OnClick({R.id.btn_commit, R.id.ct_pay_alipay, R.id.ct_pay_wechat, R.id.tv_all_withdraw})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:

                // Re-read on commit because accountListener may have filled the field after the
                // type was chosen.
                if (pay_type == 0) {
                    account = aliaccount;
                } else {
                    account = wechataccount;
                }
                // Checks run in order and stop at the first failure: empty input, amount below
                // 0.01, amount above the balance, no type chosen, then missing account.
                if (TextUtils.isEmpty(tv_money.getText().toString()) || tv_money.getText().toString().equals("")) {
                    ToastUtil.show("请输入提现金额");
                    break;
                } else {
                    withdraw_money = Double.parseDouble(tv_money.getText().toString());
                    if (withdraw_money < 0.01) {
                        ToastUtil.show("请输入正确的提现金额");
                        break;
                    }
                    // Compared with the displayed text, not account_money: if the display shows
                    // "100.00", entering 150 shows the over-balance toast.
                    if (withdraw_money > Double.parseDouble(tv_account_money.getText().toString())) {
                        ToastUtil.show("您的提现金额大于可提金额");
                        break;
                    }
                    if (pay_type == -1) {
                        ToastUtil.show("请选择提现到支付宝或者微信账户");
                        break;
                    }

                    // No withdrawal is sent on this path; the user fills in the account and must
                    // press commit again.
                    if (TextUtils.isEmpty(account)) { //如果账户为空强制用户添加账户
                        if (pay_type == 0) {
                            Intent intent = AccountSettingActivity.getIntent(context,0,null,false);
                            startActivityForResult(intent, SELECT_ACCOUNT);
                            break;
                        } else if (pay_type == 1) {
                            Intent intent = AccountSettingActivity.getIntent(context,1,null,false);
                            startActivityForResult(intent, SELECT_ACCOUNT);
                            break;
                        }
                    } else {

                        // Confirm sends the withdrawal and closes the dialog; cancel only closes
                        // it; modify opens AccountSettingActivity prefilled with the cached
                        // account and name for the current type, with the flag set to true.
                        dialog = new AppManager().getThreeBtnDialog(context, "提现", "确认提现到" + account + "账户吗？", "确认", "取消", "修改", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                switch (view.getId()) {

                                    case R.id.confilm_item:
                                        withdraw();
                                        dialog.dismiss();
                                        break;
                                    case R.id.cancel_item:
                                        dialog.dismiss();
                                        break;
                                    case R.id.modify_item:
                                        WithdrawAccountGetResponse response = new WithdrawAccountGetResponse();
                                        if (pay_type == 0) {
                                            response.setAccount(aliaccount);
                                            response.setName(aliname);
                                        } else {
                                            response.setAccount(wechataccount);
                                            response.setName(wechatname);
                                        }
                                        Intent intent = AccountSettingActivity.getIntent(context, pay_type, response,true);
                                        startActivityForResult(intent, SELECT_ACCOUNT);
                                        dialog.dismiss();
                                        break;

                                }
                            }
                        });
                        dialog.show();
                    }
                }

                break;
            case R.id.ct_pay_alipay:
                // Selecting a type checks its box and, when no account is known for it, opens the
                // settings screen at once instead of waiting for commit.
                pay_type = 0;
                choosePayType(pay_type);
                account = aliaccount;
                if (TextUtils.isEmpty(account)) { //如果账户为空强制用户添加账户
                    Intent intent = AccountSettingActivity.getIntent(context,0,null,false);
                    startActivityForResult(intent, SELECT_ACCOUNT);
                }

                break;
            case R.id.ct_pay_wechat:

                pay_type = 1;
                choosePayType(pay_type);
                account = wechataccount;
                if (TextUtils.isEmpty(account)) { //如果账户为空强制用户添加账户
                    Intent intent = AccountSettingActivity.getIntent(context,1,null,false);
                    startActivityForResult(intent, SELECT_ACCOUNT);
                }


                break;
            case R.id.tv_all_withdraw:
                // Balances under 0.01 fill "0.00"; otherwise Double.toString is used, e.g. 12.5
                // gives "12.5". In both cases the cursor moves to the end of the text.
                if (account_money < 0.01) {
                    tv_money.setText("0.00");
                    tv_money.setSelection("0.00".length());
                } else {
                    tv_money.setText(Double.toString(account_money));
                    tv_money.setSelection(Double.toString(account_money).length());
                }
                break;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs; the account itself is refreshed through UpdateWithdrawAccountEvent.
        if (resultCode == RESULT_OK && requestCode == SELECT_ACCOUNT) {
            LogUtil.d("pick time back");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void updateAccount(UpdateWithdrawAccountEvent updateAccountEvent) {
        // Fetches only the current type; with pay_type -1 the request carries AccountType -1, and
        // afterParseData ignores any type other than 0 and 1.
        getAccount(pay_type);
    }


    /*获取提现账户接口返回的参数Listener*/
    ParseHttpListener<WithdrawAccountGetResponse> accountListener = new ParseHttpListener<WithdrawAccountGetResponse>() {

        @Override
        protected WithdrawAccountGetResponse parseDateTask(String jsonData) {
            WithdrawAccountGetResponse userInfo = DataParse.parseObjectJson(WithdrawAccountGetResponse.class, jsonData);
            return userInfo;
        }

        // Does not call super; after a failed lookup the account fields keep their previous
        // values.
        @Override
        public void onFailure(int errCode, String errMsg) {


        }

        @Override
        public void onSuccess(String jsonObject) {
            super.onSuccess(jsonObject);
        }

        @Override
        protected void afterParseData(WithdrawAccountGetResponse info) {
            LogUtil.d(TAG, "accountType" + info.getAccountType());
            // Any other AccountType leaves both accounts unchanged.
            if (info.getAccountType() == 0) {
                LogUtil.d(TAG, "支付宝账户");
                aliaccount = info.getAccount();
                aliname = info.getName();
            } else if (info.getAccountType() == 1) {
                LogUtil.d(TAG, "微信账户");
                wechataccount = info.getAccount();
                wechatname = info.getName();
            }
        }
    };





    /**
     * 获取微信和支付宝账户信息
     */

    private void getAccount(int accounttype) {

        AccountEngine accountEngine = new AccountEngine();
        WithdrawAccountGetRequest withdrawAccountGetRequest = new WithdrawAccountGetRequest();
        withdrawAccountGetRequest.UserCode = GlobalParams.LOGIN_USER.getUserCode();
        withdrawAccountGetRequest.AccountType = accounttype;//0 支付宝 1微信
        // Every call shares this one listener, so concurrent lookups are told apart only by the
        // AccountType in each reply.
        accountEngine.getAccount(withdrawAccountGetRequest, accountListener.setLoadingDialog(context, false));

    }

}
