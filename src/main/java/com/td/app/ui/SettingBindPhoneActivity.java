/*
 * Binds a phone number to the logged-in account. The code button checks the number and requests a
 * verification code, starting a countdown on success. The register button checks the number, the
 * code and the two password entries, then sends the bind request. A successful bind posts
 * BindPhoneEvent(true), which makes the settings screen reload, and closes this screen.
 */
package com.td.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.td.app.R;
import com.td.app.app.ExtendAppliction;
import com.td.app.bean.request.RegisterStepOneRequest;
import com.td.app.bean.request.SettingBindPhoneRequest;
import com.td.app.engine.SettingEngine;
import com.td.app.engine.UserEngine;
import com.td.app.eventbus.BindPhoneEvent;
import com.td.app.managers.GlobalParams;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.widget.ClearableEditText;
import com.td.app.utils.Counter;
import com.td.app.utils.ToastUtil;
import com.td.app.utils.Tools;

import zjz.baselibrary.BusProvider;
import zjz.network.DataParse;

public class SettingBindPhoneActivity extends ModelAcitivity implements View.OnClickListener {
    private Context context;

    /**
     * Filled from the inputs on each click; code and pwd are set only by the register button.
     */
    String phoneNumber, code, pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_bind_phone);
        context = this;
        setTitle("绑定手机");
        initView();

        ExtendAppliction.getInstance().addActivity(this);
    }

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
    private Counter counter;
    @ViewInject(R.id.btn_register)
    private Button btn_register;

    private void initView() {
    }

    private TextView btn_right;

    /**
     * Creates a new Counter on every successful send, 60000 ms in 1000 ms steps, tied to the code
     * button.
     */
    private void count() {
        counter = new Counter(60000, 1000, btn_code);
        counter.start();
    }



    /**
     * Any response that parses counts as success: a toast confirms the send and the countdown
     * starts.
     */
    ParseHttpListener sendCodeListener = new ParseHttpListener<Object>() {

        @Override
        protected Object parseDateTask(String jsonData) {
            Object baseModeInfo = DataParse.parseObjectJson(Object.class, jsonData);
            return baseModeInfo;
        }


        @Override
        protected void afterParseData(Object userInfo) {
            ToastUtil.show( "验证码发送成功");
            count();
        }

    };


    ParseHttpListener checkCodeListener = new ParseHttpListener<Object>() {

        @Override
        protected Object parseDateTask(String jsonData) {
            Object baseModeInfo = DataParse.parseObjectJson(Object.class, jsonData);
            return baseModeInfo;
        }


        // The event is posted before finish so the settings screen, registered on the bus, reloads
        // its binding labels.
        @Override
        protected void afterParseData(Object userInfo) {
            BusProvider.getInstance().post(new BindPhoneEvent(true));
            finish();
        }

    };
    SettingEngine engine;
    @Override
    @OnClick({R.id.btn_code, R.id.btn_register, 2131624295})
    public void onClick(View v) {
        // Spaces are removed before the format checks below, so a number typed with spaces is
        // checked and sent without them.
        phoneNumber = et_phone.getText().toString().replaceAll(" ", "");
        switch (v.getId()) {
            case R.id.btn_code:

                // An invalid number stops here with a toast and no request is sent.
                if (!Tools.isMobileNO(phoneNumber)) {
                    ToastUtil.show(context, "请输入正确的手机号");
                    break;
                }
                RegisterStepOneRequest request = new RegisterStepOneRequest();
                request.mobile = phoneNumber;
                request.verifyType = 3;
                new UserEngine().registerStepOne(request, sendCodeListener.setLoadingDialog(context, false));
                break;
            case R.id.btn_register:
                code = et_code.getText().toString();
                pwd = et_pwd.getText().toString();
                // The number is checked again because this branch can run without the code button
                // having been pressed.
                if (!Tools.isMobileNO(phoneNumber)) {
                    ToastUtil.show(context, "请输入正确的手机号");
                    break;
                }
                // A failing code check ends the click without a message from this method.
                if (!Tools.checkCode(code)) {
                    break;
                }

                // The password and its confirmation are both passed, with context, to
                // Tools.checkPassword; the request is built only when it returns true.
                if (Tools.checkPassword(context, pwd, et_confirm_pwd.getText().toString())) {
                    {
                        SettingBindPhoneRequest settingBindPhoneRequest = new SettingBindPhoneRequest();
                        settingBindPhoneRequest.mobile = phoneNumber;
                        settingBindPhoneRequest.verifyCode = code;
                        settingBindPhoneRequest.pwd = pwd;
                        // The request also carries the current user's code, so a user must be
                        // logged in.
                        settingBindPhoneRequest.userCode = GlobalParams.LOGIN_USER.getUserCode();

                        SettingEngine settingEngine = new SettingEngine();
                        settingEngine.bindPhone(settingBindPhoneRequest, checkCodeListener.setLoadingDialog(context, false));
                    }
                }

                break;
        }
    }
}
