/*
 * Collects a nickname and sex to finish registration, then logs the new account in. The step-three
 * request arrives in the intent built by newIntent. A tap on btn_login or btn_publish_skill
 * validates the nickname, adds sex and any known location, and sends the request; on success
 * login() signs in with the mobile and password from that request. mobileLoginListener then stores
 * the user and opens MainActivity or SendSkillActivity, depending on which button set type.
 * Between onCreate and onDestroy the activity listens on the bus so that address stays current for
 * the login request.
 */
package com.td.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.otto.Subscribe;
import com.td.app.R;
import com.td.app.app.ExtendAppliction;
import com.td.app.bean.request.RegisterStepThreeRequest;
import com.td.app.bean.request.UserLoginRequest;
import com.td.app.bean.response.UserInfo;
import com.td.app.engine.UserEngine;
import com.td.app.eventbus.LocationEvent;
import com.td.app.managers.GlobalParams;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.widget.ClearableEditText;
import com.td.app.utils.ExPreferenceManager;
import com.td.app.utils.LogUtil;
import com.td.app.utils.StringFromatUtils;
import com.td.app.utils.ToastUtil;
import com.td.app.utils.Tools;

import java.util.Objects;

import zjz.baselibrary.BusProvider;
import zjz.network.DataParse;

public class RegisterWriteInfoActivity extends ModelAcitivity implements
        View.OnClickListener {
    /**
     * Key for the request in the extras; newIntent and handleExtras both use the literal
     * "extra_data", which has the same value.
     */
    public static final String EXTRA_DATA = "extra_data";
    private static final String TAG = "RegisterWriteInfoActivity";
    private Context context;
    @ViewInject(R.id.btn_login)
    private Button btn_login;
    @ViewInject(R.id.btn_publish_skill)
    private Button btn_publish_skill;
    @ViewInject(R.id.et_nicky)
    private ClearableEditText et_nicky;
    private TextView btn_right;

    @ViewInject(R.id.female)
    private RadioButton famale_rb;
    @ViewInject(R.id.male)
    private RadioButton male_rb;
    @ViewInject(R.id.sex_rg)
    private RadioGroup sex_rg;

    /**
     * Id of the checked radio button, set by the group listener.
     */
    private int mIndex;
    /**
     * Sex label sent with the request; initView starts it as 男 to match male_rb being checked.
     */
    String sex;
    private RegisterStepThreeRequest registerStepThreeRequest;

    /**
     * Start this screen through newIntent: handleExtras looks for the request under extra_data,
     * and without extras registerStepThreeRequest stays null.
     */
    public static Intent newIntent(Context paramContext,
                                   RegisterStepThreeRequest registerStepThreeRequest) {
        Intent intent = new Intent(paramContext, RegisterWriteInfoActivity.class);
        Bundle localBundle = new Bundle();
        localBundle.putSerializable("extra_data", registerStepThreeRequest);
        intent.putExtras(localBundle);

        return intent;
    }

    private void handleExtras() {
        Bundle localBundle = getIntent().getExtras();
        if (localBundle != null) {
            registerStepThreeRequest = (RegisterStepThreeRequest) localBundle
                    .getSerializable("extra_data");
            LogUtil.d(TAG, "mobile:" + registerStepThreeRequest.mobile);
            LogUtil.d(TAG, "verifyCode:" + registerStepThreeRequest.verifyCode);

        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_register_write_info);
        setTitle("注册");
        // Extras are read first so registerStepThreeRequest is set before any click can use it.
        handleExtras();
        context = this;
        initData();
        initView();
        ExtendAppliction.getInstance().addActivity(this);
        // The location client is started only if it is not already running, so a location can
        // arrive before the user submits.
        if (!ExtendAppliction.getInstance().getLocationClient().isStarted()) {
            ExtendAppliction.getInstance().getLocationClient().start();
        }
        // Registering lets the bus deliver LocationEvents to receivedLocation; onDestroy undoes
        // it.
        BusProvider.getInstance().register(this);

    }

    private void initData() {
        Tools.getIp();

    }

    private void initView() {
        btn_right = getRightButton();
        sex = "男";
        Drawable drawable = getResources().getDrawable(
                R.drawable.selector_address_delete);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());

        btn_right.setCompoundDrawables(null, null, null, null);
        btn_right.setText("登录");
        btn_right.setOnClickListener(this);
        // Male is checked before the listener is attached, so the default sex comes from the
        // assignment above and not from a change callback.
        male_rb.setChecked(true);
        sex_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id other than male or female leaves sex unchanged.
                mIndex = group.getCheckedRadioButtonId();
                switch (mIndex) {
                    case R.id.male:

                        sex = "男";
                        break;
                    case R.id.female:

                        sex = "女";
                        break;

                    default:
                        break;
                }

            }
        });
    }

    @OnClick({R.id.btn_right, R.id.btn_login, R.id.btn_publish_skill})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_right:
                // Registered activities are cleared before opening login, so the registration
                // screens are not kept behind it.
                ExtendAppliction.getInstance().clearActivities();
                Intent intent = new Intent(context, LoginAcitivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_login:
            case R.id.btn_publish_skill:
                // type records which button was used; mobileLoginListener reads it after login,
                // where 1 opens the home page and 2 the skill page.
                type = v.getId() == R.id.btn_login ? 1 : 2;
                if (TextUtils.isEmpty(et_nicky.getText().toString())) {
                    ToastUtil.show("昵称不能为空");
                    return;
                }
                // Length counts chars of the untrimmed text, so "ab" fails and "abc" passes;
                // checks run in order: empty, shorter than 3, contains a double quote.
                if (et_nicky.getText().toString().length() < 3) {
                    ToastUtil.show("昵称长度不能小于3");
                    return;
                }
                if (et_nicky.getText().toString().contains("\"")) {
                    ToastUtil.show("昵称不能包含\"");
                    return;
                }

                registerStepThreeRequest.nickName = et_nicky.getText().toString();
                registerStepThreeRequest.sex = sex;

                BDLocation bdLocation = ExtendAppliction.getInstance().bdLocation;
                // Without a location, lat, lng and address keep whatever the request already held.
                if (bdLocation != null) {
                    registerStepThreeRequest.lat = StringFromatUtils
                            .getDoubleLocation(bdLocation.getLatitude());
                    registerStepThreeRequest.lng = StringFromatUtils
                            .getDoubleLocation(bdLocation.getLongitude());
                    registerStepThreeRequest.address = bdLocation.getCity()
                            + bdLocation.getDistrict() + bdLocation.getStreet();
                }

                // 用户注册
                UserEngine engine = new UserEngine();
                // A fresh UserEngine is created for each submission; success goes to
                // registerListener, which then logs in.
                engine.registerStepThree(registerStepThreeRequest,
                        registerListener.setLoadingDialog(context, false));

                break;
            default:
                break;
        }
    }

    /**
     * 用户注册监听
     */
    ParseHttpListener registerListener = new ParseHttpListener<Objects>() {
        @Override
        protected Objects parseDateTask(String jsonData) {
            Objects baseModeInfo = DataParse.parseObjectJson(Objects.class,
                    jsonData);
            return baseModeInfo;
        }

        @Override
        protected void afterParseData(Objects userInfo) {
            // Registration succeeded, so the account is logged in at once with the same
            // credentials.
            login();
        }
    };

    private void getHomePage() {
        ExtendAppliction.getInstance().clearActivities();
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void goSendSkillPage() {
        ExtendAppliction.getInstance().clearActivities();
        Intent intent = new Intent(context, SendSkillActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back runs the default handling, then clears registered activities and opens
        // MainActivity.
        getHomePage();
    }

    /**
     * Set in onClick before the request and 0 until then; any value other than 1 or 2 leads to no
     * navigation after login.
     */
    int type;

    /**
     * 登录
     */
    private void login() {
        UserLoginRequest loginRequest = new UserLoginRequest();
        // address comes from the last LocationEvent, and null becomes an empty string before
        // sending.
        if (address == null) {
            address = "";
        }
        loginRequest.address = address;
        loginRequest.clientID = "100";
        // Mobile and password are the ones carried over from RegisterActivity through the intent.
        loginRequest.mobile = registerStepThreeRequest.mobile;
        loginRequest.pwd = registerStepThreeRequest.pwd;
        UserEngine engine = new UserEngine();
        // This listener is passed without setLoadingDialog, unlike the register call.
        engine.login(loginRequest, mobileLoginListener);
    }

    ParseHttpListener mobileLoginListener = new ParseHttpListener<UserInfo>() {
        @Override
        protected UserInfo parseDateTask(String jsonData) {
            UserInfo userInfo = DataParse.parseObjectJson(UserInfo.class,
                    jsonData);
            return userInfo;
        }

        @Override
        protected void afterParseData(UserInfo userInfo) {
            // Order: save the user, clear registered activities, set GlobalParams.LOGIN_USER, then
            // navigate by type.
            ExPreferenceManager.saveUserInfo(userInfo);
            ExtendAppliction.getInstance().clearActivities();
            GlobalParams.LOGIN_USER = userInfo;
            if (type == 1) {
                getHomePage();
            } else if (type == 2) {
                goSendSkillPage();
            }
        }
    };
    /**
     * Filled only by receivedLocation with the location's address string.
     */
    String address;

    @Subscribe
    public void receivedLocation(LocationEvent location) {
        if (location != null) {
            LogUtils.d("ReceivedLocation " + location);
            try {
                BDLocation bdLocation = location.bdLocation;
                LatLng currentCP = null;
                if (bdLocation != null) {
                    currentCP = new LatLng(bdLocation.getLatitude(),
                            bdLocation.getLongitude());
                }
                address = bdLocation.getAddrStr();
            } catch (Exception ex) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);

    }
}
