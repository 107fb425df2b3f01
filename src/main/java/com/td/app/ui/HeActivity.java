/*
 * Shows another user's profile page. It reads the target user code and the starting tab from the
 * launching intent, builds a three-page pager of skill, topic and fans fragments, and then asks
 * the server for that user's person-center record. When the parsed record arrives, afterParseData
 * stores it and updateUserInfo fills in the name, location, follow button and tab counts.
 * updateUserHead then loads the avatar and calls initView again, so the title strip is rebuilt
 * with the new counts over freshly created fragments. Tapping follow needs a logged-in user and
 * sends a follow request, whose success shows a toast.
 */
package com.td.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.td.app.R;
import com.td.app.bean.request.PersonCenterRequest;
import com.td.app.bean.request.TopicFollowUserRequest;
import com.td.app.bean.response.BaseModel;
import com.td.app.bean.response.PersonCenterInfo;
import com.td.app.engine.TopicEngine;
import com.td.app.engine.UserEngine;
import com.td.app.managers.GlobalParams;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.adapter.ViewPagerAdapter;
import com.td.app.ui.fragment.UserFansFragment;
import com.td.app.ui.fragment.UserSkillFragment;
import com.td.app.ui.fragment.UserTopicFragment;
import com.td.app.ui.widget.CircleImageView;
import com.td.app.ui.widget.HScrollTitleView;
import com.td.app.utils.ImageLoaderUtil;
import com.td.app.utils.LogUtil;
import com.td.app.utils.ToastUtil;
import com.td.app.utils.UIUtils;

import java.util.ArrayList;

import zjz.network.DataParse;

public class HeActivity extends ModelAcitivity implements View.OnClickListener {
	private static final String TAG = "TabDFragment";
	/**
	 * Shared by newIntent and handleExtras for the user code; the tab index travels under the
	 * literal key "extra_data" instead.
	 */
	public static String KEY_EXTRA_USERCODE = "extra_userCode";
	@ViewInject(R.id.ll_title)
	private LinearLayout ll_title;
	@ViewInject(R.id.hs_title)
	private HScrollTitleView hsTitle;
	@ViewInject(R.id.pager)
	private ViewPager pager;
	@ViewInject(R.id.iv_user_photo)
	private CircleImageView iv_user_photo;// 用户头像
	@ViewInject(R.id.tv_user_name)
	private TextView tv_user_name;// 用户名
	@ViewInject(R.id.btn_attention)
	private TextView btn_attention;// 关注按钮
	@ViewInject(R.id.tv_location)
	private TextView tv_location;// 用户地区位置

	@ViewInject(R.id.tv_identity)
	private TextView tv_identity;// 用户身份
	@ViewInject(R.id.tv_back)
	private TextView tv_back;// 返回
	@ViewInject(R.id.tv_attention)
	private TextView tv_attention;// 关注
	private String userCode;

	private Context context;

	UserSkillFragment skillFragment;
	UserTopicFragment topicFragment;
	UserFansFragment fansFragment;

	/**
	 * Each title is a count, a newline, then a label, for example a skill count of 5 gives
	 * "5\n技能". The counts start at 0 and are overwritten in updateUserInfo, but the strip only
	 * shows them after initView passes the array to hsTitle again.
	 */
	private String[] mTitles = { "0\n技能", "0\n话题", "0\n粉丝" };
	/**
	 * Copied from selectedIndex on every initView call, so a rebuild returns to the tab the
	 * activity was opened with, not the one the user last viewed.
	 */
	private int titleIndex = 0;
	private int selectedIndex;

	/**
	 * 打开用户主页
	 */
	public static Intent newIntent(Context context, int selectedIndex,
			String userCode) {
		// The pager has three pages, so selectedIndex 0 opens skills, 1 opens topics and 2 opens
		// fans.
		Intent intent = new Intent(context, HeActivity.class);
		intent.putExtra("extra_data", selectedIndex);
		intent.putExtra(KEY_EXTRA_USERCODE, userCode);
		return intent;

	}

	private void handleExtras() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// If the intent carries no extras, selectedIndex stays 0 and userCode stays null, and
			// initData then requests with a null user code.
			selectedIndex = bundle.getInt("extra_data");
			userCode = bundle.getString(KEY_EXTRA_USERCODE);
			LogUtil.d(TAG, "userCode" + userCode);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: extras are read before initView so the starting tab is known, and context
		// is set before initData because the listener's loading dialog is built from it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_skill_topic_fans);
		setTitle("我的");
		hideHead();
		handleExtras();
		context = this;

