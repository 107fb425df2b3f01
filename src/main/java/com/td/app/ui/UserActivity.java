/*
 * Shows the user's skills, topics and fans as three fragments in a ViewPager under an
 * HScrollTitleView tab strip. newIntent stores the tab index, handleExtras reads it back in
 * onCreate, and initView builds the pager and opens that tab.
 */
package com.td.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.td.app.R;
import com.td.app.ui.adapter.ViewPagerAdapter;
import com.td.app.ui.fragment.UserFansFragment;
import com.td.app.ui.fragment.UserSkillFragment;
import com.td.app.ui.fragment.UserTopicFragment;
import com.td.app.ui.widget.CircleImageView;
import com.td.app.ui.widget.HScrollTitleView;

import java.util.ArrayList;

public class UserActivity extends ModelAcitivity implements View.OnClickListener {
	@ViewInject(R.id.hs_title)
	private HScrollTitleView hsTitle;
	@ViewInject(R.id.btn_back)
	private TextView btn_back;
    @ViewInject(R.id.pager)
    private ViewPager pager;

	@ViewInject(R.id.iv_user_photo)
	private CircleImageView iv_user_photo;
	@ViewInject(R.id.tv_user_name)
	private TextView tv_user_name;
	@ViewInject(R.id.tv_identity)
	private TextView tv_identity;
	@ViewInject(R.id.tv_location)
	private TextView tv_location;
	@ViewInject(R.id.tv_attention)
	private TextView tv_attention;

	private Context context;
	private int titleIndex = 0;
	/**
	 * Each tab label starts with a zero count above the name, split by a newline.
	 */
	private String[] mTitles = { "0\n技能", "0\n话题", "0\n粉丝" };

	private static final String TAG = "TabDFragment";
	private int selectedIndex;

	public static Intent newIntent(Context context,int selectedIndex) {
		Intent intent = new Intent(context, UserActivity.class);
		intent.putExtra("extra_data", selectedIndex);
		return intent;
	}

	/**
	 * With no extras, selectedIndex keeps its default 0, which opens the skills tab.
	 */
	private void handleExtras() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			selectedIndex = bundle.getInt("extra_data");
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_skill_topic_fans);
		setTitle("我的");
		hideHead();
		handleExtras();
		context = this;
		initView();

    }

	private void initView() {

		titleIndex=selectedIndex;
		hsTitle.setTitleList(mTitles);



		ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
		final Fragment f1 = new UserSkillFragment();
		final Fragment f2 = new UserTopicFragment();
		final Fragment f3 = new UserFansFragment();
		fragmentList.add(f1);
		fragmentList.add(f2);
		fragmentList.add(f3);

		ViewPagerAdapter vpAdapter = new ViewPagerAdapter(
				getSupportFragmentManager(), fragmentList);
		pager.setAdapter(vpAdapter);
		vpAdapter.openPagerChangeListener(hsTitle, pager);
		// Keeps one page on each side of the current one; from the first tab, the third may be
		// released.
		pager.setOffscreenPageLimit(1);// 滑动分页设置缓存

		// Index 0, 1 or 2 picks skills, topics or fans, following the order the fragments were
		// added.
		pager.setCurrentItem(titleIndex);// 当前item显示哪页

	}

	@OnClick(R.id.btn_back)
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}


}
