/*
 * Shows the message thread about one skill between the logged-in user and another user, and posts
 * new text or image messages to it. onCreate reads the skill id and the other user's code, binds
 * the views, and refreshData loads page one of the thread into the shared list. A typed message
 * goes to addTextChat, which posts it and reloads the thread on success. An image takes a longer
 * path: picker result, then compression, then a CompressImageEvent on the bus, then upload, then
 * addTextChat with the returned URL. Bus events reach the activity only between onStart and
 * onStop.
 */
package com.td.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.otto.Subscribe;
import com.td.app.R;
import com.td.app.bean.request.LeaveMsgRequest;
import com.td.app.bean.request.LeaveUploadRequest;
import com.td.app.bean.request.SkillMsgListRequest;
import com.td.app.bean.response.LeaveMsgRespone;
import com.td.app.engine.CompressImageEngine;
import com.td.app.engine.SkillMessageEngine;
import com.td.app.eventbus.CompressImageEvent;
import com.td.app.managers.GlobalParams;
import com.td.app.net.BasicHttpListener;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.itemview.ChatLeftItemView;
import com.td.app.utils.ImageLoaderUtil;
import com.td.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import zjz.baselibrary.BusProvider;
import zjz.baselibrary.adpter.adapter.DKBaseAdapter;
import zjz.network.DataParse;

public class SkillChatActivity extends Model2Acitivity implements View.OnClickListener {

	/**
	 * Request code for the photo picker, matched again in onActivityResult.
	 */
	public static final int RCODE_PICK_PICTURE = 700;
	/**
	 * Both ids come from the launch extras. userCode names the other party and is sent as userCode
	 * in every request, while the logged-in user is always sent as replyUserCode.
	 */
	private String mSkillId;
	private String userCode;
	/**
	 * Holds MessageListBean items and is shared by reference with the adapter and both item views,
	 * so it is cleared and refilled in place rather than replaced.
	 */
	private List mDatas = new ArrayList<>();
	@ViewInject(R.id.tv_skill_title)
	private TextView		 tvTitle;
	@ViewInject(R.id.tv_price)
	private TextView		tvPrice;
	@ViewInject(R.id.iv_header)
	private ImageView ivHeader;
	@ViewInject(R.id.et_message)
	private EditText  etMessage;
	@ViewInject(R.id.btn_send)
	private View	  btnSend;
	@ViewInject(R.id.iv_add)
	private View	  ivAdd;
	private ListView mListView;
	private DKBaseAdapter mAdapter;
	private SkillMessageEngine messageEngine;

	public static Intent getIntent(Context context, String id,String userCode) {
		Intent intent = new Intent(context, SkillChatActivity.class);
		intent.putExtra("skill_id", id);
		intent.putExtra("skill_usercode",userCode);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires the intent built by getIntent, since both keys are read straight from its
		// extras.
		mSkillId =getIntent().getExtras().getString("skill_id");
		userCode =getIntent().getExtras().getString("skill_usercode");
		setContentView(R.layout.activity_skill_chat);
		initView();
		initData();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registered only while started, so a compression result posted while the activity is
		// stopped is not handled here.
		BusProvider.getInstance().register(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		BusProvider.getInstance().unregister(this);
	}

	private void initView() {
		// Fills the @ViewInject fields and binds the @OnClick handler; the adapter and text
		// watcher below depend on those fields.
		ViewUtils.inject(this);
		mListView = (ListView) findViewById(R.id.lv_skill_chat);
		mAdapter = new DKBaseAdapter(this, mDatas) {
			@Override
			protected int getViewType(int position) {
				LeaveMsgRespone.MessageListBean chatBean =
						(LeaveMsgRespone.MessageListBean) mDatas.get(position);
				// Type 0 (ChatLeftItemView built with true) is used when the sender code matches
				// the logged-in user ignoring case, e.g. "ab12" vs "AB12"; all other messages get
				// type 1. LOGIN_USER must be set.
				return  chatBean.getLeaveUserCode().equalsIgnoreCase(GlobalParams.LOGIN_USER.getUserCode()) ? 0 : 1;
			}
		};
		mAdapter.buildCustonTypeItemView(0,new ChatLeftItemView(mDatas,true));
		mAdapter.buildCustonTypeItemView(1,new ChatLeftItemView(mDatas));
		mListView.setAdapter(mAdapter);
		etMessage.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// The plus icon shows only while the input is empty, so either the send button or
				// the image picker is offered. Typing "a" hides it, and deleting back to empty
				// shows it again.
				String value = etMessage.getText().toString();
				if (TextUtils.isEmpty(value)) {
					ivAdd.setVisibility(View.VISIBLE);
				} else {
					ivAdd.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void initData() {
		messageEngine = new SkillMessageEngine();
		refreshData();
	}

	/**
	 * Always requests page one for this skill and pair of users; the result replaces the whole
	 * list.
	 */
	private void refreshData() {
		SkillMsgListRequest listRequest = new SkillMsgListRequest();
		listRequest.pageNo = "1";
		listRequest.skillId = mSkillId;
		listRequest.userCode =userCode;
		listRequest.replyUserCode = GlobalParams.LOGIN_USER.getUserCode();
		messageEngine.getMessageList(listRequest, new ParseHttpListener<LeaveMsgRespone>() {
			@Override
			protected LeaveMsgRespone parseDateTask(String jsonData) {
				return DataParse.parseObjectJson(LeaveMsgRespone.class,jsonData);
			}

			@Override
			protected void afterParseData(LeaveMsgRespone object) {
				// A null parse result leaves both the list and the header as they were.
				if (object != null) {
					mDatas.clear();
			       	// With a count of zero the list stays cleared, so an empty thread shows no
			       	// rows.
			       	if (object.getMessageCount() > 0) {
						mDatas.addAll(object.getMessageList());
					}
					mAdapter.notifyDataSetChanged();
					setTitle(object.getUserName());
					tvPrice.setText(object.getSkillPrice());
					tvTitle.setText(object.getSkillTitle());
					if (!TextUtils.isEmpty(object.getSkilllImg())){
						ImageLoaderUtil.setImagDefault(object.getSkilllImg(),ivHeader);
					}
				}
			}
		});
	}

	@OnClick({R.id.btn_send, R.id.iv_add})
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.btn_send:
				// Empty input is ignored. The field is cleared right after the post is started,
				// not after it succeeds.
				if (!TextUtils.isEmpty(etMessage.getText())) {
					addTextChat(etMessage.getText().toString(),false);
					etMessage.setText("");
				}
				break;
			// 点击"加号"图标
			case R.id.iv_add:
				Intent intent = PhotoPickerActivity.getSinglePicIntent(this);
				startActivityForResult(intent, RCODE_PICK_PICTURE);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker or any other request code is ignored.
		if (resultCode == RESULT_OK && requestCode == RCODE_PICK_PICTURE) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				List<String> photos = bundle.getStringArrayList("SELECTED_PHOTOS");
				if (photos != null && photos.size() > 0) {
					//选择照片
					mSelectImages.clear();
					mSelectImages.add(photos.get(0));
					updatePickPhoto();
				}
			}
		}
	}

