/*
 * Shows one skill's details as a single list made of an image pager, the content, a review header
 * and the reviews, with a floating menu for favouriting, messaging and ordering. handleExtras
 * builds detailRequest, which initDatas completes with the device location before fetching.
 * skillListListener stores skillDetailInfo, builds the rows and shows the menu unless the viewer
 * owns the skill. Menu actions read skillDetailInfo, and each one except favouriting first checks
 * for a login. Reply, back and share events arrive on the bus only while the activity is resumed.
 */
package com.td.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.otto.Subscribe;
import com.td.app.R;
import com.td.app.app.ExtendAppliction;
import com.td.app.bean.DetailTitleBean;
import com.td.app.bean.ImagePagerBean;
import com.td.app.bean.ShareModel;
import com.td.app.bean.request.ShareRequest;
import com.td.app.bean.request.SkillCollectRequest;
import com.td.app.bean.request.SkillDetailRequest;
import com.td.app.bean.request.SkillLeaveMessageRequest;
import com.td.app.bean.request.TopiceClickGreateRequest;
import com.td.app.bean.response.EvalutaionInfoBean;
import com.td.app.bean.response.MessageItemBean;
import com.td.app.bean.response.SkillDetailInfo;
import com.td.app.engine.SkillEngine;
import com.td.app.engine.TopicEngine;
import com.td.app.eventbus.DetailBackEvent;
import com.td.app.eventbus.DetailShareEvent;
import com.td.app.eventbus.ReplyMessageEvent;
import com.td.app.managers.GlobalParams;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.base.widget.ListView;
import com.td.app.ui.itemview.DetailTileItemView;
import com.td.app.ui.itemview.ImagePagerItemView;
import com.td.app.ui.itemview.SkillContentView;
import com.td.app.ui.itemview.SkillEvalutionItemView;
import com.td.app.ui.widget.FloatingDetailMenu;
import com.td.app.utils.PromptManager;
import com.td.app.utils.ShareManager;
import com.td.app.utils.ToastUtil;
import com.td.app.utils.Tools;
import com.td.app.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import zjz.baselibrary.BusProvider;
import zjz.baselibrary.adpter.adapter.DKBaseAdapter;
import zjz.network.DataParse;

public class SkillDetailActivity extends ModelAcitivity implements View.OnClickListener {
	/**
	 * Only the id key is written and read here.
	 */
	private static final String ARGUMENT_KEY_ID      = "argument_key_id";
	private static final String ARGUMENT_KEY_ADDRESS = "argument_key_address";
	private static final String ARGUMENT_KEY_LAT     = "argument_key_lat";
	private static final String ARGUMENT_KEY_LNG     = "argument_key_lng";

	public static Intent getIntent(Context context, String skillId) {
		Intent intent = new Intent(context, SkillDetailActivity.class);
		intent.putExtra(ARGUMENT_KEY_ID, skillId);
		return intent;
	}

