/*
 * Builds the settings screen: it loads the user's binding status from the server, shows the cache
 * size, and routes row clicks to other screens, a cache-clearing dialog, account binding or
 * logout. settingListener stores the first returned entry in dataEntity, and onClick reads it to
 * decide whether a WeChat, QQ or phone row may start binding. A WeChat or QQ binding runs ShareSDK
 * authorization, whose callbacks become handler messages, then a bind request whose success
 * reloads the settings. Between onCreate and onDestroy the activity listens on the event bus to
 * reload after a phone is bound.
 */
package com.td.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;
import cn.sharesdk.wechat.utils.WechatTimelineNotSupportedException;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.otto.Subscribe;
import com.td.app.R;
import com.td.app.app.ExtendAppliction;
import com.td.app.bean.request.LogOutRequest;
import com.td.app.bean.request.SettingBindQQRequest;
import com.td.app.bean.response.BaseModeInfo;
import com.td.app.bean.response.BaseModel;
import com.td.app.bean.response.SettingInfo;
import com.td.app.engine.SettingEngine;
import com.td.app.engine.UserEngine;
import com.td.app.eventbus.BindPhoneEvent;
import com.td.app.eventbus.LoginOutEvent;
import com.td.app.managers.GlobalParams;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.base.widget.RelativeLayout;
import com.td.app.ui.base.widget.TextView;
import com.td.app.utils.AppManager;
import com.td.app.utils.DataCleanManager;
import com.td.app.utils.ExPreferenceManager;
import com.td.app.utils.PromptManager;

import java.util.HashMap;
import java.util.List;

import zjz.baselibrary.BusProvider;
import zjz.baselibrary.WeakHandler;
import zjz.network.DataParse;

/**
 * 设置
 */
