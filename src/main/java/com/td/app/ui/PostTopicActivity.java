/*
 * Runs one screen for composing either a topic post or a skill listing, chosen by the type extra,
 * and can preload an existing skill for editing. Per-type input views come from ViewStubs, and the
 * pickers for time, location, address, range and photos report back through onActivityResult,
 * filling the shared skillRequest and the photo list. While fewer than MAX_TOPIC_PICSIZE photos
 * are chosen, the photo list ends with the ADD_PICTURE placeholder, and every change to it is
 * handed to UploadImageEngine. On send, input is validated, images are uploaded, and then the
 * topic or skill request is posted and a PostSuccessEvent goes out on the bus before the screen
 * closes.
 */
package com.td.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.td.app.R;
import com.td.app.app.ExtendAppliction;
import com.td.app.bean.request.SendKillRequest;
import com.td.app.bean.request.SendTopicRequest;
import com.td.app.bean.request.SkillDetailRequest;
import com.td.app.bean.response.AddressListInfo;
import com.td.app.bean.response.SkillDetailInfo;
import com.td.app.bean.response.SkillImgBean;
import com.td.app.engine.SkillEngine;
import com.td.app.engine.TopicEngine;
import com.td.app.engine.UploadImageEngine;
import com.td.app.eventbus.PostSuccessEvent;
import com.td.app.managers.GlobalParams;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.adapter.SelectPicAdapter;
import com.td.app.ui.base.widget.TextView;
import com.td.app.ui.widget.BottomDialog;
import com.td.app.ui.widget.HorizontalListView;
import com.td.app.ui.widget.MyActionSheetDialog;
import com.td.app.utils.ImageLoaderUtil;
import com.td.app.utils.LogUtil;
import com.td.app.utils.PromptManager;
import com.td.app.utils.StringFromatUtils;
import com.td.app.utils.ToastUtil;
import com.td.app.utils.Tools;
import com.td.app.utils.UIUtils;
import com.wheelview.LoopView;
import com.wheelview.OnItemSelectedListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import zjz.baselibrary.BusProvider;
import zjz.network.DataParse;
import zjz.network.ErrorBundle;

/**
 * Activity that also acts as the photo adapter's listener, so the adapter's add-picture tile calls
 * back into addImage here.
 */
