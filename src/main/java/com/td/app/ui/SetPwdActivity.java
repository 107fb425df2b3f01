/*
 * Lets the user enter a new login password twice. Two text watchers keep the commit button enabled
 * only while both fields hold at least six characters. The click handler compares the two entries
 * when that button is pressed and shows a toast when they differ. initView depends on the
 * annotated fields being injected before onCreate calls it.
 */
package com.td.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.td.app.R;
import com.td.app.ui.widget.ClearableEditText;
import com.td.app.utils.ToastUtil;

public class SetPwdActivity extends ModelAcitivity implements View.OnClickListener {
    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd);
        setTitle("设置登录密码");
        context = this;

        initView();

    }

    @ViewInject(R.id.et_login_password)
    private ClearableEditText et_login_password;
    @ViewInject(R.id.et_confirm_password)
    private ClearableEditText et_confirm_password;
    @ViewInject(R.id.btn_commit)
    private Button btn_commit;
    private void initView() {
        // Starts disabled because both fields are empty at first; the watchers below are the only
        // code here that enables it.
        btn_commit.setEnabled(false);
        et_login_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks both fields, not just the edited one, so the order of typing does not
                // matter: 6 and 6 characters enable the button, while 6 and 5 keep it off.
                if (s.length() > 5 && et_confirm_password.length() > 5) {
                    btn_commit.setEnabled(true);
                } else {
                    btn_commit.setEnabled(false);
                }
            }
        });
        et_confirm_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 5 && et_login_password.length() > 5) {
                    btn_commit.setEnabled(true);
                } else {
                    btn_commit.setEnabled(false);
                }
            }
        });
    }

    @Override
    @OnClick(R.id.btn_commit)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // Compares the full texts exactly, so a trailing space in one field counts as a
                // difference.
                if (!et_login_password.getText().toString().equals(et_confirm_password.getText().toString())) {
                    ToastUtil.show("两次密码输入不一致");
                }
                break;
        }

    }
}