@SuppressWarnings("unchecked")
public class SettingActivity extends ModelAcitivity implements
        View.OnClickListener {
    private Context context;
    @ViewInject(R.id.rl_nicky)
    private RelativeLayout rl_nicky;
    @ViewInject(R.id.rl_address_manage)
    private RelativeLayout rl_address_manage;

    /**
     * Parses the settings response into SettingInfo and updates the three binding labels. A flag
     * equal to "1" marks an account as bound; any other value leaves the label as the layout set
     * it. The first list entry is kept in dataEntity for onClick.
     */
    ParseHttpListener settingListener = new ParseHttpListener<SettingInfo>() {

        @Override
        protected SettingInfo parseDateTask(String jsonData) {
            SettingInfo baseModeInfo = DataParse.parseObjectJson(SettingInfo.class, jsonData);
            return baseModeInfo;
        }


        @Override
        protected void afterParseData(SettingInfo settingInfo) {

            if (settingInfo.getData() != null) {
                List<SettingInfo.DataEntity> dataEntityList = settingInfo.getData();
                dataEntity = dataEntityList.get(0);
                if (dataEntity.getIsQq().equals("1")) {
                    tv_qq_binding.setText("已绑定");
                }
                if (dataEntity.getIsWx().equals("1")) {
                    tv_wechat_binding.setText("已绑定");
                }
                if (dataEntity.getPhone().equals("1")) {
                    tv_mobile_binding.setText("已绑定");
                }
            }


        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitle("设置");
        context = this;
        // context must be set before initData, because the request passes it to setLoadingDialog.
        initData();
        initView();

        ExtendAppliction.getInstance().addActivity(this);
        // Matched by unregister in onDestroy; while registered, updateSetting receives
        // BindPhoneEvent posts.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Requests the binding status for the logged-in user; the request type is LogOutRequest but
     * only its userCode is filled. It runs on create, after a successful WeChat or QQ bind, and
     * when a phone bind event arrives, so the labels are refreshed each time.
     */
    private void initData() {
        UserEngine engine = new UserEngine();
        LogOutRequest request = new LogOutRequest();
        request.userCode = GlobalParams.LOGIN_USER.getUserCode();
        engine.setting(request, settingListener.setLoadingDialog(context, false));
    }

    @ViewInject(R.id.rl_clear_crush)
    private RelativeLayout rl_clear_crush;
    @ViewInject(R.id.tv_clear_size)
    private TextView tv_clear_cache_size;
    @ViewInject(R.id.tb_noti)
    private ToggleButton tb_noti;

    @ViewInject(R.id.rl_wechat)
    private RelativeLayout rl_wechat;
    @ViewInject(R.id.rl_qq)
    private RelativeLayout rl_qq;
    @ViewInject(R.id.rl_mobile)
    private RelativeLayout rl_mobile;
    @ViewInject(R.id.tv_wechat_binding)
    private TextView tv_wechat_binding;
    @ViewInject(R.id.tv_qq_binding)
    private TextView tv_qq_binding;
    @ViewInject(R.id.tv_mobile_binding)
    private TextView tv_mobile_binding;
    @ViewInject(R.id.rl_noti)
    private RelativeLayout rl_noti;

    private void initView() {
        // Shows the current cache size once here; it is recomputed after the cache is cleared.
        getCacheSize();

        tb_noti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

    }

    /**
     * Falls back to the text "0MB" when reading the cache size throws, so the label is always set.
     */
    private void getCacheSize() {
        String clearSize = "0MB";
        try {
            clearSize = DataCleanManager.getCacheSize(getCacheDir());
            LogUtils.d("clearSize:" + clearSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_clear_cache_size.setText(clearSize);
    }

    public SettingActivity() {
    }

    /**
     * Rows that open another screen set intent, which is started after the switch. The WeChat, QQ
     * and phone rows act only once the settings have loaded and while their flag is not "1", so a
     * bound account cannot be bound again from here.
     */
    @OnClick({R.id.rl_nicky, R.id.rl_pwd, R.id.rl_address_manage, R.id.rl_clear_crush,
            R.id.rl_wechat, R.id.rl_qq, R.id.rl_mobile, R.id.btn_logout})
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_nicky:
                intent = new Intent(context, ModifyNickNameActivity.class);
                break;
            case R.id.rl_pwd:
                intent = new Intent(context, ModifyPwdActivity.class);
                break;
            case R.id.rl_address_manage:
                intent = new Intent(context, AddressManageActivity.class);
                break;
            case R.id.rl_clear_crush:
                // The dialog is kept in the shared dialog field so cleardialogListener can dismiss
                // it.
                dialog = new AppManager().getTwoImageBtnDialog(context, "清除缓存", R.drawable.ic_wenhao,
                        "是否要清除缓存？",
                        "是", "否", cleardialogListener);
                dialog.show();
                break;
            case R.id.rl_wechat:
                if (dataEntity != null && !dataEntity.getIsWx().equals("1")) {
                    authPlatform(Wechat.NAME);
                }
                break;
            case R.id.rl_qq:
                if (dataEntity != null && !dataEntity.getIsQq().equals("1")) {
                    authPlatform(QQ.NAME);
                }
                break;
            case R.id.rl_mobile:
                if (dataEntity != null && !dataEntity.getPhone().equals("1")) {
                    intent = new Intent(context, SettingBindPhoneActivity.class);
                }
                break;
            case R.id.btn_logout:
                logout();
                // After logout the method returns when no user remains; otherwise it falls through
                // to the intent check, which finds intent null.
                if (GlobalParams.LOGIN_USER == null)
                    return;

                break;
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Starts ShareSDK authorization for the named platform. The progress dialog is shown for
     * platforms other than WeChat and is closed by the handler when any callback message arrives.
     */
    private void authPlatform(String platformName) {
        if (!platformName.equals(Wechat.NAME))
            PromptManager.showProgressDialog(this, "", false);
        ShareSDK.removeCookieOnAuthorize(true);
        Platform plat = ShareSDK.getPlatform(platformName);
        // Drops any account already authorized on this platform before asking for user info, so
        // the binding uses a new authorization.
        if (plat.isValid()) {
            plat.removeAccount();
        }
        plat.setPlatformActionListener(platFormActionListener); // 设置授权事件回调
        plat.showUser(null);
        LogUtils.d("authPlatform " + platformName);
    }

    @SuppressWarnings("unused")
    PlatformActionListener platFormActionListener = new PlatformActionListener() {

        @Override
        public void onError(Platform plat, int action, Throwable t) {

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

            // The platform is added to the result map so the handler can read both from the single
            // obj field.
            res.put("plat", plat);
            Message msg = new Message();
            msg.arg1 = 1;
            msg.arg2 = action;
            msg.obj = res;
            platFormAction.sendMessage(msg);

        }

        @Override
        public void onCancel(Platform plat, int action) {
            System.out.println("PlatformActionListener onCancel()");
            Message msg = new Message();
            msg.arg1 = 3;
            msg.arg2 = action;
            msg.obj = plat;
            platFormAction.sendMessage(msg);
        }
    };

    /**
     * Handles the forwarded callbacks. It closes the progress dialog first for every message, so a
     * cancel, with arg1 3 and no case of its own, only closes the dialog.
     */
    WeakHandler platFormAction = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            PromptManager.closeProgressDialog();
            String failtext;
            switch (msg.arg1) {
                case 1: {
                    HashMap<String, Object> res = (HashMap<String, Object>) msg.obj;
                    // Reads back the platform stored by onComplete; with no platform the message
                    // is ignored.
                    Platform plat = (Platform) (res.containsKey("plat") ? res.get("plat") : null);
                    if (plat != null) {
                        String platname = plat.getName();
                        // WeChat takes the open id and union id from the result map, while QQ
                        // below takes the open id from the platform's stored userID. Both send
                        // tokens from the platform store and the current user's code, and both
                        // report through mobileLoginListener.
                        if (platname.contains(Wechat.NAME)) {
                            SettingBindQQRequest settingBindQQRequest = new SettingBindQQRequest();
                            settingBindQQRequest.access_token = plat.getDb().get("token");
                            settingBindQQRequest.refresh_token = plat.getDb().get("refresh_token");
                            settingBindQQRequest.extOpenId = (String) res.get("openid");
                            settingBindQQRequest.unionId = (String) res.get("unionid");
                            settingBindQQRequest.userCode = GlobalParams.LOGIN_USER.getUserCode();

                            LogUtils.d("platFormAction", "WeChatLoginRequest：" + new Gson().toJson(settingBindQQRequest));

                            SettingEngine userEngine = new SettingEngine();
                            userEngine.bindWechat(settingBindQQRequest, mobileLoginListener.setLoadingDialog(context, false));

                        } else {
                            SettingBindQQRequest settingBindQQRequest = new SettingBindQQRequest();
                            settingBindQQRequest.access_token = plat.getDb().get("token");
                            settingBindQQRequest.refresh_token = plat.getDb().get("refresh_token");
                            settingBindQQRequest.extOpenId = plat.getDb().get("userID");
                            settingBindQQRequest.unionId = (String) res.get("unionid");
                            settingBindQQRequest.userCode = GlobalParams.LOGIN_USER.getUserCode();

                            LogUtils.d("platFormAction", "QQLoginRequest：" + new Gson().toJson(settingBindQQRequest));

                            SettingEngine userEngine = new SettingEngine();
                            userEngine.bindQQ(settingBindQQRequest, mobileLoginListener.setLoadingDialog(context, false));
                        }
                    }
                }
                break;
                // Only a missing WeChat client or an unsupported timeline gets its own text; every
                // other error, including duplicate-publication messages, shows the generic
                // authorization failure.
                case 2: {
                    // 失败
                    if (msg.obj instanceof WechatClientNotExistException) {
                        failtext = SettingActivity.this.getResources().getString(R.string.wechat_client_inavailable);
                    } else if (msg.obj instanceof WechatTimelineNotSupportedException) {
                        failtext = SettingActivity.this.getResources().getString(R.string.wechat_client_inavailable);
                    } else if (msg.obj instanceof Throwable && msg.obj.toString() != null
                            && msg.obj.toString().contains("prevent duplicate publication")) {
                        failtext = SettingActivity.this.getResources().getString(R.string.oauth_fail);
                    } else if (msg.obj.toString().contains("error")) {
                        failtext = SettingActivity.this.getResources().getString(R.string.oauth_fail);
                    } else {
                        failtext = SettingActivity.this.getResources().getString(R.string.oauth_fail);
                    }

                    PromptManager.showToast(failtext);
                }
                break;
            }
            return false;
        }
    });

    /**
     * Handles the bind reply: an empty body parses to null and shows a toast, and any parsed reply
     * reloads the settings so the binding label updates.
     */
    ParseHttpListener mobileLoginListener = new ParseHttpListener<BaseModel>() {

        @Override
        protected BaseModel parseDateTask(String jsonData) {
            return TextUtils.isEmpty(jsonData) ? null : DataParse.parseObjectJson(BaseModel.class, jsonData);
        }


        @Override
        protected void afterParseData(BaseModel userInfo) {
            if (userInfo != null) {
                initData();
            } else {
                PromptManager.showCenterToast("服务器返回空数据");
            }

        }
    };
    @ViewInject(R.id.btn_logout)
    private TextView btn_logout;
    /**
     * Holds the most recently created dialog; both dialog listeners dismiss whatever it refers to.
     */
    Dialog dialog;


    /**
     * Cancel also unchecks the notification toggle; confirm only closes the dialog.
     */
    View.OnClickListener notidialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel_item:
                    tb_noti.setChecked(false);
                    dialog.dismiss();
                    break;
                case R.id.confilm_item:
                    dialog.dismiss();
                    break;
            }

        }
    };

    ParseHttpListener logoutListener = new ParseHttpListener<BaseModeInfo>() {

        @Override
        protected BaseModeInfo parseDateTask(String jsonData) {
            BaseModeInfo baseModeInfo = DataParse.parseObjectJson(BaseModeInfo.class, jsonData);
            return baseModeInfo;
        }

        @Override
        protected void afterParseData(BaseModeInfo attentAtMeCountResponse) {


        }
    };
    /**
     * First entry of the last settings response; null until one arrives, and replaced on each
     * reload.
     */
    SettingInfo.DataEntity dataEntity;
    View.OnClickListener cleardialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel_item:
                    dialog.dismiss();
                    break;
                // Clears the internal cache on the click thread between showing and closing the
                // progress dialog, then recomputes the size shown, which falls back to "0MB" on
                // error.
                case R.id.confilm_item:

                    PromptManager.showProgressDialog(context, null);
                    DataCleanManager.cleanInternalCache(context);
                    PromptManager.closeProgressDialog();
                    getCacheSize();
                    dialog.dismiss();
                    break;
            }

        }
    };

    /**
     * Clears the session: the token is nulled on the current user before the global user info and
     * preferences are cleared, then a LoginOutEvent is posted and the login screen started. finish
     * runs even if any of these steps throws, since it sits after the catch.
     */
    private void logout() {


        try {

            GlobalParams.LOGIN_USER.setUserToken(null);
            GlobalParams.clearUserInfo();
            ExPreferenceManager.clear();

            LoginOutEvent loginEvent = new LoginOutEvent();
            loginEvent.islogout = true;
            BusProvider.getInstance().post(loginEvent);
            Intent intent = new Intent(context, LoginAcitivity.class);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }


        finish();
    }

    /**
     * Otto delivers BindPhoneEvent here, as posted by SettingBindPhoneActivity after a successful
     * phone bind; only an event with isbind true triggers a reload.
     */
    @Subscribe
    public void updateSetting(BindPhoneEvent event) {
        if (event.isbind) {
            initData();
        }

    }
}
