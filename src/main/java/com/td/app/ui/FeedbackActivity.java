/*
 * Submits either a complaint or general feedback, chosen by the int extra that newIntent writes,
 * which also sets the screen title and content hint. Text watchers on both fields keep the commit
 * button enabled only while the phone field has more than 10 characters and the content is
 * non-empty. On commit, the code checks the network, the phone format, a match with the account's
 * bound mobile and the minimum content length, in that order. Only then does a
 * CommitCommentRequest go out through UserEngine, and the shared commentListener closes the screen
 * on success.
 */
package com.td.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.td.app.R;
import com.td.app.bean.request.CommitCommentRequest;
import com.td.app.bean.response.BaseModeInfo;
import com.td.app.engine.UserEngine;
import com.td.app.managers.GlobalParams;
import com.td.app.net.ParseHttpListener;
import com.td.app.utils.ToastUtil;
import com.td.app.utils.Tools;
import com.td.app.utils.UIUtils;

import zjz.network.DataParse;

/**
 * 意见反馈
 */
public class FeedbackActivity extends ModelAcitivity implements
        View.OnClickListener {
    @ViewInject(R.id.et_phone) private EditText et_phone;
    @ViewInject(R.id.et_content) private EditText et_content;
    @ViewInject(R.id.btn_commit) private Button btn_commit;
    private Context context;
    public static final int COMPLAINT = 1;//投诉
    public static final int FEEDBACK = 2;//意见反馈
    private int type;

    /**
     * Callers pass COMPLAINT or FEEDBACK; handleExtras reads it back under the same key.
     */
    public static Intent newIntent(Context context, int type) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra("extra_data", type);
        return intent;
    }

    private void handleExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            type = extras.getInt("extra_data");
            // A type other than the two constants leaves the title and hint empty, and so does a
            // missing key, since it reads as 0.
            String title = "", content_hint = "";
            if (type == FEEDBACK) {
                title = "意见反馈";
                content_hint = "有什么问题或建议，快快告诉我们吧";
            } else if (type == COMPLAINT) {
                title = "投诉举报";
                content_hint = "请输入您的举报信息";
            }
            setTitle(title);
            et_content.setHint(content_hint);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        handleExtras();
        // context must be set before initView, which passes it to UIUtils; onClick uses it too.
        context = this;
        initView();
    }


    private void initView() {

        // When this returns true, the method returns before the watchers are attached, so typing
        // never changes the button's state.
        if (UIUtils.iStartLoginActivity(context)) {
            return;
        }
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers apply the same rule, so whichever field changes last decides: a
                // 10-character phone keeps the button disabled, while 11 characters plus any
                // content enable it.
                if (s.length() > 10 && et_content.getText().length() > 0) {
                    btn_commit.setEnabled(true);
                } else {
                    btn_commit.setEnabled(false);
                }
            }
        });

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0 && et_phone.getText().length() > 10) {
                    btn_commit.setEnabled(true);
                } else {
                    btn_commit.setEnabled(false);
                }
            }
        });
    }

    @OnClick({R.id.btn_commit})
    @Override
    public void onClick(View v) {
        // Without a network connection the click does nothing and shows no message.
        if (!Tools.isNetworkConnected(context)) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_commit:
                String phone = et_phone.getText().toString();
                String content = et_content.getText().toString();
                if (TextUtils.isEmpty(phone) || !Tools.isMobileNO(phone)) {
                    ToastUtil.show("请输入正确的手机号");
                    break;
                }else if (!TextUtils.isEmpty(GlobalParams.LOGIN_USER.getMobile()) && !phone.equals(GlobalParams.LOGIN_USER.getMobile())) {
                    ToastUtil.show("请输入您账号绑定的的手机号");
                    break;
                }else if (TextUtils.isEmpty(content)) {
                    ToastUtil.show("内容不能为空");
                    break;
                }else if (content.length() < 6) {
                    ToastUtil.show("内容不能少于6个文字");
                    break;
                }

                UserEngine engine = new UserEngine();
                CommitCommentRequest request = new CommitCommentRequest();
                request.mobile = phone;
                request.submitContent = content;
                request.type = type;
                request.userCode = GlobalParams.LOGIN_USER.getUserCode();

                engine.commitComment(request, commentListener.setLoadingDialog(context,false));

                break;
            default:
                break;
        }
    }

    /**
     * Parses the response into BaseModeInfo, but afterParseData does not inspect it: reaching that
     * method shows success and finishes the activity.
     */
    ParseHttpListener commentListener = new ParseHttpListener<BaseModeInfo>() {

        @Override
        protected BaseModeInfo parseDateTask(String jsonData) {
            BaseModeInfo baseModeInfo = DataParse.parseObjectJson(BaseModeInfo.class, jsonData);
            return baseModeInfo;
        }

        @Override
        protected void afterParseData(BaseModeInfo userInfo) {
            ToastUtil.show("提交成功");
            finish();
        }
    };

}
