/*
 * Collects a real-name check: a name, an ID card number and photos of both sides of the card, then
 * uploads them. Tapping either card image opens the single-photo picker under its own request
 * code. onActivityResult uses that code to decide which path field and preview to fill. The commit
 * button validates the inputs and, once all checks pass, identity() sends them with the logged-in
 * user's code through identityListener. That listener parses the reply, shows a success toast and
 * closes the screen.
 */
package com.td.app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.td.app.R;
import com.td.app.bean.response.BaseModeInfo;
import com.td.app.engine.UserEngine;
import com.td.app.managers.GlobalParams;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.widget.HorizontalListView;
import com.td.app.utils.IdcardValidator;
import com.td.app.utils.ToastUtil;

import java.io.File;
import java.util.List;

import zjz.network.DataParse;

/**
 * 个人认证
 */
public class PersonAuthActivity extends ModelAcitivity implements View.OnClickListener {
    /**
     * Request codes for the picker. onActivityResult compares against them to tell a front-side
     * result (700) from a back-side one (800).
     */
    public final static int RCODE_PICK_FRONT = 700;
    public final static int RCODE_PICK_BACK = 800;
    private Context context;

    @ViewInject(R.id.btn_commit)
    private Button btn_commit;
    @ViewInject(R.id.HorizontalListView)
    private HorizontalListView horizontalListView;
    @ViewInject(R.id.et_auth_name)
    private EditText et_auth_name;
    @ViewInject(R.id.et_id_card)
    private EditText et_id_card;
    @ViewInject(R.id.iv_idcard_front)
    private ImageView ivFront;
    @ViewInject(R.id.iv_idcard_back)
    private ImageView ivBack;


    /**
     * Local file paths of the picked photos. They stay null until a photo is chosen, and commit
     * refuses to upload while either one is null.
     */
    private String front_picture;
    private String back_picture;
    /**
     * Filled from the text fields in onClick just before identity() reads them.
     */
    String name;
    String idCard;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_auth);
        setContentView(R.layout.activity_identity);
        context = this;
        initView();
        initData();
    }

    private void initView() {
        TextView tvRight = getRightButton();
        tvRight.setText(R.string.title_auth_explain);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PersonAuthActivity.this, AuthExplainActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Opens the single-photo picker. The code passed here comes back as requestCode in
     * onActivityResult.
     */
    private void pickSinglePicture(int code) {
        Intent intent = PhotoPickerActivity.getSinglePicIntent(this);
        startActivityForResult(intent, code);
    }

    private void initData() {

    }

    /**
     * Reads name, idCard and both picture paths as onClick left them, so it must only run after
     * the commit checks pass. GlobalParams.LOGIN_USER supplies the user code, and the listener is
     * given a loading dialog before the request starts.
     */
    private void identity() {
        UserEngine engine = new UserEngine();
        engine.identity(GlobalParams.LOGIN_USER.getUserCode(), name, idCard, new File(front_picture), new File(back_picture),identityListener.setLoadingDialog(context,false));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only accepted picks are handled, so a cancelled picker leaves the earlier path and
        // preview as they were. Only the first entry of SELECTED_PHOTOS is used, and an empty list
        // changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == RCODE_PICK_FRONT) {//正面
                List<String> photos = data.getExtras().getStringArrayList("SELECTED_PHOTOS");
                if (photos.size() > 0) {
                    front_picture = photos.get(0);
                    updateImageView(photos.get(0), ivFront);
                }
            } else if (requestCode == RCODE_PICK_BACK) {//反面
                List<String> photos = data.getExtras().getStringArrayList("SELECTED_PHOTOS");
                if (photos.size() > 0) {
                    back_picture = photos.get(0);
                    updateImageView(photos.get(0), ivBack);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    @OnClick({R.id.btn_commit, R.id.iv_idcard_front, R.id.iv_idcard_back})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_commit:
                name = et_auth_name.getText().toString();
                idCard = et_id_card.getText().toString();
                // The checks run in order: empty name, then empty ID, then ID format, then both card
                // photos. Only the first failure shows a toast, and identity() runs only when all
                // four pass.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.show("姓名不能为空");
                } else if (TextUtils.isEmpty(idCard)) {
                    ToastUtil.show("身份证号不能为空");
                } else {
                    IdcardValidator idcardValidator = new IdcardValidator();
                    if (!idcardValidator.isValidatedAllIdcard(idCard)) {
                        ToastUtil.show("请输入正确的身份证号");
                    } else if (front_picture == null || back_picture == null) {
                        ToastUtil.show("请选择身份证正面和反面照片");
                    } else {
                        identity();
                    }
                }
                break;

            case R.id.iv_idcard_front:
                pickSinglePicture(RCODE_PICK_FRONT);
                break;

            case R.id.iv_idcard_back:
                pickSinglePicture(RCODE_PICK_BACK);
                break;
        }
    }

    /**
     * Shows a picked file in the given preview. Glide loads the file Uri, first as a thumbnail at
     * 10% size, cropped to fill the view. It shows a placeholder while loading and an error image
     * if loading fails.
     */
    private void updateImageView(String paths, ImageView ivPhoto) {
        Uri uri = Uri.fromFile(new File(paths));
        Glide.with(mContext)
                .load(uri)
                .centerCrop()
                .thumbnail(0.1f)
                .placeholder(R.drawable.ic_img_thumbnail)
                .error(R.drawable.ic_img_failure)
                .into(ivPhoto);
    }


    /**
     * Handles the upload reply. parseDateTask turns the JSON into a BaseModeInfo, then
     * afterParseData shows the success toast and finishes the activity. The failure and success
     * overrides only pass through to the base class.
     */
    ParseHttpListener<BaseModeInfo> identityListener = new ParseHttpListener<BaseModeInfo>() {
        @Override
        protected BaseModeInfo parseDateTask(String jsonData) {
            BaseModeInfo photoInfo = DataParse.parseObjectJson(BaseModeInfo.class, jsonData);
            return photoInfo;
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
        protected void afterParseData(BaseModeInfo baseModeInfo) {
            ToastUtil.show("个人认证资料上传成功");
            PersonAuthActivity.this.finish();
        }
    };


}
