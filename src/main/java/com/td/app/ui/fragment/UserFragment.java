/*
 * Shows the signed-in user's profile header (nickname, verification label, location,
 * fan/topic/skill counts, portrait) and sends taps on its rows to the matching account screens.
 * Each time the fragment is shown, onViewShow reads the stored user; with a user code it requests
 * the person info, whose listener stores personInfo and calls updateUserInfo, otherwise the counts
 * are zeroed and the login prompt is shown. Login, logout and nickname events arrive over the Otto
 * bus, which the fragment joins in onCreate and leaves in onDestroy. A new portrait comes back
 * from SettingPhotoActivity, is written to a file on external storage and uploaded, and the upload
 * listener then shows the bitmap kept in photo.
 */
package com.td.app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.otto.Subscribe;
import com.td.app.R;
import com.td.app.bean.request.PersonInfoRequest;
import com.td.app.bean.response.PersonInfo;
import com.td.app.bean.response.UpdateUserPortraitInfo;
import com.td.app.bean.response.UserInfo;
import com.td.app.engine.UserEngine;
import com.td.app.engine.UserEntityImpl;
import com.td.app.eventbus.LoginEvent;
import com.td.app.eventbus.LoginOutEvent;
import com.td.app.eventbus.ModifyNickyEvent;
import com.td.app.managers.GlobalParams;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.LoginAcitivity;
import com.td.app.ui.MoreActivity;
import com.td.app.ui.MyAttentionActivity;
import com.td.app.ui.MyFavoritiesActivity;
import com.td.app.ui.MyFollowActivity;
import com.td.app.ui.MyOrderActivity;
import com.td.app.ui.MySkillActivity;
import com.td.app.ui.MyTopicActivity;
import com.td.app.ui.PersonAuthActivity;
import com.td.app.ui.SettingActivity;
import com.td.app.ui.SettingPhotoActivity;
import com.td.app.ui.WalletActivity;
import com.td.app.ui.base.widget.FrameLayout;
import com.td.app.utils.ExPreferenceManager;
import com.td.app.utils.ImageLoaderUtil;
import com.td.app.utils.LogUtil;
import com.td.app.utils.ToastUtil;
import com.td.app.utils.UIUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import zjz.baselibrary.BusProvider;
import zjz.network.DataParse;

public class UserFragment extends VisiableLoadFragment implements View.OnClickListener {

    /**
     * Log tag passed to LogUtil in getImageToView.
     */
    public static  final  String TAG = "UserFragment";

    @ViewInject(R.id.btn_commit)
    private FrameLayout tool;
    @ViewInject(R.id.ll_title)
    private LinearLayout ll_title;
    @ViewInject(R.id.btn_back)
    private TextView btn_back;
    @ViewInject(R.id.skill_layout)
    private LinearLayout skill_layout;

    @ViewInject(R.id.topic_layout)
    private LinearLayout topic_layout;

    @ViewInject(R.id.fans_layout)
    private LinearLayout fans_layout;

    @ViewInject(R.id.iv_user_photo)
    private ImageView iv_user_photo;

    @ViewInject(R.id.user_info_layout)
    private LinearLayout user_info_layout;

    @ViewInject(R.id.tv_fans_nums)
    private TextView tv_fans_nums;

    @ViewInject(R.id.tv_topic_nums)
    private TextView tv_topic_nums;

    @ViewInject(R.id.tv_skill_nums)
    private TextView tv_skill_nums;

    @ViewInject(R.id.my_order_layout)
    private RelativeLayout my_order_layout;

    @ViewInject(R.id.my_wallet_layout)
    private RelativeLayout my_wallet_layout;

    @ViewInject(R.id.favorities_layout)
    private RelativeLayout favorities_layout;

    @ViewInject(R.id.my_followered_layout)
    private RelativeLayout my_followered_layout;

    @ViewInject(R.id.identity_layout)
    private RelativeLayout identity_layout;



    @ViewInject(R.id.btn_login)
    private TextView btn_login;

    @ViewInject(R.id.tv_user_name)
    private TextView tv_user_name;