		initView();
		initData();
	}

	private void initData() {
		LogUtil.d(TAG, "userCode" + userCode);
		UserEngine engine = new UserEngine();
		PersonCenterRequest request = new PersonCenterRequest();
		// Requests only the first page of 10 rows.
		request.pageNo = 1;
		request.pageRows = 10;
		request.userCode = userCode;
		// attUserCode is sent only when someone is logged in; a guest's request leaves it unset.
		if (GlobalParams.LOGIN_USER != null) {
			request.attUserCode = GlobalParams.LOGIN_USER.getUserCode();
		}
		// The listener is given this activity's context for its loading dialog and then passed as
		// the callback for the response.
		engine.getPersonCenter(request, personcenterInfoListener
				.setLoadingDialog(context, false));
	}

	private PersonCenterInfo personCenterInfo;
	ParseHttpListener personcenterInfoListener = new ParseHttpListener<PersonCenterInfo>() {
		@Override
		protected PersonCenterInfo parseDateTask(String jsonData) {
			PersonCenterInfo userInfo = DataParse.parseObjectJson(
					PersonCenterInfo.class, jsonData);
			return userInfo;
		}

		@Override
		public void onFailure(int errCode, String errMsg) {
			super.onFailure(errCode, errMsg);
			LogUtil.d(TAG, "个人中心接口失败");
		}

		@Override
		public void onSuccess(String jsonObject) {
			super.onSuccess(jsonObject);
			LogUtil.d(TAG, "个人中心接口成功");
		}

		@Override
		protected void afterParseData(PersonCenterInfo info) {
			// Must be assigned before updateUserInfo runs, because every step of that method reads
			// personCenterInfo.
			personCenterInfo = info;
			updateUserInfo();
		}
	};
	ParseHttpListener attentionListener = new ParseHttpListener<BaseModel>() {
		@Override
		protected BaseModel parseDateTask(String jsonData) {
			BaseModel userInfo = DataParse.parseObjectJson(BaseModel.class,
					jsonData);
			return userInfo;
		}

		@Override
		public void onFailure(int errCode, String errMsg) {
			super.onFailure(errCode, errMsg);
			LogUtil.d(TAG, "个人中心接口失败");
		}

		@Override
		public void onSuccess(String jsonObject) {
			super.onSuccess(jsonObject);
			LogUtil.d(TAG, "个人中心接口成功");
		}

		@Override
		protected void afterParseData(BaseModel info) {
			// Reached only after the response parses; the follow button was already hidden in
			// onClick before the request went out.
			ToastUtil.show("关注成功");
		}
	};

	public void updateUserInfo() {
		LogUtil.d("updateUserInfo");
		// A value of 0 shows the follow button; any other value hides it.
		if (personCenterInfo.getIsAttention() == 0) {
			btn_attention.setVisibility(View.VISIBLE);
		} else {
			btn_attention.setVisibility(View.GONE);
		}
		tv_user_name.setText(personCenterInfo.getNickName()); // 用户名称
		tv_identity.setVisibility(View.GONE);
		tv_location.setText(personCenterInfo.getOffAddress());
		// Rewrites the shared title array in place; updateUserHead's call to initView is what
		// pushes these counts into the strip.
		mTitles[0] = personCenterInfo.getSkillCount() + "\n技能";
		mTitles[1] = personCenterInfo.getTopicCount() + "\n话题";
		mTitles[2] = personCenterInfo.getFansCount() + "\n粉丝";
		updateUserHead();
	}

	private void updateUserHead() {
		ImageLoaderUtil.setHeanderImage(personCenterInfo.getHeadUrl(),
				iv_user_photo);
		// Rebuilds the adapter and all three fragments so that hsTitle receives the updated
		// mTitles.
		initView();
	}

	private void initView() {
		// An alpha of 180 out of 255 leaves the title background about 70% opaque.
		ll_title.getBackground().setAlpha(180);

		titleIndex = selectedIndex;
		hsTitle.setTitleList(mTitles);
		ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();

		skillFragment = new UserSkillFragment();
		topicFragment = new UserTopicFragment();
		fansFragment = new UserFansFragment();

		fragmentList.add(skillFragment);
		fragmentList.add(topicFragment);
		fragmentList.add(fansFragment);

		ViewPagerAdapter vpAdapter = new ViewPagerAdapter(
				getSupportFragmentManager(), fragmentList);
		pager.setAdapter(vpAdapter);
		vpAdapter.openPagerChangeListener(hsTitle, pager);
		// 全部预加载
		pager.setOffscreenPageLimit(3);
		// Selects the tab passed in the intent; ViewPager clamps an index outside 0..2.
		pager.setCurrentItem(titleIndex);

		tv_back.setOnClickListener(this);
	}

	@Override
	@OnClick({ R.id.tv_back, R.id.btn_attention })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			onBackPressed();

			break;

		case R.id.btn_attention:
			// The follow only goes ahead when this returns false, and the branch then dereferences
			// GlobalParams.LOGIN_USER, so a false result has to mean a user is logged in.
			if (!UIUtils.iStartLoginActivity(this)) {
				// Hidden at once, before the response arrives, so a second tap can't send another
				// follow.
				btn_attention.setVisibility(View.GONE);

				TopicFollowUserRequest followUserRequest = new TopicFollowUserRequest();
				followUserRequest.followedUserCode = userCode;
				followUserRequest.userCode = GlobalParams.LOGIN_USER
						.getUserCode();
				TopicEngine.toplicFollowUser(followUserRequest,
						attentionListener.setLoadingDialog(context, false));
			}
			break;
		}
	}

}