	/**
	 * text is either the message body or an uploaded image URL, chosen by isImage. The message
	 * only appears in the list after the server accepts it and refreshData reloads the thread.
	 */
	private void addTextChat(String text,boolean isImage) {
		LeaveMsgRespone.MessageListBean chatBean=new LeaveMsgRespone.MessageListBean();
		chatBean.setHeadUrl(GlobalParams.LOGIN_USER.getHeadImgUrl());
		LeaveMsgRequest msgRequest = new LeaveMsgRequest();
		if (isImage) {
			msgRequest.imgUrl=text;
		}else{
			msgRequest.replyContent = text;
		}
		msgRequest.skillId = mSkillId;
		msgRequest.userCode = userCode;
		msgRequest.replyUserCode = GlobalParams.LOGIN_USER.getUserCode();
		messageEngine.postLeaveMsg(msgRequest,  new BasicHttpListener() {
			@Override
			public void onSuccess(String result) {
				refreshData();
			}
		});
	}

	/**
	 * Holds the single image path handed to the compressor.
	 */
	private List<String>  mSelectImages = new ArrayList<>();

	private void updatePickPhoto() {
		// 获取压缩图片
		getCompressImage();
	}

	public void getCompressImage() {
		// The compressed file comes back as a CompressImageEvent, handled in compressImageBack.
		CompressImageEngine compressImageEngine = new CompressImageEngine();
		compressImageEngine.setOriginPhotoList(mSelectImages);
	}

	@Subscribe
	public void compressImageBack(CompressImageEvent event) {
		// Only the first compressed file is uploaded.
		if (event != null && event.compressFileList != null  && event.compressFileList.size() > 0) {
			LeaveUploadRequest uploadRequest = new LeaveUploadRequest();
			uploadRequest.leaveImg = event.compressFileList.get(0);
			uploadRequest.skillId = mSkillId;
			messageEngine.uploadImage(uploadRequest, new ParseHttpListener<String>() {
				@Override
				protected String parseDateTask(String jsonData) {
					String imageURL = "";
					try {
						LogUtil.d("comcccc", jsonData);
						JSONObject jsonObject = new JSONObject(jsonData);
						// optString yields "" when leaveImg is absent, and a JSON error also
						// leaves imageURL as "". Either way afterParseData posts nothing.
						imageURL = jsonObject.optString("leaveImg");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					return imageURL;
				}

				@Override
				protected void afterParseData(String object) {
					if (!TextUtils.isEmpty(object)) {
						// Posts the uploaded URL as an image message, which then reloads the
						// thread.
						addTextChat(object,true);
					}
				}
			});
		}
	}
}
