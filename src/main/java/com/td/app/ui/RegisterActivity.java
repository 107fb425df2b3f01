/*
 * Runs phone registration and third-party sign-in. A tap on the code button validates the phone
 * number and asks the server for a verification code (verifyType 1), and a successful reply starts
 * a Counter on that button. The register button validates the number, code and passwords, then
 * checks the code with the server; on success it hands mobile, password and code to
 * RegisterWriteInfoActivity for the next step. The WeChat and QQ entries authorize through
 * ShareSDK, whose callbacks are passed as Messages to platFormAction, which builds a platform
 * login request. mobileLoginListener then stores the returned user and opens MainActivity, and the
 * listeners, handler and address are fields shared across these steps.
 */
package com.td.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;
import cn.sharesdk.wechat.utils.WechatTimelineNotSupportedException;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.td.app.R;
import com.td.app.app.ExtendAppliction;
import com.td.app.bean.request.QQLoginRequest;
import com.td.app.bean.request.RegisterStepOneRequest;
import com.td.app.bean.request.RegisterStepThreeRequest;
import com.td.app.bean.request.RegisterStepTwoRequest;
import com.td.app.bean.request.WeChatLoginRequest;
import com.td.app.bean.response.UserInfo;
import com.td.app.engine.UserEngine;
import com.td.app.eventbus.LoginEvent;
import com.td.app.managers.GlobalParams;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.widget.ClearableEditText;
import com.td.app.utils.Counter;
import com.td.app.utils.ExPreferenceManager;
import com.td.app.utils.PromptManager;
import com.td.app.utils.ToastUtil;
import com.td.app.utils.Tools;

import java.util.HashMap;

import zjz.baselibrary.BusProvider;
import zjz.baselibrary.WeakHandler;
import zjz.network.DataParse;