    @ViewInject(R.id.tv_location)
    private TextView tv_location;

    @ViewInject(R.id.tv_identity)
    private TextView tv_identity;

    @ViewInject(R.id.login_layout)
    private LinearLayout login_layout;


    /**
     * Stored session user; null means signed out. It is set from ExPreferenceManager in onViewShow
     * and getPersonInfo, replaced from UserEntityImpl on a nickname change, and cleared by the
     * logout event.
     */
    UserInfo userInfo;

    /**
     * Latest profile from the server, written only by personInfoListener. updateUserInfo reads it
     * without a null check, so it expects a fetch to have finished first.
     */
    PersonInfo personInfo;

    /**
     * parseDateTask maps the JSON body to a PersonInfo; afterParseData takes a PersonInfo, stores
     * it and redraws the header.
     */
    ParseHttpListener personInfoListener = new ParseHttpListener<PersonInfo>() {

        @Override
        protected PersonInfo parseDateTask(String jsonData) {
            PersonInfo userInfo = DataParse.parseObjectJson(PersonInfo.class, jsonData);
            return userInfo;
        }


        @Override
        public void onFailure(int errCode, String errMsg) {
            // A failed fetch gets only the base listener's handling, and the header keeps whatever
            // it showed before.
            super.onFailure(errCode, errMsg);

        }

        @Override
        protected void afterParseData(PersonInfo pserson) {

            personInfo = pserson;
            updateUserInfo();


        }
    };


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets the @Subscribe methods below receive login, logout and nickname
        // events; onDestroy undoes it.
        BusProvider.getInstance().register(this);
    }

    @Override
    public int setContentLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);

    }

    /**
     * Left empty because loading is driven by onViewShow.
     */
    @Override
    public void requestData() {

    }

    /**
     * Fills the header only when userInfo has a non-empty token; a null user or empty token falls
     * through to hideUserInfo. onViewShow checks the user code instead, so the two checks can
     * disagree.
     */
    public void updateUserInfo() {
        LogUtil.d("updateUserInfo");
        if (userInfo!=null && !TextUtils.isEmpty(userInfo.getUserToken())) {
            login_layout.setVisibility(View.GONE);
            user_info_layout.setVisibility(View.VISIBLE);
            tv_user_name.setText(userInfo.getNickName());
            // Only two labels are possible: an exact match with the verified string shows it, and
            // any other value shows the unverified text.
            if (personInfo.getIsIdentification().equals("已认证")) {
                tv_identity.setText("已认证");
            }else {
                tv_identity.setText("未认证");
            }

            // A null or empty office address shows a fixed default location text. Only the else
            // branch sets the label visible.
            if (TextUtils.isEmpty(personInfo.getOffAddress()) || personInfo.getOffAddress().equals("")) {
                tv_location.setText("厦门市思明区");
            }else {
                tv_location.setVisibility(View.VISIBLE);
                tv_location.setText(personInfo.getOffAddress());
            }


            // The counts are ints turned into text, e.g. a fan count of 12 becomes "12".
            tv_fans_nums.setText(Integer.toString(personInfo.getFansCount()));

            tv_topic_nums.setText(Integer.toString(personInfo.getTopicCount()));

            tv_skill_nums.setText(Integer.toString(personInfo.getSkillCount()));

            updateUserHead();

        }else {
          hideUserInfo();
        }

    }

    /**
     * Resets the three counts to "0" and swaps in the login prompt. Name, location and portrait
     * are left as they were, but they sit in the hidden layout.
     */
    private void hideUserInfo() {
        tv_fans_nums.setText("0");

        tv_topic_nums.setText("0");

        tv_skill_nums.setText("0");

        login_layout.setVisibility(View.VISIBLE);
        user_info_layout.setVisibility(View.GONE);
    }

    /**
     * A non-empty head URL is loaded by ImageLoaderUtil; otherwise the bundled default portrait is
     * decoded through mActivity's resources.
     */
    private void updateUserHead() {
        String url = personInfo.getHeadUrl();
        if (!TextUtils.isEmpty(url)) {
            ImageLoaderUtil.setHeanderImage(url, iv_user_photo);
        }else {
            Bitmap b = BitmapFactory.decodeResource(
                    mActivity.getResources(), R.drawable.portrait_photo_def);
            iv_user_photo.setImageBitmap(b);
        }
    }

    private  void initView(View view) {
        // Alpha runs from 0 to 255, so 180 leaves the title bar background about 70% opaque.
        ll_title.getBackground().setAlpha(180);
    }

    /**
     * xUtils binds every listed id to this method. A user with a non-null user code is routed by
     * id; otherwise any tap opens the login screen.
     */
    @OnClick({R.id.btn_back, R.id.btn_right, R.id.login_layout, R.id.skill_layout, R.id.topic_layout, R.id.fans_layout, R.id.my_order_layout, R.id.favorities_layout, R.id.my_followered_layout, R.id.identity_layout, R.id.my_wallet_layout, R.id.photo_layout})
    @Override
    public void onClick(View v) {
        Intent intent = null;
        if (userInfo != null && userInfo.getUserCode() != null) {
            switch (v.getId()) {
                case R.id.btn_back:
                    intent = new Intent(getActivity(), MoreActivity.class);
                    break;
                case R.id.btn_right:
                    intent = new Intent(getActivity(), SettingActivity.class);
                    break;
                // Started for a result with PHOTO_SETTING so onActivityResult can pick up the
                // chosen image. The early return skips the shared startActivity below and applies
                // the slide-up transition.
                case R.id.photo_layout:
                    Intent intent1 = new Intent(getActivity(), SettingPhotoActivity.class);
                    startActivityForResult(intent1, PHOTO_SETTING);
                    getActivity().overridePendingTransition(R.anim.anim_view_vertical_bottom_up_entry,R.anim.anim_view_vertical_bottom_up_exit);
                    return;
                case R.id.login_layout:
                    LogUtil.d("登陆");
                        intent = new Intent(getActivity(), LoginAcitivity.class);
                    break;
                case R.id.skill_layout:
                    intent = new Intent(getActivity(), MySkillActivity.class);
                    break;
                case R.id.topic_layout:
                    intent = new Intent(getActivity(), MyTopicActivity.class);
                    break;
                case R.id.fans_layout:
                    intent = MyAttentionActivity.newIntent(getActivity(), 2);
                    break;

                case R.id.my_order_layout:
                    intent = new Intent(getActivity(), MyOrderActivity.class);
                    break;

                case R.id.my_wallet_layout:
                    intent = new Intent(getActivity(), WalletActivity.class);
                    break;

                case R.id.favorities_layout:
                    intent = new Intent(getActivity(), MyFavoritiesActivity.class);
                    break;

                case R.id.my_followered_layout:
                    intent = new Intent(getActivity(), MyFollowActivity.class);
                    break;

                // A verified user stays on this screen. If personInfo has not loaded yet, the
                // verification screen still opens.
                case R.id.identity_layout:
                    if (personInfo != null) {
                        if (personInfo.getIsIdentification().equals("已认证")) {
                            return;
                        }
                    }
                    intent = new Intent(getActivity(), PersonAuthActivity.class);
                    break;
            }

            // Stays null for an id with no case, and then nothing is started.
            if (intent != null)
                getActivity().startActivity(intent);
        }else {
            // Signed-out path: every click lands here.
            intent = new Intent(getActivity(), LoginAcitivity.class);
            getActivity().startActivity(intent);
        }



    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void receiverLoginOut(LoginOutEvent event) {
        LogUtil.d("logout event");
        // Clearing userInfo also sends later clicks to the login screen.
        if (event.islogout) {
            userInfo = null;
            hideUserInfo();
        }
    }

    @Subscribe
    public void receiverLogin(LoginEvent event) {
        LogUtil.d("login event");
        // A successful login triggers a fresh profile fetch, which refills the header through
        // personInfoListener.
        if (event.isLogin) {
            getPersonInfo();
        }
    }

    @Subscribe
    public void modify(ModifyNickyEvent event) {
        LogUtil.d("modify nicky event");
        if (event.isModify) {
            // Re-reads the user from UserEntityImpl and updates only the name label. Counts and
            // portrait are untouched.
            userInfo = UserEntityImpl.getUserInfo();
            tv_user_name.setText(userInfo.getNickName());
        }
    }

    /**
     * Reloads the user from preferences and asks for that user code's profile. It reads userInfo
     * without a null check, so callers must know a user is stored.
     */
    private void getPersonInfo() {
        userInfo = ExPreferenceManager.getUserInfo();
        PersonInfoRequest request = new PersonInfoRequest();
        request.userCode = userInfo.getUserCode();
        UserEngine engine = new UserEngine();
        engine.getPersonInfo(request,personInfoListener.setLoadingDialog(getActivity(),false));
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("onResume");
    }

    /**
     * Visibility hook from VisiableLoadFragment. A stored user with a non-empty code starts a
     * fetch; anything else shows the signed-out header.
     */
    @Override
    public void onViewShow() {
        super.onViewShow();
        userInfo = ExPreferenceManager.getUserInfo();
        if (userInfo!=null && !TextUtils.isEmpty(userInfo.getUserCode())) {
            getPersonInfo();
        }else {
            hideUserInfo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Upload listener. On success it shows the local bitmap kept in photo, not an image fetched
     * back from the server.
     */
    ParseHttpListener<UpdateUserPortraitInfo> setPhotoListener = new ParseHttpListener<UpdateUserPortraitInfo>() {

        @Override
        protected UpdateUserPortraitInfo parseDateTask(String jsonData) {
            UpdateUserPortraitInfo photoInfo = DataParse.parseObjectJson(UpdateUserPortraitInfo.class, jsonData);
            return photoInfo;
        }

        @Override
        protected void afterParseData(UpdateUserPortraitInfo photoInfo) {

            ToastUtil.show("头像上传成功");
            iv_user_photo.setImageBitmap(photo);

        }
    };

    /**
     * Request code that ties the SettingPhotoActivity launch to the onActivityResult branch.
     */
    private static final int PHOTO_SETTING = 4003;
    /**
     * Bitmap decoded in getImageToView, kept so setPhotoListener can show it after the upload.
     */
    private Bitmap photo;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the portrait stays unchanged.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode) {
                case PHOTO_SETTING:
                    getImageToView(data);

                    break;
            }

        }
    }

    /**
     * Decodes the image at uri through the content resolver. Any exception is printed and null is
     * returned.
     */
    private Bitmap getBitmapFromUri(Uri uri, Context mContext) {
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Needs both the result intent and its data URI; if either is null, nothing is saved or
     * uploaded.
     */
    private void getImageToView(Intent data) {
        LogUtil.d(TAG,"getImageToView");
        if (data != null) {

            // Target folder my_camera under external storage, created by UIUtils.makeRootDirectory
            // before the file is opened.
            String file_str = Environment.getExternalStorageDirectory().getPath() + "/my_camera/";
            UIUtils.makeRootDirectory(file_str);
            Uri uri = data.getData();
            if (uri != null) {
                LogUtils.d( "imageuri:is not null");
                photo = getBitmapFromUri(uri, getActivity());
                // Named by the current millisecond time, so each pick normally gets a new file.
                File f = new File(file_str + System.currentTimeMillis() + ".jpg");
                LogUtils.d("imageuri filepath:" + f.getPath());
                if (f.exists()) f.delete();
                try {
                    // Flushing and closing before the upload below makes sure the file is
                    // complete. Exceptions are only printed, and the upload still runs.
                    FileOutputStream out = new FileOutputStream(f);
                    photo.compress(Bitmap.CompressFormat.PNG, 70, out);
                    out.flush();
                    out.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                UserEngine engine = new UserEngine();
                // Uploads under the user code from GlobalParams.LOGIN_USER rather than from
                // userInfo.
                engine.modifyHeadUrl(GlobalParams.LOGIN_USER.getUserCode(),f,setPhotoListener.setLoadingDialog(getActivity(),false));


            }

        }

    }


}