public class PostTopicActivity extends ModelAcitivity implements
        View.OnClickListener, SelectPicAdapter.IDeletePicListenr {


    /**
     * Extra that only editIntent sets; handleExtras switches to edit mode when it is present,
     * whatever its value.
     */
    private static final String KEY_SKILLID = "skill_id";
    /**
     * Photo limit: the ADD_PICTURE placeholder is appended only while the real photo count stays
     * below this value.
     */
    public static int MAX_TOPIC_PICSIZE = 9;
    private static final String TYPE = "type";
    public static final int TYPE_POST_TOPIC = 1;
    public static final int TYPE_POST_SKILL = 2;
    /**
     * Request codes passed to startActivityForResult, so onActivityResult can tell which picker
     * has returned.
     */
    public static final int RCODE_PICK_DURATION = 400;
    public static final int RCODE_PICK_TIME = 500;
    public static final int RCODE_PICK_LOCATION = 600;
    public static final int RCODE_PICK_ADDRESS = 666;
    public static final int RCODE_PICK_PICTURE = 700;
    public static final int RCODE_TAKE_PHOTO = 800;

    /**
     * Request code for SettingPhotoActivity; its result is saved to a file by getImageToView.
     */
    private static final int PHOTO_SETTING = 4003;

    /**
     * Placeholder entry kept in mSelectPohotos so the adapter can show an add-picture tile; it is
     * removed before the list is given to the photo picker.
     */
    public static final String ADD_PICTURE = "add_picture";
    @ViewInject(R.id.HorizontalListView)
    private HorizontalListView mHLPohptp;
    @ViewInject(R.id.scrollView)
    private ScrollView mScrollView;
    @ViewInject(R.id.rl_location)
    private View topicLocation;
    @ViewInject(R.id.btn_send_topic)
    private Button btnSend;
    @ViewInject(R.id.tv_post_location)
    private TextView tvLocation;
    private EditText etContent;
    private EditText etTitle;
    private EditText etTag;
    private EditText etPrice;
    private EditText etPriceUnit;
    private TextView tvSerTime;
    private TextView tvSerRange;
    private TextView tvSerAddress;
    private RadioGroup radioGroup;

    /**
     * TYPE_POST_TOPIC or TYPE_POST_SKILL; initView reads it to decide which stubs to inflate, so
     * it must be set before initView runs.
     */
    private int curType;
    /**
     * True only when the launch intent carried KEY_SKILLID; it sets skillId on send, the button
     * text and the back-dialog wording.
     */
    private boolean isEidtSkill;
    private boolean hasLocation;
    private int mSkillId;

    @ViewInject(R.id.vs_skill_header)
    private ViewStub vsSkillHeader;
    @ViewInject(R.id.vs_topic_header)
    private ViewStub vsTopicHeader;
    @ViewInject(R.id.vs_skill_option)
    private ViewStub vsSkillOption;
    @ViewInject(R.id.vs_topic_padding)
    private ViewStub vsTopicPadding;

    private SelectPicAdapter mPicAdapter;
    /**
     * Local paths or remote URLs of the chosen images, plus the trailing ADD_PICTURE placeholder
     * while there is room; a size of 1 or less means no real photo.
     */
    private ArrayList<String> mSelectPohotos = new ArrayList<String>();
    private View skillLocation;
    private List<MyActionSheetDialog.SheetItem> items;

    /**
     * Created lazily by uploadImage or by the send path; it receives the photo list and later
     * reports the uploaded URLs.
     */
    UploadImageEngine uploadImageEngine;
    /**
     * Default coordinates used when no location fix exists; onCreate replaces them with the
     * application's location, and the location picker replaces them again.
     */
    private double lat = 24.493574;
    private double lng = 118.203311;

    /**
     * Builds a launch intent for a new topic or skill, with no skill id, so the screen opens in
     * create mode.
     */
    public static Intent getIntent(Context ctx, int type) {
        Intent intent = new Intent(ctx, PostTopicActivity.class);
        intent.putExtra(TYPE, type);
        return intent;
    }

    /**
     * Builds an intent that opens the skill form and, through KEY_SKILLID, loads that skill for
     * editing.
     */
    public static Intent editIntent(Context ctx, int skillId) {
        Intent intent = new Intent(ctx, PostTopicActivity.class);
        intent.putExtra(TYPE, TYPE_POST_SKILL);
        intent.putExtra(KEY_SKILLID, skillId);
        return intent;
    }

    @Override
    protected void handleExtras(Bundle extras) {
        // A missing TYPE extra reads as 0, which matches neither constant and falls through to the
        // topic title and the topic layout.
        curType = extras.getInt(TYPE);
        LogUtils.d("PickImage", "================handleExtras");
        LogUtils.d("handleExtras type:" + curType);
        if (curType == TYPE_POST_SKILL) {
            setTitle(R.string.title_post_skill);
        } else {
            setTitle(R.string.title_post_topic);
        }
        // Edit mode overrides the title set just above and starts the async detail load;
        // setEditSkillData later fills the skill views, so they must exist by then.
        if (extras.containsKey(KEY_SKILLID)) {
            isEidtSkill = true;
            mSkillId = extras.getInt(KEY_SKILLID);
            setTitle(R.string.title_edit_skill);
            loadSkillDetail(mSkillId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d("PickImage", "================oncreate");
        setContentView(R.layout.activity_post_topic);
        // Swipe-back is turned off, so a swipe cannot leave the screen without the discard dialog
        // that onBackPressed shows.
        getSwipeBackLayout().setEnableGesture(false);
        initView();
        // Paired with the unregister in onDestroy.
        BusProvider.getInstance().register(this);
        // Uses the latest application location, if any, as the coordinates sent with the post.
        BDLocation bdLocation = ExtendAppliction.getInstance().bdLocation;
        if (bdLocation != null) {
            lat = bdLocation.getLatitude();
            lng = bdLocation.getLongitude();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.d("PickImage", "================onSaveInstanceState");
        outState.putString("key", "value");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtils.d("PickImage", "================onRestoreInstanceState");
        if (savedInstanceState != null) {
            savedInstanceState.getString("key");
        }
    }

    /**
     * Replaces the back button with a cancel label, then builds only the views for curType, so the
     * skill-only fields stay null in topic mode and the topic header is absent in skill mode.
     */
    private void initView() {
        TextView backBtn = (TextView) getBtnBack();
        backBtn.setCompoundDrawables(null, null, null, null);
        backBtn.setText(R.string.cancel);
        btnSend.setOnClickListener(this);
        if (curType == TYPE_POST_SKILL) {
            final View optionView = vsSkillOption.inflate();
            View skillHeader = vsSkillHeader.inflate();
            etContent = (EditText) skillHeader.findViewById(R.id.et_content);

            etTitle = (EditText) skillHeader.findViewById(R.id.et_title);
            etTag = (EditText) skillHeader.findViewById(R.id.et_tag);
            etPrice = (EditText) skillHeader.findViewById(R.id.et_price);
            etPriceUnit = (EditText) skillHeader.findViewById(R.id.et_price_unit);
            // Focus goes to the description label so no input field takes focus when the form
            // opens.
            skillHeader.findViewById(R.id.title_desc).requestFocus();

            tvSerTime = (TextView) optionView.findViewById(R.id.tv_serive_time);
            tvSerRange = (TextView) optionView.findViewById(R.id.tv_serive_duration);
            tvSerAddress = (TextView) optionView.findViewById(R.id.tv_serive_address);
            tvSerTime.setOnClickListener(this);
            // Pre-fills the range text with the current street; pickSerDuration or the location
            // picker replace it later.
            BDLocation currentLocation = ExtendAppliction.getInstance().bdLocation;
            if (currentLocation != null) {
                tvSerRange.setText(currentLocation.getStreet());
            }
            tvSerRange.setOnClickListener(this);
            tvSerAddress.setOnClickListener(this);
            skillLocation = findViewById(R.id.rl_skill_location);
            radioGroup = (RadioGroup) optionView.findViewById(R.id.rg_service_type);
            // Online is checked first, so serviceType is set to match it; the change listener is
            // attached after the check and does not run for it.
            radioGroup.check(R.id.rb_online);
            skillRequest.serviceType = 1;
            // Maps each radio to a serviceType code and shows its rows: rb_gohome is 0 with range
            // and time, rb_online is 1 with time, rb_location is 2 with address and time, rb_ems
            // is 3 with neither; postSkillByUrl and verifySkillInput rely on these codes.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    int rbId = group.getCheckedRadioButtonId();
                    if (rbId == R.id.rb_ems) {
                        skillRequest.serviceType = 3;
                        optionView.findViewById(R.id.rl_skill_duration).setVisibility(View.GONE);
                        skillLocation.setVisibility(View.GONE);
                        optionView.findViewById(R.id.rl_skill_time).setVisibility(View.GONE);
                    } else if (rbId == R.id.rb_online) {
                        skillRequest.serviceType = 1;
                        optionView.findViewById(R.id.rl_skill_duration).setVisibility(View.GONE);
                        skillLocation.setVisibility(View.GONE);
                        optionView.findViewById(R.id.rl_skill_time).setVisibility(View.VISIBLE);
                    } else if (rbId == R.id.rb_gohome) {
                        skillRequest.serviceType = 0;
                        optionView.findViewById(R.id.rl_skill_duration).setVisibility(View.VISIBLE);
                        skillLocation.setVisibility(View.GONE);
                        optionView.findViewById(R.id.rl_skill_time).setVisibility(View.VISIBLE);
                    } else if (rbId == R.id.rb_location) {
                        skillRequest.serviceType = 2;
                        optionView.findViewById(R.id.rl_skill_duration).setVisibility(View.GONE);
                        skillLocation.setVisibility(View.VISIBLE);
                        optionView.findViewById(R.id.rl_skill_time).setVisibility(View.VISIBLE);
                    }
                }
            });

            etTitle.setHint(R.string.hint_skill_title);
            etContent.setHint(R.string.hint_skill_content);
            findViewById(R.id.rl_tag).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_sell_price).setVisibility(View.VISIBLE);
            btnSend.setText(R.string.title_post_skill);
        } else {
            // Topic mode shows the location row with the full city, district and street when a fix
            // exists, and the poster's avatar in the header.
            topicLocation.setVisibility(View.VISIBLE);
            topicLocation.setOnClickListener(this);
            BDLocation bdLocation = ExtendAppliction.getInstance().bdLocation;
            if (bdLocation != null) {
                tvLocation.setText(bdLocation.getCity()
                        + bdLocation.getDistrict() + bdLocation.getStreet());
            }
            View topicHeader = vsTopicHeader.inflate();
            etContent = (EditText) topicHeader.findViewById(R.id.et_content);
            etContent.setHint(R.string.hint_topic_title);
            ImageView ivHeader = (ImageView) topicHeader
                    .findViewById(R.id.iv_header);
            ImageLoaderUtil.setHeanderImage(GlobalParams.LOGIN_USER
                    .getHeadImgUrl(), ivHeader);
            vsTopicPadding.inflate();
        }


        // The list starts with only the placeholder, so the adapter first shows just the add tile.
        mSelectPohotos.add(ADD_PICTURE);
        mPicAdapter = new SelectPicAdapter(this, mSelectPohotos);
        mHLPohptp.setAdapter(mPicAdapter);
        mPicAdapter.setDeletePicListenr(this);
        // Edit mode replaces the post label set earlier in the skill branch.
        if (isEidtSkill) {
            btnSend.setText("完成编辑");
        }
    }

    @Override
    @OnClick({R.id.tv_agreement, R.id.rl_location, R.id.tv_serive_time, R.id.btn_send_topic})
    public void onClick(View v) {
        // The send case validates first and returns without posting when validation fails; only a
        // topic with no photos posts at once, and every other case waits for the image upload.
        switch (v.getId()) {
            case R.id.rl_location:
                pickSerLocation();
                break;
            case R.id.btn_send_topic:
                BDLocation bdLocation = ExtendAppliction.getInstance().bdLocation;
                if (curType == TYPE_POST_SKILL) {
                    if (verifySkillInput()) {
                        // When no range has been picked, the current city, district and street are
                        // used as the range and the street as the short address.
                        if (bdLocation != null && TextUtils.isEmpty(skillRequest.serviceRange)) {
                            skillRequest.shortAddr = bdLocation.getStreet();
                            skillRequest.serviceRange = bdLocation.getCity() + bdLocation.getDistrict() + bdLocation.getStreet();
                        }
                    } else {
                        return;
                    }
                } else {
                    if (verifyTopicInput()) {
                        // Size 1 or less means only the placeholder, so there is nothing to upload
                        // and the topic is posted with an empty image string.
                        if (mSelectPohotos.size() <= 1) {
                            PromptManager.showProgressDialog(this, null);
                            postTopic("");
                            return;
                        }

                    } else {
                        return;
                    }

                }

                PromptManager.showProgressDialog(this, null);
                if (uploadImageEngine == null)
                    uploadImageEngine = new UploadImageEngine();
                // Waits for UploadImageEngine to finish with the list passed through uploadImage,
                // then branches on curType to post the topic or the skill with the returned URL
                // string.
                uploadImageEngine.isUploadFinish(new UploadImageEngine.UploadImageListener() {
                    @Override
                    public void onFailure(String errorMsg) {
                        // On upload failure only the progress dialog is closed; the form stays as
                        // it is and can be sent again.
                        PromptManager.closeProgressDialog();

                    }

                    @Override
                    public void onSuccess(String imgUrls) {
                        LogUtils.d("uploadImageEngine:" + imgUrls);
                        if (curType == TYPE_POST_TOPIC) {
                            postTopic(imgUrls);
                        } else {
                            postSkillByUrl(imgUrls);
                        }
                    }
                });

                break;

            case R.id.tv_agreement:
                Intent intent = new Intent(this, AgreementTextActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_serive_time:
                pickTimeIntent();
                break;
            case R.id.tv_serive_duration:
                pickSerDuration();
                break;
            case R.id.tv_serive_address:
                pickAddress();
                break;
            default:
                break;
        }
    }

    /**
     * Sends userCode only when someone is logged in; the skill id goes as a string, and
     * skillListListener handles the reply.
     */
    private void loadSkillDetail(int skillId) {
        SkillDetailRequest detailRequest = new SkillDetailRequest();
        if (UIUtils.hasLogin()) {
            detailRequest.userCode = GlobalParams.LOGIN_USER.getUserCode();
        }
        detailRequest.skillId = skillId + "";
        SkillEngine.getSkillDetail(detailRequest, skillListListener);
    }

    /**
     * Parses the detail JSON off the UI flow and, when the result is not null, fills the form
     * through setEditSkillData; setLoadingDialog ties a loading dialog to this activity.
     */
    ParseHttpListener skillListListener = new ParseHttpListener<SkillDetailInfo>() {
        @Override
        protected SkillDetailInfo parseDateTask(String jsonData) {

            LogUtils.d("JsonData:" + jsonData);
            SkillDetailInfo detailInfo = DataParse.parseObjectJson(SkillDetailInfo.class, jsonData);
            return detailInfo;
        }

        @Override
        protected void afterParseData(SkillDetailInfo data) {
            if (data != null) {
                setEditSkillData(data);
            }
        }
    }.setLoadingDialog(this);
    /**
     * Request shared by the radio listener, the pickers, the duration dialog and setEditSkillData;
     * postSkillByUrl fills in the rest and sends it.
     */
    private SendKillRequest skillRequest = new SendKillRequest();

    /**
     * Copies a loaded skill into the views and into skillRequest, so an unchanged edit still
     * passes verifySkillInput and keeps its time and range.
     */
    private void setEditSkillData(SkillDetailInfo data) {
        etTitle.setText(data.getSkillTitle());
        etPrice.setText(data.getServicePrice());
        // The stored unit has the form built in postSkillByUrl, a prefix, a slash and the unit, so
        // the text after the first slash gives back the bare unit for the input; without a slash a
        // default unit is shown.
        if (data.getServiceUnit().contains("/")) {
            String unit = data.getServiceUnit().substring(data.getServiceUnit().indexOf("/") + 1, data.getServiceUnit().length());
            etPriceUnit.setText(unit);
        } else {
            etPriceUnit.setText("次");
        }
        etTag.setText(data.getExplain());
        etContent.setText(data.getDescription());
        LogUtils.d("Service type:" + data.getServiceType());
        tvSerTime.setText(data.getServiceTime());
        skillRequest.startTime = data.getStartTime();
        skillRequest.endTime = data.getEndTime();
        skillRequest.serviceTime = data.getServiceTime();
        skillRequest.serviceRange = data.getAddrsss();
        updateTimeText(skillRequest.serviceTime, skillRequest.startTime, skillRequest.endTime);
        skillRequest.Unit = data.getServiceUnit();
        skillRequest.skillPrice = data.getServicePrice();
        // The server's service-type text is matched by substring against labels in a fixed order,
        // so the first label that matches picks the radio and serviceType; anything else falls
        // back to online, code 1.
        if (data.getServiceType().contains("邮寄")) {
            radioGroup.check(R.id.rb_ems);
            skillRequest.serviceType = 3;
        } else if (data.getServiceType().contains("我这")) {
            tvSerAddress.setText(data.getAddrsss());
            skillRequest.serviceType = 2;
            radioGroup.check(R.id.rb_location);
        } else if (data.getServiceType().contains("上门")) {
            radioGroup.check(R.id.rb_gohome);
            skillRequest.serviceType = 0;
            tvLocation.setText(data.getServiceRange());
        } else {
            radioGroup.check(R.id.rb_online);
            skillRequest.serviceType = 1;
        }


        // Server image URLs replace the current list, and the placeholder is added back only if
        // there is room; uploadImage then passes the new list to the engine.
        mSelectPohotos.clear();
        for (SkillImgBean imgBean : data.getSkillImgList()) {
            mSelectPohotos.add(imgBean.getImgUrl());
        }
        if (mSelectPohotos.size() < MAX_TOPIC_PICSIZE) {
            mSelectPohotos.add(ADD_PICTURE);
        }
        mPicAdapter.notifyDataSetChanged();
        uploadImage();
    }

    /**
     * Checks title, price and description, then the price unit, which must be empty or pass
     * Tools.isHanZi, then photos, time and address; the first failing check shows a toast, focuses
     * its field when it has one, and leaves valid false.
     */
    private boolean verifySkillInput() {
        boolean valid = false;
        if (TextUtils.isEmpty(etTitle.getText())) {
            PromptManager.showCenterToast("请输入标题");
            etTitle.requestFocus();
        } else if (TextUtils.isEmpty(etPrice.getText())) {
            PromptManager.showCenterToast("请输入价格");
            etPrice.requestFocus();
        } else if (TextUtils.isEmpty(etContent.getText())) {
            PromptManager.showCenterToast("请输入详细介绍");
            etContent.requestFocus();
        } else {
            String priceUnit = etPriceUnit.getText().toString();
            if (TextUtils.isEmpty(priceUnit) || Tools.isHanZi(priceUnit)) {
                // Size 1 or less means only the placeholder, so a skill needs at least one real
                // photo.
                if (mSelectPohotos.size() <= 1) {
                    PromptManager.showCenterToast("请选择上传图片");
                } else if (skillRequest.serviceType != 3 && TextUtils.isEmpty(skillRequest.startTime)) {
                    PromptManager.showToast("请选择可服务时间");
                } else if (skillRequest.serviceType == 2 && TextUtils.isEmpty(skillRequest.serviceRange)) {
                    PromptManager.showToast("请选择服务地址");
                } else valid = true;
            } else {
                etPriceUnit.requestFocus();
                PromptManager.showCenterToast("出售价格单位仅支持汉字");
            }
        }
        return valid;
    }

    /**
     * A topic needs only non-empty content; location and photos are optional.
     */
    private boolean verifyTopicInput() {
        boolean valid = false;

        if (TextUtils.isEmpty(etContent.getText())) {
            PromptManager.showCenterToast("请输入话题描述");
            etContent.requestFocus();
        } else {
            valid = true;
        }
        return valid;
    }

    private int selCBId = R.id.rb_times;

    private String selUnit;

    /**
     * The chosen address comes back under RCODE_PICK_ADDRESS as a serialized DataEntity.
     */
    private void pickAddress() {
        Intent intent = new Intent(this, SelectAddressActivity.class);
        startActivityForResult(intent, RCODE_PICK_ADDRESS);
    }

    /**
     * Range labels, built lazily on the first open of the dialog; the position of each label is
     * what the finish handler maps to a distance.
     */
    private List<String> durationList;

    /**
     * Kept as a field, so the wheel reopens at the last selection; it starts at 2 the first time.
     */
    private int durationIndex;

    /**
     * Shows a bottom sheet with a non-looping wheel of range labels; Finish writes the distance
     * into skillRequest and the label into tvSerRange, and tapping the location text opens the
     * location picker instead.
     */
    private void pickSerDuration() {
        if (durationList == null) {
            durationList = new ArrayList<String>();
            durationList.add("附近3公里");
            durationList.add("附近5公里");
            durationList.add("附近10公里");
            durationList.add("全城");
            durationList.add("全国");
            durationIndex = 2;
        }

        final BottomDialog dialog = new BottomDialog(this);
        View serDurationView = View.inflate(this, R.layout.dialog_skill_duration, null);
        serDurationView.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index to distance: 0, 1 and 2 give 3, 5 and 10, and 3 and 4 give 998 and 999.
                // For example, picking the fourth label, index 3, sends serviceDistance 998 and
                // shows the label without a street.
                switch (durationIndex){
                    case 0:
                        skillRequest.serviceDistance =  3;
                        break;
                    case 1:
                        skillRequest.serviceDistance =  5;
                        break;
                    case 2:
                        skillRequest.serviceDistance = 10;
                        break;
                    case 3:
                        skillRequest.serviceDistance =  998;
                        break;
                    case 4:
                        skillRequest.serviceDistance = 999;
                        break;
                }
                // Only the first three entries are prefixed with the current street, and only when
                // there is a location fix.
                if (durationIndex <= 2 && ExtendAppliction.getInstance().bdLocation != null){
                    tvSerRange.setText(ExtendAppliction.getInstance().bdLocation.getStreet()+durationList.get(durationIndex));

                } else {
                    tvSerRange.setText(durationList.get(durationIndex));
                }
                dialog.dismiss();
            }
        });
        serDurationView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LoopView loopView1 = (LoopView) serDurationView.findViewById(R.id.loop_duration);

        loopView1.setNotLoop();

        // The wheel starts at the stored index, and every scroll updates durationIndex, so Finish
        // uses the last position even if the user never scrolled.
        loopView1.setInitPosition(durationIndex);
        loopView1.setListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
                Log.d("debug", "Item " + durationList.get(index));
                durationIndex = index;
            }
        });

        loopView1.setViewPadding(600, 40, 600, 40);
        loopView1.setTextSize(18);
        loopView1.setItems(durationList);
        android.widget.TextView tvLoc = (android.widget.TextView) serDurationView.findViewById(R.id.tv_location);
        BDLocation bdLocation = ExtendAppliction.getInstance().bdLocation;
        if (bdLocation != null) {
            tvLoc.setText(bdLocation.getCity() + bdLocation.getDistrict() + bdLocation.getStreet());
        }
        // Closes the sheet first, then opens the location picker; its result updates tvSerRange
        // through updateLocationText.
        tvLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                pickSerLocation();
            }
        });

        dialog.builder(serDurationView);
        dialog.setCancelable(true);
        dialog.show();
    }


    private void updateSerDuration() {

    }

    /**
     * The result comes back under RCODE_PICK_LOCATION and changes lat and lng along with the
     * displayed text.
     */
    private void pickSerLocation() {
        Intent intent = new Intent(this, PickLocationActivity.class);
        startActivityForResult(intent, RCODE_PICK_LOCATION);
    }

    private void postTopic(String imgUrls) {
        SendTopicRequest topicRequest = new SendTopicRequest();
        // The address is whatever tvLocation shows: the picked location, the text filled in from
        // the location fix, or empty.
        topicRequest.topicAddress = tvLocation.getText().toString();
        // Id 0 is sent with every topic, since this screen only creates topics.
        topicRequest.topicId = 0;
        topicRequest.topicContent = etContent.getText().toString();
        topicRequest.userCode = GlobalParams.LOGIN_USER.getUserCode();
        BDLocation bdLocation = ExtendAppliction.getInstance().bdLocation;
        if (bdLocation != null) {
            topicRequest.shortAddr = bdLocation.getStreet();
        }
        // Coordinates pass through StringFromatUtils.getDoubleLocation before they are sent.
        topicRequest.topiclat = StringFromatUtils.getDoubleLocation(lat);
        topicRequest.topiclng = StringFromatUtils.getDoubleLocation(lng);
        topicRequest.topicImages = imgUrls;
        TopicEngine.sendTopic(topicRequest, new ParseHttpListener<Object>() {
            @Override
            protected Object parseDateTask(String jsonData) {
                return null;
            }

            @Override
            protected void afterParseData(Object object) {
                // Success posts PostSuccessEvent(true) for a topic; the skill paths post false, so
                // subscribers can tell the two apart.
                BusProvider.getInstance().post(new PostSuccessEvent(true));
                ToastUtil.show("发布动态成功");
                finish();

            }

            @Override
            public void onSuccess(String jsonObject) {
                // The progress dialog opened by onClick is closed here once a reply arrives, and
                // afterParseData then closes the screen.
                super.onSuccess(jsonObject);
                PromptManager.closeProgressDialog();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                super.onFailure(errCode, errMsg);
                PromptManager.closeProgressDialog();
                ToastUtil.show("发布动态失败");
            }

            @Override
            public void onFailure(ErrorBundle errorBundle) {
                super.onFailure(errorBundle);
            }
        });
    }

    /**
     * Fills the rest of skillRequest from the inputs and sends it with the uploaded image URLs;
     * when editing, mSkillId is used, and otherwise 0 marks a new skill.
     */
    private void postSkillByUrl(String imageUrls) {
        if (isEidtSkill) {
            skillRequest.skillId = mSkillId;
        } else {
            skillRequest.skillId = 0;
        }
        skillRequest.skillTitle = etTitle.getText().toString();
        skillRequest.skillExplain = etTag.getText().toString();
        skillRequest.skillDescription = etContent.getText().toString();
        skillRequest.userCode = GlobalParams.LOGIN_USER.getUserCode();
        skillRequest.lng = StringFromatUtils.getDoubleLocation(lng);
        skillRequest.lat = StringFromatUtils.getDoubleLocation(lat);

        String priceUnit = etPriceUnit.getText().toString();
        // An empty unit becomes a default, then the prefix and slash are added, the same form that
        // setEditSkillData splits again.
        if (TextUtils.isEmpty(priceUnit)) {
            priceUnit = "小时";
        }
        skillRequest.Unit = "元/" + priceUnit;
        skillRequest.skillPrice = etPrice.getText().toString();
        // Only the go-home type, code 0, keeps the distance chosen in pickSerDuration; every other
        // type sends 0.
        if (skillRequest.serviceType != 0)
            skillRequest.serviceDistance = 0;
        skillRequest.skillImages = imageUrls;

        SkillEngine.sendSkillImageUrl(skillRequest, new ParseHttpListener<Object>() {
            @Override
            protected Object parseDateTask(String jsonData) {
                return null;
            }

            @Override
            protected void afterParseData(Object object) {
                // Posts PostSuccessEvent(false), shows an edit or create message, closes the
                // progress dialog and finishes.
                BusProvider.getInstance().post(new PostSuccessEvent(false));
                if (isEidtSkill) {
                    ToastUtil.show("修改服务成功");
                } else {
                    ToastUtil.show("发布服务成功");
                }
                PromptManager.closeProgressDialog();
                finish();
            }


            @Override
            public void onFailure(ErrorBundle errorBundle) {
                super.onFailure(errorBundle);
                btnSend.setEnabled(true);
                LogUtils.d("提交失败！！！");
                PromptManager.closeProgressDialog();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                super.onFailure(errCode, errMsg);
                btnSend.setEnabled(true);
                LogUtils.d("提交失22222败！！！");
                PromptManager.closeProgressDialog();
                PromptManager.showCenterToast("保存失败");
            }
        }.setLoadingDialog(this));
    }

    /**
     * Same request filling as postSkillByUrl, but it attaches compressed files to imageFile and
     * sends through SkillEngine.sendSkill.
     */
    private void postSkill(List<File> compressFileList) {

        if (isEidtSkill) {
            skillRequest.skillId = mSkillId;
        } else {
            skillRequest.skillId = 0;
        }
        skillRequest.skillTitle = etTitle.getText().toString();
        skillRequest.skillExplain = etTag.getText().toString();
        skillRequest.skillDescription = etContent.getText().toString();
        skillRequest.userCode = GlobalParams.LOGIN_USER.getUserCode();
        skillRequest.lng = StringFromatUtils.getDoubleLocation(lng);
        skillRequest.lat = StringFromatUtils.getDoubleLocation(lat);

        String priceUnit = etPriceUnit.getText().toString();
        if (TextUtils.isEmpty(priceUnit)) {
            priceUnit = "小时";
        }
        skillRequest.Unit = "元/" + priceUnit;
        skillRequest.skillPrice = etPrice.getText().toString();
        // Here the distance is cleared by whether the location row is visible, not by the
        // serviceType code.
        if (skillLocation.getVisibility() != View.VISIBLE)
            skillRequest.serviceDistance = 0;

        skillRequest.imageFile = compressFileList;

        SkillEngine.sendSkill(skillRequest, new ParseHttpListener<Object>() {
            @Override
            protected Object parseDateTask(String jsonData) {
                return null;
            }

            @Override
            protected void afterParseData(Object object) {
                BusProvider.getInstance().post(new PostSuccessEvent(false));
                if (isEidtSkill) {
                    ToastUtil.show("修改技能成功");
                } else {
                    ToastUtil.show("发布技能成功");
                }

                finish();
            }

            @Override
            public void onFailure(ErrorBundle errorBundle) {
                super.onFailure(errorBundle);
                btnSend.setEnabled(true);
            }
        }.setLoadingDialog(this));
    }

    /**
     * 选择地点
     */
    private void pickLocation() {
        Intent intent = new Intent(this, PickLocationActivity.class);
        startActivityForResult(intent, RCODE_PICK_LOCATION);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);

    }

    /**
     * 选择服务时间
     */
    private void pickTimeIntent() {
        // The picked weekday and start and end times come back under RCODE_PICK_TIME.
        Intent intent = new Intent(this, PickTimeActivity.class);
        startActivityForResult(intent, RCODE_PICK_TIME);
    }

    /**
     * 弹出选择图片窗口.
     */
    public void pickMultiPicture() {
        // Copies the list so the placeholder can be removed without touching the adapter's data;
        // remove drops the first matching entry.
        ArrayList<String> sPhotos = new ArrayList<String>();
        sPhotos.addAll(mSelectPohotos);
        sPhotos.remove(ADD_PICTURE);
        Intent intent = PhotoPickerActivity.getIntent(this, sPhotos);
        startActivityForResult(intent, RCODE_PICK_PICTURE);
    }

    /**
     * 处理各选择页面的返回结果
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode,
                                    Intent data) {
        // Results are handled only for RESULT_OK; cancelled pickers change nothing, and super is
        // still called for every result.
        if (resultCode == RESULT_OK) {
            if (requestCode == PHOTO_SETTING) {
                getImageToView(data);
            }
            if (requestCode == RCODE_PICK_PICTURE) {
                selectPickBack(data.getExtras());
            }

            // Location, time and address results are read from data extras; a result with the
            // take-photo code skips this block.
            if (requestCode != RCODE_TAKE_PHOTO) {
                if (requestCode == RCODE_PICK_LOCATION) {
                    String locationText = data.getExtras().getString("key_pick_location");
                    // The picked coordinates replace lat and lng, so the next post sends them
                    // instead of the fix from onCreate.
                    lng = data.getExtras().getDouble("key_pick_lng");
                    lat = data.getExtras().getDouble("key_pick_lat");
                    updateLocationText(locationText);
                } else if (requestCode == RCODE_PICK_TIME) {
                    LogUtil.d("pick time back");
                    data.getExtras().getString("key_pick_time");
                    String weekday = data.getExtras().getString("key_pick_weekday");
                    // The weekday and times go into skillRequest, where verifySkillInput checks
                    // startTime, and are then shown, for example as weekday, start, a tilde and
                    // end.
                    skillRequest.serviceTime = weekday;
                    skillRequest.endTime = data.getExtras().getString("key_pick_endtime");
                    skillRequest.startTime = data.getExtras().getString("key_pick_starttime");
                    updateTimeText(skillRequest.serviceTime, skillRequest.startTime, skillRequest.endTime);
                } else if (requestCode == RCODE_PICK_ADDRESS) {
                    // Only a non-null address entry updates the range sent with the skill and the
                    // address text.
                    AddressListInfo.DataEntity info = (AddressListInfo.DataEntity) data.getExtras().getSerializable("address");
                    if (info != null) {
                        skillRequest.serviceRange = info.getServiceAddress();
                        tvSerAddress.setText(info.getServiceAddress());
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 保存返回的图片并加入已选列表
     */
    private void getImageToView(Intent data) {
        // Loads the image whose URI string came in the output extra, saves it into my_camera under
        // external storage with a millisecond-timestamp name, and adds the saved path to the list.
        System.out.println("getImageToView");
        if (data != null) {
            String file_str = Environment.getExternalStorageDirectory().getPath() + "/my_camera/";
            UIUtils.makeRootDirectory(file_str);
            Uri uri = Uri.parse(data.getStringExtra("output"));

            if (uri != null) {
                Bitmap photo = getBitmapFromUri(uri, this);

                // The timestamp name keeps successive captures from overwriting each other; the
                // existence check clears any file that has the same name.
                File file = new File(file_str + System.currentTimeMillis() + ".jpg");

                LogUtils.d("imageuri filepath:" + file.getPath());
                if (file.exists())
                    file.delete();

                try {
                    FileOutputStream out = new FileOutputStream(file);
                    photo.compress(Bitmap.CompressFormat.PNG, 92,
                            out);

                    out.flush();
                    out.close();
                    // The new path goes after the real photos and the placeholder returns only if
                    // there is room; for example, with 8 photos the list grows to 9 and gets no
                    // placeholder.
                    mSelectPohotos.remove(ADD_PICTURE);
                    mSelectPohotos.add(file.getAbsolutePath());
                    if (mSelectPohotos.size() < MAX_TOPIC_PICSIZE) {
                        mSelectPohotos.add(ADD_PICTURE);
                    }
                    // Any exception while writing is printed and skips these updates, so the list
                    // and the engine stay as they were.
                    mPicAdapter.notifyDataSetChanged();
                    uploadImage();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Returns null when the content resolver cannot decode the URI, since the exception is printed
     * and swallowed.
     */
    private Bitmap getBitmapFromUri(Uri uri, Context mContext) {
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media
                    .getBitmap(mContext.getContentResolver(), uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Joins the three parts with a space and a tilde; values that are null appear as the text
     * null.
     */
    private void updateTimeText(String weekday, String startTime, String endTime) {
        tvSerTime.setText(weekday + " " + startTime + " ~ " + endTime);
    }

    /**
     * A picked location goes to the topic location line in topic mode and to the range line in
     * skill mode.
     */
    private void updateLocationText(String locText) {
        if (curType == TYPE_POST_TOPIC) {
            tvLocation.setText(locText);
        } else {
            tvSerRange.setText(locText);
        }

    }

    /**
     * 选择图片窗口返回.
     */
    private void selectPickBack(Bundle bundle) {
        // The picker returns the full selection, so it replaces the list rather than adding to it;
        // with fewer than MAX_TOPIC_PICSIZE photos the placeholder is added again.
        if (bundle != null) {
            List<String> photos = bundle.getStringArrayList("SELECTED_PHOTOS");
            mSelectPohotos.clear();
            mSelectPohotos.addAll(photos);
            if (photos.size() < MAX_TOPIC_PICSIZE) {
                mSelectPohotos.add(ADD_PICTURE);
            }

            mPicAdapter.notifyDataSetChanged();
            uploadImage();

        }
    }

    /**
     * Called after each change to mSelectPohotos, so the engine has the current list, placeholder
     * included, before send.
     */
    private void uploadImage() {
        if (uploadImageEngine == null)
            uploadImageEngine = new UploadImageEngine();
        uploadImageEngine.setPhotoList(mSelectPohotos);

    }


    @Override
    public void delFinish() {
    }

    /**
     * Back does not close the screen directly; it asks through an action sheet first.
     */
    @Override
    public void onBackPressed() {
        showAlertDialog();
    }

    /**
     * Builds the sheet's single red item once, with edit or draft wording taken from isEidtSkill;
     * the cancel text differs the same way.
     */
    private void showAlertDialog() {
        if (items == null) {
            items = new ArrayList<MyActionSheetDialog.SheetItem>();
            if (isEidtSkill) {
                items.add(new MyActionSheetDialog.SheetItem("取消编辑", MyActionSheetDialog.SheetItemColor.Red));
            } else {
                items.add(new MyActionSheetDialog.SheetItem("删除草稿", MyActionSheetDialog.SheetItemColor.Red));
            }
        }
        MyActionSheetDialog dialog = null;
        if (isEidtSkill) {
            // Back cannot dismiss the sheet, but a tap outside can, which keeps the form open.
            dialog = new MyActionSheetDialog(this).builder()
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(true).setCanceText("继续编辑");
        } else {
            dialog = new MyActionSheetDialog(this).builder()
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(true).setCanceText("继续发布");
        }

        for (int i = 0; i < items.size(); i++) {
            dialog.addSheetItem(items.get(i));
        }
        dialog.setSheetItemClickListener(new MyActionSheetDialog.SheetItemClickListener() {
            @Override
            public void onSheetItemClick(int position) {
                // Position 0, the only added item, discards the form by finishing; the cancel
                // action leaves it open.
                switch (position) {
                    case 0:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * 选择添加图片后
     */
    @Override
    public void addImage() {
        // Opens SettingPhotoActivity with a slide-up animation; its RESULT_OK result goes to
        // getImageToView through PHOTO_SETTING.
        Intent intent = new Intent(this, SettingPhotoActivity.class);
        startActivityForResult(intent, PHOTO_SETTING);
        overridePendingTransition(R.anim.anim_view_vertical_bottom_up_entry, R.anim.anim_view_vertical_bottom_up_exit);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the bus that onCreate registered with.
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
    }
}