public class RegisterActivity extends ModelAcitivity implements
        View.OnClickListener {

    private Context context;
    @ViewInject(R.id.et_phone)
    private ClearableEditText et_phone;
    @ViewInject(R.id.et_code)
    private ClearableEditText et_code;
    @ViewInject(R.id.et_pwd)
    private ClearableEditText et_pwd;
    @ViewInject(R.id.et_confirm_pwd)
    private ClearableEditText et_confirm_pwd;
    @ViewInject(R.id.btn_code)
    private TextView btn_code;
    @ViewInject(R.id.btn_agreement)
    private TextView btn_agreement;

    @ViewInject(R.id.tv_login_wechat)
    private TextView btn_login_wechat;
    @ViewInject(R.id.tv_login_qq)
    private TextView btn_login_qq;
    @ViewInject(R.id.btn_register)
    private Button btn_register;
    /**
     * Phone number as last read by onClick with spaces removed; code and pwd are filled only when
     * register is tapped.
     */
    String phoneNumber;
    String code;
    String pwd;
    private TextView btn_right;
    /**
     * Created in onCreate and used for the step-one and step-two requests; third-party logins go
     * through UserEngine's static methods instead.
     */
    UserEngine engine;
    //计时器
    private Counter counter;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // The layout is set before initView so the views it touches exist.
        setContentView(R.layout.activity_register);
        context = this;
        setTitle("注册");
        initView();
        engine = new UserEngine();
        // Registers this screen with the application, so the clearActivities call made after a
        // successful third-party login can reach it too.
        ExtendAppliction.getInstance().addActivity(this);
    }

    private void initView() {
        btn_right = getRightButton();
        Drawable drawable = getResources().getDrawable(
                R.drawable.selector_address_delete);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());

        // The right title button becomes a text-only login link, with compound drawables cleared;
        // onClick sends it to LoginAcitivity.
        btn_right.setCompoundDrawables(null, null, null, null);
        btn_right.setText("登录");
        btn_right.setOnClickListener(this);
    }

    /**
     * Runs only after the server accepts a code request, and each success builds a fresh Counter
     * of 60 * 1000 = 60000 ms total with a 1000 ms step, bound to btn_code.
     */
    private void count() {
        counter = new Counter(60 * 1000, 1000, btn_code);
        counter.start();
    }

    @OnClick({R.id.btn_right, R.id.btn_code, R.id.btn_register,
            R.id.tv_login_wechat, R.id.tv_login_qq
           ,R.id.btn_agreement})
    public void onClick(View v) {
        // The space-stripped number is both checked and sent.
        phoneNumber = et_phone.getText().toString().replaceAll(" ", "");

        switch (v.getId()) {
            case R.id.btn_right:
                // Switching to login finishes this screen so it is not left behind the login page.
                Intent intent = new Intent(context, LoginAcitivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_code:
                // An invalid number stops here with a toast, so no code request is sent.
                if (!Tools.isMobileNO(phoneNumber)) {
                    ToastUtil.show(context, "请输入正确的手机号");
                    return;
                }
                RegisterStepOneRequest request = new RegisterStepOneRequest();
                request.mobile = phoneNumber;
                // verifyType 1 is sent both when asking for the code and when checking it, so the
                // two steps use the same type.
                request.verifyType = 1;
                // The reply goes to sendCodeListener, which starts the Counter only on success.
                engine.registerStepOne(request, sendCodeListener.setLoadingDialog(context, false));
                break;
            case R.id.tv_login_wechat:
                authPlatform(Wechat.NAME);
                break;
            case R.id.tv_login_qq:
                authPlatform(QQ.NAME);
                break;
            case R.id.btn_register:
                // Code and password are read only in this branch; the confirmation field goes
                // straight into checkPassword.
                code = et_code.getText().toString();
                pwd = et_pwd.getText().toString();

                // Checks run in order: number, code, passwords. The first failure returns before
                // any request is made.
                if (!Tools.isMobileNO(phoneNumber)) {
                    ToastUtil.show(context, "请输入正确的手机号");
                    return;
                }
                if (!Tools.checkCode(code)) {
                    return;
                }
                if (!Tools.checkPassword(context, pwd,
                        et_confirm_pwd.getText().toString())) {
                    return;
                }

                // Step two sends only mobile, code and type; the password is carried forward later
                // by getWriteNickyPage.
                RegisterStepTwoRequest registerStepTwoRequest = new RegisterStepTwoRequest();
                registerStepTwoRequest.mobile = phoneNumber;
                registerStepTwoRequest.verifyCode = code;
                registerStepTwoRequest.verifyType = 1;
                engine.regiStepTwo(registerStepTwoRequest, checkCodeListener.setLoadingDialog(context, false));
                break;
            case R.id.btn_agreement:
                intent=new Intent(context,RegisterProtocalActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 发送验证码
     */
    ParseHttpListener sendCodeListener = new ParseHttpListener<Object>() {
        @Override
        protected Object parseDateTask(String jsonData) {
            // The body is parsed as a plain Object; only reaching the success callback matters,
            // and the value is ignored.
            Object baseModeInfo = DataParse.parseObjectJson(Object.class,
                    jsonData);
            return baseModeInfo;
        }

        @Override
        protected void afterParseData(Object userInfo) {
            ToastUtil.show("验证码发送成功");
            // The Counter starts only when this callback runs, not on the tap itself.
            count();
        }
    };
    /**
     * 验证码校验
     */
    ParseHttpListener checkCodeListener = new ParseHttpListener<Object>() {
        @Override
        protected Object parseDateTask(String jsonData) {
            Object baseModeInfo = DataParse.parseObjectJson(Object.class,
                    jsonData);
            return baseModeInfo;
        }

        @Override
        protected void afterParseData(Object userInfo) {
            // The code check passed, so registration moves to the nickname screen while this
            // activity stays open.
            getWriteNickyPage();
        }
    };

    /**
     * 跳转到填写昵称页面
     */
    private void getWriteNickyPage() {

        // Inputs are read again at reply time instead of from phoneNumber, code and pwd, with the
        // same space stripping applied to the number.
        RegisterStepThreeRequest registerStepThreeRequest = new RegisterStepThreeRequest();
        registerStepThreeRequest.mobile = et_phone.getText().toString().replaceAll(" ", "");
        registerStepThreeRequest.pwd = et_pwd.getText().toString();
        registerStepThreeRequest.verifyCode = et_code.getText().toString();
        // newIntent stores the request in the extras as a Serializable under extra_data.
        Intent intent = RegisterWriteInfoActivity.newIntent(context, registerStepThreeRequest);
        startActivity(intent);
    }

    /**
     * Each SDK callback becomes a Message: arg1 is the outcome (1 complete, 2 error, 3 cancel),
     * arg2 the action and obj the payload. The UI work then happens in platFormAction's
     * handleMessage on the handler's thread, whatever thread the SDK calls back on.
     */
    PlatformActionListener platFormActionListener = new PlatformActionListener() {
        public void onError(Platform plat, int action, Throwable t) {
            t.printStackTrace();
            Message msg = new Message();
            msg.arg1 = 2;
            msg.arg2 = action;
            msg.obj = t;
            platFormAction.sendMessage(msg);
        }

        public void onComplete(Platform plat, int action,
                               HashMap<String, Object> res) {
            // 通过res_map获取用户信息。
            res.put("plat", plat);
            Message msg = new Message();
            msg.arg1 = 1;
            msg.arg2 = action;
            msg.obj = res;
            platFormAction.sendMessage(msg);
        }

        public void onCancel(Platform plat, int action) {// 取消授权
            System.out.println("PlatformActionListener onCancel()");
            Message msg = new Message();
            msg.arg1 = 3;
            msg.arg2 = action;
            // A cancel (arg1 3) matches no case in the handler; it only closes the progress
            // dialog.
            msg.obj = plat;
            platFormAction.sendMessage(msg);
        }
    };

    /**
     * 授权,清除之前的授权和cookie
     *
     * @param platformName 平台名称
     */
    private void authPlatform(String platformName) {

        // WeChat gets no progress dialog; for QQ one is shown, and the first handled message
        // closes it.
        if (!platformName.equals(Wechat.NAME))
            PromptManager.showProgressDialog(RegisterActivity.this, "", false);
        String clickName = platformName;
        // Cookies are cleared on authorize and an existing valid account is removed, so each tap
        // asks for authorization again instead of reusing a stored session.
        ShareSDK.removeCookieOnAuthorize(true);
        Platform plat = ShareSDK.getPlatform(clickName);

        if (plat.isValid()) {
            plat.removeAccount();
        }
        plat.setPlatformActionListener(platFormActionListener);
        // showUser(null) authorizes and fetches the current user's info, reporting through the
        // platFormActionListener set just above.
        plat.showUser(null);// 授权并获取用户信息
        LogUtils.d("authPlatform " + platformName);
    }

    /**
     * handleMessage runs for every outcome and closes any progress dialog before anything else.
     */
    WeakHandler platFormAction = new WeakHandler(new Handler.Callback() {
        @SuppressWarnings("unchecked")
        public boolean handleMessage(Message msg) {
            PromptManager.closeProgressDialog();
            // address is refreshed from the application's last location when there is one;
            // otherwise it keeps its earlier value, which may still be null.
            BDLocation bdLocation = ExtendAppliction.getInstance().bdLocation;
            if (bdLocation != null) {
                address = bdLocation.getCity() + bdLocation.getDistrict()
                        + bdLocation.getStreet();
            }
            switch (msg.arg1) {
                case 1: {
                    // obj is the map from onComplete, which always holds the plat entry.
                    HashMap<String, Object> res = (HashMap<String, Object>) msg.obj;
                    Platform plat = (Platform) (res.containsKey("plat") ? res
                            .get("plat") : null);
                    if (plat != null) {
                        String platname = plat.getName();
                        // Any platform whose name contains Wechat.NAME takes the WeChat login;
                        // every other platform, here QQ, takes the QQ login.
                        if (platname.contains(Wechat.NAME)) {// 微信登陆
                            WeChatLoginRequest loginRequest = new WeChatLoginRequest();
                            loginRequest.access_token = plat.getDb().get("token");
                            loginRequest.refresh_token = plat.getDb().get(
                                    "refresh_token");
                            // openid, unionid, nickname and city come from the result map, while
                            // token, refresh token, gender and icon come from the platform's
                            // stored data.
                            loginRequest.extOpenId = (String) res.get("openid");//openId
                            loginRequest.unionId = (String) res.get("unionid");
                            loginRequest.nickName = (String) res.get("nickname");

                            // Gender "0" maps to 男, and any other value, null included, maps to 女.
                            // For example, a stored gender of "1" gives 女.
                            if ("0".equals(plat.getDb().get("gender")))
                                loginRequest.sex = "男";
                            else
                                loginRequest.sex = "女";
                            loginRequest.address = address;
                            loginRequest.city = (String) res.get("city");
                            loginRequest.headImgUrl = plat.getDb().get("icon");
                            LogUtils.d("platFormAction", "WeChatLoginRequest："
                                    + loginRequest.nickName);
                            UserEngine
                                    .loginForWeChat(
                                            loginRequest,
                                            mobileLoginListener
                                                    .setLoadingDialog(context,
                                                            false));
                        } else {// QQ登陆

                            QQLoginRequest loginRequest = new QQLoginRequest();
                            loginRequest.access_token = plat.getDb().get("token");
                            // For QQ every field comes from the platform's stored data, including
                            // the userID sent as extOpenId.
                            loginRequest.extOpenId = plat.getDb().get("userID");//openId
                            loginRequest.nickName = plat.getDb().get("nickname");
                            loginRequest.headImgUrl = plat.getDb().get("icon");
                            if ("0".equals(plat.getDb().get("gender")))
                                loginRequest.sex = "男";
                            else
                                loginRequest.sex = "女";
                            loginRequest.address = address;
                            LogUtils.d("platFormAction", "QQLoginRequest："
                                    + loginRequest.nickName);
                            UserEngine.loginForQQ(
                                    loginRequest,
                                    mobileLoginListener.setLoadingDialog(
                                            context, false));
                        }
                    }
                }
                break;
                case 2: {
                    String failtext;
                    // Both WeChat client exceptions give wechat_client_inavailable; every other
                    // error, whatever its text, ends in oauth_fail.
                    if (msg.obj instanceof WechatClientNotExistException) {
                        failtext = getResources().getString(
                                R.string.wechat_client_inavailable);
                    } else if (msg.obj instanceof WechatTimelineNotSupportedException) {
                        failtext = getResources().getString(
                                R.string.wechat_client_inavailable);
                    } else if (msg.obj instanceof Throwable
                            && msg.obj.toString() != null
                            && msg.obj.toString()
                            .contains("prevent duplicate publication")) {
                        failtext = getResources().getString(R.string.oauth_fail);
                    } else {
                        if (msg.obj.toString().contains("error")) {

                            failtext = getResources().getString(
                                    R.string.oauth_fail);
                        } else {
                            failtext = getResources().getString(
                                    R.string.oauth_fail);
                        }

                    }
                    PromptManager.showToast(failtext);
                }
                break;
            }
            // Returning false tells Handler.Callback the message was not consumed.
            return false;
        }
    });

    /**
     * 第三方登录回调
     */
    ParseHttpListener mobileLoginListener = new ParseHttpListener<UserInfo>() {
        @Override
        protected UserInfo parseDateTask(String jsonData) {
            // An empty body yields null, which afterParseData reports with a toast instead of
            // storing it.
            return TextUtils.isEmpty(jsonData) ? null : DataParse
                    .parseObjectJson(UserInfo.class, jsonData);
        }

        @Override
        protected void afterParseData(UserInfo userInfo) {
            if (userInfo != null) {
                // The user is saved to preferences and to GlobalParams.LOGIN_USER, and registered
                // screens are cleared before the home page opens.
                ExPreferenceManager.saveUserInfo(userInfo);
                ExtendAppliction.getInstance().clearActivities();
                GlobalParams.LOGIN_USER = userInfo;
                goHomePage();
            } else {
                PromptManager.showCenterToast("服务器返回空数据");
            }
        }
    };

    /**
     * Posts a LoginEvent with isLogin true on the bus so subscribers learn of the login, then
     * opens MainActivity and finishes this screen.
     */
    private void goHomePage() {
        LoginEvent event = new LoginEvent();
        event.isLogin = true;
        BusProvider.getInstance().post(event);
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
        finish();
    }
    /**
     * Address text built from the last known location in handleMessage and sent with either
     * third-party login.
     */
    String address;

}
