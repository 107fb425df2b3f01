/*
 * Shows the user's profile rows and routes taps on them. The level row opens LevelActivity. The
 * nickname and sex rows start their editors for a result, passing the value currently shown, and
 * onActivityResult writes the edited value back into that row's text. Taps on the introduction,
 * phone, QQ and WeChat rows do nothing.
 */
package com.td.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.td.app.R;
import com.td.app.ui.base.widget.RelativeLayout;
import com.td.app.ui.base.widget.TextView;

public class PersonInfoActivity extends ModelAcitivity implements View.OnClickListener {
    private Context context;
    private TextView btn_right;
    @ViewInject(R.id.user_introduce_layout)
    private RelativeLayout user_introduce_layout;
    @ViewInject(R.id.level_layout)
    private RelativeLayout level_layout;
    @ViewInject(R.id.nicky_layout)
    private RelativeLayout nicky_layout;
    @ViewInject(R.id.sex_layout)
    private RelativeLayout sex_layout;
    @ViewInject(R.id.phone_layout)
    private RelativeLayout phone_layout;
    @ViewInject(R.id.qq_layout)
    private RelativeLayout qq_layout;
    @ViewInject(R.id.wechat_layout)
    private RelativeLayout wechat_layout;

    @ViewInject(R.id.tv_level)
    private TextView tv_level;
    @ViewInject(R.id.tv_nicky)
    private TextView tv_nicky;
    @ViewInject(R.id.tv_sex)
    private TextView tv_sex;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;
    @ViewInject(R.id.tv_qq_bind)
    private TextView tv_qq_bind;
    @ViewInject(R.id.tv_wechat_bind)
    private TextView tv_wechat_bind;

    /**
     * Request codes for the two editors. onActivityResult matches them to pick which extra to read
     * and which row to update.
     */
    private static final int MODIFY_SEX = 0x00000100;
    private static final int MODIFY_NICKY = 0x00000200;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        setTitle("个人主页");
        context = this;
        initView();
    }

    private void initView() {

    }



    @Override
    @OnClick({R.id.user_introduce_layout, R.id.level_layout, R.id.nicky_layout, R.id.sex_layout, R.id.phone_layout, R.id.qq_layout,R.id.wechat_layout})
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.user_introduce_layout:

                break;

            // There is no break here: the intent set for the level row falls through into default,
            // which starts it. For any other unlisted id the intent is still null, so nothing
            // happens.
            case R.id.level_layout:
                intent = new Intent(context, LevelActivity.class);
            default:
                if (intent != null) startActivity(intent);
                break;
            case R.id.nicky_layout:
                 // The current nickname text is handed to the editor, and the new value comes back
                 // under key_nicky.
                 intent = ModifyNickNameActivity.newIntent(context, tv_nicky.getText().toString());
                startActivityForResult(intent, MODIFY_NICKY);
                break;
            case R.id.sex_layout:
                intent = ModifySexActivity.newIntent(context, tv_sex.getText().toString());
                startActivityForResult(intent, MODIFY_SEX);
                break;
            case R.id.phone_layout:

                break;
            case R.id.qq_layout:

                break;
            case R.id.wechat_layout:

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled edits and results without data are ignored, so the rows keep their old text.
        if (resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            switch (requestCode) {
                // Sex comes back under key_sex and the nickname under key_nicky. A missing key
                // yields null from getString.
                case MODIFY_SEX:
                    if (data != null) {
                        String sex = bundle.getString("key_sex");
                        tv_sex.setText(sex);
                    }
                    break;
                case MODIFY_NICKY:
                    String nicky = bundle.getString("key_nicky");
                    tv_nicky.setText(nicky);
                    break;
            }
        }
    }
}