	@Override
	protected void handleExtras(Bundle extras) {
		// userCode is sent only when logged in, so an anonymous viewer's request has no user code.
		detailRequest = new SkillDetailRequest();
		if (UIUtils.hasLogin()) {
			detailRequest.userCode = GlobalParams.LOGIN_USER.getUserCode();
		}
		detailRequest.skillId = extras.getString(ARGUMENT_KEY_ID);
	}
	@ViewInject(R.id.lv_skill_detail)
	private ListView mListView;
	/**
	 * Holds beans of mixed classes; the adapter picks an item view by each element's class, as
	 * registered in initView.
	 */
	private List mDatas = new ArrayList<>();
	private DKBaseAdapter mAdapter;
	@ViewInject(R.id.btn_send)
	private View		  btnSendComment;
	@ViewInject(R.id.et_topic_comment)
	private EditText etComment;
	@ViewInject(R.id.rl_send_comment)
	private View	  mCommentView;
	private Context   context;
	/**
	 * Set by a ReplyMessageEvent. When a message is sent, a non-null value makes it a reply
	 * instead of a new message.
	 */
	private MessageItemBean  messageItemBean;
	//底部菜单
	private View		  menuView;
	/**
	 * Null until the detail response arrives; the menu stays hidden until then, so menu handlers
	 * can read it.
	 */
	private SkillDetailInfo skillDetailInfo;
	private SkillDetailRequest detailRequest;
	private TextView tvLike;
	/**
	 * Tracks the favourite state on the client so the like label can be toggled without a server
	 * round trip.
	 */
	private boolean  isCollect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_skill_detail);
		hideHead();
		context = this;
		initView();
		initDatas();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		Tools.clearAllNotify(context);
	}

	@Override
	protected void onResume() {
		super.onResume();
		BusProvider.getInstance().register(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		BusProvider.getInstance().unregister(this);
	}

	@ViewInject(R.id.floating_action_view)
	private FloatingDetailMenu mFloatingActionMenu;

	private void initView() {
		btnSendComment.setOnClickListener(this);
		mFloatingActionMenu.attachToListView(mListView);
		initFloatMenu();
		// The four registered bean classes must match what updateViewData adds, or a row would
		// have no view.
		mAdapter = new DKBaseAdapter(this, mDatas);
		ImagePagerItemView imagePagerItemView = new ImagePagerItemView();
		mAdapter.buildMultiItemView(ImagePagerBean.class, imagePagerItemView);
		mAdapter.buildMultiItemView(SkillDetailInfo.class, new SkillContentView());
		mAdapter.buildMultiItemView(DetailTitleBean.class, new DetailTileItemView(true));
		mAdapter.buildMultiItemView(EvalutaionInfoBean.class, new SkillEvalutionItemView());
		mListView.setAdapter(mAdapter);
		findViewById(R.id.btn_detail_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		findViewById(R.id.btn_detail_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 详情未加载完成时不能分享
				if (skillDetailInfo == null) {
					return;
				}
				ShareRequest request = new ShareRequest();
				request.sourceId = skillDetailInfo.getSkillId();
				request.contentType = "2";
				ShareManager.getShareList(context, request);
			}
		});
	}

	private void initDatas() {
		// Latitude and longitude are sent as decimal strings only when a location fix exists.
		BDLocation bdLocation = ExtendAppliction.getInstance().bdLocation;
		if (bdLocation != null) {
			detailRequest.lat = Double.toString(bdLocation.getLatitude());
			detailRequest.lng = Double.toString(bdLocation.getLongitude());
		}
		SkillEngine.getSkillDetail(detailRequest, skillListListener);
	}

	private void updateViewData(SkillDetailInfo data) {
		// Reads the count from the field, so the listener must assign skillDetailInfo before
		// calling this.
		tvLike.setText(skillDetailInfo.getEvaluateCount());
		menuView.findViewById(R.id.menu_content).setOnClickListener(this);
		menuView.findViewById(R.id.menu_order).setOnClickListener(this);
		ImagePagerBean imagePagerBean = new ImagePagerBean();
		imagePagerBean.setServerType(data.getServiceType());
		imagePagerBean.setSkillImgList(data.getSkillImgList());
		// Rows are appended in order: pager, content, review header, reviews. Nothing is cleared
		// first, so this runs once per load.
		mDatas.add(imagePagerBean);
		mDatas.add(data);
		tvLike.setOnClickListener(this);
		// Only a value of 1 marks the skill as favourited; otherwise isCollect stays false and the
		// icon stays as in the layout.
		if (data.getCollect() ==1) {
			isCollect=true;
			tvLike.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.ic_skill_favorited), null,
					null, null);
		}
		if (data.getEvaluationList() != null) {
			// Three evaluations give the header "评价 (3)". A null list gives a count of 0 and adds
			// no review rows.
			mDatas.add(new DetailTitleBean("评价 (" + data.getEvaluationList().size() + ")"));
			mDatas.addAll(data.getEvaluationList());
		} else {
			mDatas.add(new DetailTitleBean("评价 (" + 0 + ")"));
		}
		mAdapter.notifyDataSetChanged();
	}

	private void initFloatMenu() {
		// The menu is inflated into the floating view but hidden until the detail loads.
		menuView = View.inflate(this, R.layout.layout_skill_menu, null);
		mFloatingActionMenu.addCustomView(menuView);
		tvLike = (TextView) menuView.findViewById(R.id.tv_like);
		mFloatingActionMenu.setVisibility(View.GONE);
	}

	ParseHttpListener skillListListener = new ParseHttpListener<SkillDetailInfo>() {
		@Override
		protected SkillDetailInfo parseDateTask(String jsonData) {
			LogUtils.d("JsonData:"+ jsonData);
			SkillDetailInfo detailInfo = DataParse.parseObjectJson(SkillDetailInfo.class, jsonData);
			return detailInfo;
		}

		@Override
		protected void afterParseData(SkillDetailInfo data) {
			if (data != null) {
				skillDetailInfo = data;
				updateViewData(data);
				/*点击跳入是自己不显示 菜单栏*/
				if (GlobalParams.LOGIN_USER!=null&&data.getUserId().equals(GlobalParams.LOGIN_USER.getUserCode())){
				}else {
					mFloatingActionMenu.setVisibility(View.VISIBLE);
				}
			}
		}
	};
	// 点赞，评论，分享
	public static final int MENU_LIKE = 0;
	public static final int MENU_COMMEND = 1;
	public static final int MENU_SHARE = 2;
	public static final int MENU_ORDER = 3;
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			// Sends a reply or a new message depending on messageItemBean. The input is hidden and
			// the menu restored even when the text was empty.
			case R.id.btn_send:
				if (!TextUtils.isEmpty(etComment.getText())) {
					if (messageItemBean != null) {
						replyMessage(messageItemBean);
					} else {
						leaveSkillMessage();
					}
					etComment.getText().clear();
				}
				menuView.setVisibility(View.VISIBLE);
				mCommentView.setVisibility(View.GONE);
				break;
			case R.id.tv_like:
			case R.id.menu_like:
				// When the check returns true, the click ends without acting.
				if (UIUtils.iStartLoginActivity(this)) {
					return;
				}
				if (skillDetailInfo!=null){
					if (isCollect) {
						isCollect=false;
						// The label is parsed as an integer and adjusted at once, e.g. "5" becomes
						// "4" when unfavouriting. addCollect then sends the same request in both
						// directions.
						tvLike.setText(""+(Integer.parseInt(tvLike.getText().toString())-1));
						tvLike.setCompoundDrawablesWithIntrinsicBounds(
								getResources().getDrawable(R.drawable.ic_skill_un_favorited), null,
								null, null);
					}else {
						isCollect=true;
						tvLike.setText(""+(Integer.parseInt(tvLike.getText().toString())+1));
						tvLike.setCompoundDrawablesWithIntrinsicBounds(
								getResources().getDrawable(R.drawable.ic_skill_favorited), null,
								null, null);
					}
					addCollect();
				}
				break;
			case R.id.menu_content:
				if (UIUtils.iStartLoginActivity(this)) {
					return;
				}
				showMessageInput();
				break;
			case R.id.menu_order:
				if (UIUtils.iStartLoginActivity(this)) {
					return;
				}
				// Stops the owner from ordering their own skill.
				if (GlobalParams.LOGIN_USER.getUserCode().equals(skillDetailInfo.getUserId())){
					ToastUtil.show("禁止自己购买自己的技能！");
					return;
				}
				LogUtils.d("立即预约");
				LogUtils.d("skillDetailInfo"+ skillDetailInfo.getSkillTitle());
				// The skill id is parsed to an int for the order screen.
				Intent intent = CommitOrderActivity.getIntent(context, Integer.parseInt(skillDetailInfo.getSkillId()),
						skillDetailInfo.getSkillTitle(),
						skillDetailInfo.getHeadUrl(),
						skillDetailInfo.getServicePrice(),
						skillDetailInfo.getServiceUnit(),
						skillDetailInfo.getServiceType(),
						skillDetailInfo.getUserId(),
						skillDetailInfo.getServiceTime(),
						skillDetailInfo.getStartTime(),
						skillDetailInfo.getEndTime(),
						skillDetailInfo.getServiceRange());
				startActivity(intent);
				break;
		}
	}
	/**
	 * Opens the chat for this skill, with the skill owner as the other party.
	 */
	private void showMessageInput() {
		Intent   intent = new Intent(this, TestInputActivity.class);
		startActivity(SkillChatActivity.getIntent(this,detailRequest.skillId,skillDetailInfo.getUserId()));
	}

	@Subscribe
	public void replyMessage(ReplyMessageEvent event) {
		if (event != null) {
			messageItemBean = event.mssageItem;
			showMessageInput();
		}
	}

	private void replyMessage(MessageItemBean messageItem) {
		SkillLeaveMessageRequest leaveMessageRequest = new SkillLeaveMessageRequest();
		// The leaveId ties this reply to the original message. The null callback means the
		// response is not handled.
		leaveMessageRequest.leaveId = messageItem.getMsgId();
		leaveMessageRequest.skillId = skillDetailInfo.getSkillId();
		leaveMessageRequest.replyContent = etComment.getText().toString();
		leaveMessageRequest.userCode = GlobalParams.LOGIN_USER.getUserCode();
		SkillEngine.skillLeaveMessage(leaveMessageRequest, null);
	}

	private void leaveSkillMessage() {
		SkillLeaveMessageRequest leaveMessageRequest = new SkillLeaveMessageRequest();
		leaveMessageRequest.skillId = skillDetailInfo.getSkillId();
		leaveMessageRequest.replyContent = etComment.getText().toString();
		leaveMessageRequest.userCode = GlobalParams.LOGIN_USER.getUserCode();
		SkillEngine.skillLeaveMessage(leaveMessageRequest, null);
	}
	private void addCollect(){
		// The request is the same whether the star was just turned on or off.
		SkillCollectRequest collectRequest=new SkillCollectRequest();
		collectRequest.collectId=skillDetailInfo.getSkillId();
		collectRequest.type=SkillCollectRequest.TYPE_SKILL;
		collectRequest.userCode=GlobalParams.LOGIN_USER.getUserCode();
		SkillEngine.setSkillCollection(collectRequest,null);
	}
	private void addLike() {
		// Counts up from evaluateCount, not from the label text.
		tvLike.setText("" + (Integer.parseInt(skillDetailInfo.getEvaluateCount()) + 1));
		PromptManager.showToast("添加点赞");
		TopiceClickGreateRequest greateRequest = new TopiceClickGreateRequest();
		greateRequest.type = "1";
		greateRequest.clickId = skillDetailInfo.getSkillId();
		greateRequest.userCode = GlobalParams.LOGIN_USER.getUserCode();
		TopicEngine.clickGreate(greateRequest, null);
	}

	@Subscribe
	public void clickBackEvent(DetailBackEvent event) {
		if (event != null) {
			finish();
		}
	}

	@Subscribe
	public void clickShareEvent(DetailShareEvent event) {
		if (event != null) {
			// Shares a model built from fixed title and content strings rather than skill data.
			ShareManager.showShare(this, new ShareModel("标题", "分享内容"));
		}
	}
}
