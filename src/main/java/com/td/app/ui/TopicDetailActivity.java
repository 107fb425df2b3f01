/*
 * Displays one topic and its discussion in a single ListView whose rows are mixed objects in
 * mDatas: the topic, its images, a section title, then each top-level reply followed by its child
 * replies. The detail request built from the intent extras is sent from onCreate, and its response
 * rebuilds the rows. The list's auto-load callback fetches further reply pages and appends them. A
 * floating menu toggles collect and like, and a bottom input box posts replies to the owner or to
 * a reply picked from a bus event, after which the whole page reloads.
 */
package com.td.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.otto.Subscribe;
import com.peltaria.listenter.AutoLoadListener;
import com.td.app.R;
import com.td.app.app.ExtendAppliction;
import com.td.app.bean.DetailTitleBean;
import com.td.app.bean.request.ShareRequest;
import com.td.app.bean.request.SkillCollectRequest;
import com.td.app.bean.request.TopicDetailRequest;
import com.td.app.bean.request.TopicRevertItem;
import com.td.app.bean.request.TopicRevertListRequest;
import com.td.app.bean.request.TopicRevertRequest;
import com.td.app.bean.request.TopiceClickGreateRequest;
import com.td.app.bean.response.ChildRevertBean;
import com.td.app.bean.response.MoreTopicRevertBean;
import com.td.app.bean.response.OtherSkillListEntity;
import com.td.app.bean.response.TopicDetailInfo;
import com.td.app.bean.response.TopicImageBean;
import com.td.app.engine.SkillEngine;
import com.td.app.engine.TopicEngine;
import com.td.app.eventbus.TopicReplyEvent;
import com.td.app.managers.GlobalParams;
import com.td.app.net.BasicHttpListener;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.itemview.DetailTileItemView;
import com.td.app.ui.itemview.OtherSkillItemView;
import com.td.app.ui.itemview.TopicChildRevertItemView;
import com.td.app.ui.itemview.TopicContentView;
import com.td.app.ui.itemview.TopicImageItemView;
import com.td.app.ui.itemview.TopicRevertItemView;
import com.td.app.ui.widget.FloatingDetailMenu;
import com.td.app.utils.LogUtil;
import com.td.app.utils.ShareManager;
import com.td.app.utils.Tools;
import com.td.app.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import zjz.baselibrary.BusProvider;
import zjz.baselibrary.adpter.adapter.DKBaseAdapter;
import zjz.network.DataParse;

public class TopicDetailActivity extends Model2Acitivity implements View.OnClickListener {

    private static final String ARGUMENT_KEY_ID = "argument_key_id";
    private static final String ARGUMENT_KEY_SHOWCOMDEND = "argument_key_showcommend";
    public static final int MENU_LIKE = 0;
    public static final int MENU_COMMEND = 1;
    public static final int MENU_SHARE = 2;
    public static final int MENU_REPLY = 3;
    @ViewInject(R.id.lv_skill_detail)
    private ListView mListView;
    @ViewInject(R.id.floating_action_view)
    private FloatingDetailMenu mFloatingActionMenu;
    @ViewInject(R.id.rl_send_comment)
    private View mCommentView;//评论视图
    @ViewInject(R.id.btn_send)
    private View btnSendComment;//发送评论
    @ViewInject(R.id.et_topic_comment)
    private EditText etComment;//评论内容

    private TopicDetailInfo topicDetailInfo;
    private TopicDetailRequest detailRequest;
    private TopicRevertRequest revertRequest;
    private TextView tvLike;
    private TextView tvComment;
    private boolean isShowCommend;
    private boolean isCollect;
    private boolean isLike;
    private View menuView;
    /**
     * Row source for mAdapter, rebuilt by updateViewData in the order topic, images, title bean,
     * then each TopicRevertItem followed by its ChildRevertBean rows; load-more appends to the
     * end.
     */
    private List mDatas = new ArrayList<>();
    private DKBaseAdapter mAdapter;
    private Context context;
    private TopicRevertListRequest topicRevertListRequest;
    /**
     * True while a reply page request is in flight, so repeated auto-load callbacks don't start
     * overlapping requests; cleared on a parsed response or on failure.
     */
    private boolean isLoadingMore;
    /**
     * Run by the AutoLoadListener attached to the list in initView; it starts a page request only
     * when none is pending and hasMoreTopicRevert says more replies exist.
     */
    AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
        @Override
        public void execute() {
            if (!isLoadingMore) {
                if (hasMoreTopicRevert) {
                    isLoadingMore = true;
                    loadMoreTopicRevert();
                }
            }
        }
    };
    /**
     * Becomes true only in updateViewData when the first batch held at least five top-level
     * replies, and false once a page response finds the server's reply count already listed.
     */
    private boolean hasMoreTopicRevert = false;
    ParseHttpListener<MoreTopicRevertBean> moreRevertListener = new ParseHttpListener<MoreTopicRevertBean>() {
        @Override
        protected MoreTopicRevertBean parseDateTask(String jsonData) {
            MoreTopicRevertBean detailInfo = DataParse.parseObjectJson(MoreTopicRevertBean.class, jsonData);
            return detailInfo;
        }

        @Override
        protected void afterParseData(MoreTopicRevertBean data) {
            if (data != null) {
                isLoadingMore = false;
                int topicRevertCount = 0;
                // Counts the top-level reply rows already listed; child rows are not counted.
                for (Object dataItem :
                        mDatas) {
                    if (dataItem instanceof TopicRevertItem) {
                        ++topicRevertCount;
                    }
                }
                // Once the listed count reaches the server's total, paging stops and this page's
                // rows are not added. Example: with a total of 12 and 10 listed, the page is
                // appended; with 12 listed, the next page request ends paging here.
                if (topicRevertCount >= data.getRevertCount()) {
                    hasMoreTopicRevert = false;
                } else {
                    for (TopicRevertItem revertItem :
                            data.getRevertList()) {
                        mDatas.add(revertItem);
                        if (revertItem.getChildRevertList() != null) {
                            for (ChildRevertBean childRevertBean :
                                    revertItem.getChildRevertList()) {
                                // Each child gets a link to its parent reply and its row is placed
                                // right after that parent.
                                childRevertBean.setParentRevert(revertItem);
                                mDatas.add(childRevertBean);
                            }
                        }
                    }

                    // The header shows the server's total, while updateViewData shows the size of
                    // the first batch; titleBean is the object already in mDatas, so notifying the
                    // adapter redraws it.
                    titleBean.setTitleText("讨论区 (" + data.getRevertCount() + ")");
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            // Clearing the flag lets the next scroll retry, and stepping pageNo back makes that
            // retry ask for the page that failed.
            super.onFailure(errCode, errMsg);
            isLoadingMore = false;
            if (topicRevertListRequest != null) { // null when a reply reset paging meanwhile
                --topicRevertListRequest.pageNo;
            }
        }

    };
    /**
     * Receives the topic detail: stores it, hands it to the image item view (created before any
     * detail existed), then rebuilds all rows.
     */
    ParseHttpListener<TopicDetailInfo> skillListListener = new ParseHttpListener<TopicDetailInfo>() {
        @Override
        protected TopicDetailInfo parseDateTask(String jsonData) {
            TopicDetailInfo detailInfo = DataParse.parseObjectJson(TopicDetailInfo.class, jsonData);
            return detailInfo;
        }

        @Override
        protected void afterParseData(TopicDetailInfo data) {
            topicDetailInfo = data;
            topicImageItemView.setTopicDetailInfo(topicDetailInfo);
            updateViewData(data);
        }
    };
    /**
     * Kept as a field because its detail can only be supplied after the first response arrives.
     */
    TopicImageItemView topicImageItemView;
    /**
     * One instance shared by both listeners, so changing its text and notifying the adapter
     * updates the header row in place.
     */
    DetailTitleBean titleBean = new DetailTitleBean();


    /**
     * Without the show-comment extra, handleExtras reads false and the reply box stays closed.
     */
    public static Intent getIntent(Context context, String id) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra(ARGUMENT_KEY_ID, id);
        return intent;
    }


    /**
     * Passing true opens the reply-to-owner box once, right after the detail first loads.
     */
    public static Intent getIntent(Context context, String id, boolean isCommend) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra(ARGUMENT_KEY_SHOWCOMDEND, isCommend);
        intent.putExtra(ARGUMENT_KEY_ID, id);
        return intent;
    }


    /**
     * Must have run before onCreate reaches initDatas, which sends detailRequest; the user code is
     * added only when a user is logged in.
     */
    @Override
    protected void handleExtras(Bundle extras) {
        detailRequest = new TopicDetailRequest();
        if (UIUtils.hasLogin())
            detailRequest.userCode = GlobalParams.LOGIN_USER.getUserCode();
        detailRequest.topicId = extras.getString(ARGUMENT_KEY_ID);
        isShowCommend = extras.getBoolean(ARGUMENT_KEY_SHOWCOMDEND);
    }


    /**
     * initView comes after setContentView so the layout's views exist, and before initDatas,
     * because the detail response writes into the adapter and menu labels that initView creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_topic_detail);
        setContentView(R.layout.activity_skill_detail);
        context = this;
        initView();
        initDatas();
        //清除通知
        Tools.clearAllNotify(context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Mapping each row class to its own item view lets mDatas mix topic, image, title and reply
     * rows in one list.
     */
    private void initView() {
        TextView tvShare = getRightButton();
        tvShare.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                R.drawable.ic_skill_share), null, null, null);
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share taps are ignored until the detail response has arrived.
                if (topicDetailInfo == null) {
                    return;
                }
                ShareRequest request = new ShareRequest();
                request.sourceId = topicDetailInfo.getSkillId();
                request.contentType = "1";
                ShareManager.getShareList(context, request);
            }
        });
        btnSendComment.setOnClickListener(this);
        mFloatingActionMenu.attachToListView(mListView);
        BusProvider.getInstance().register(this);
        initFloatMenu();
        mAdapter = new DKBaseAdapter(this, mDatas);
        mAdapter.buildMultiItemView(TopicDetailInfo.class, new TopicContentView());
        // topicDetailInfo is still null here; skillListListener supplies the real detail later.
        topicImageItemView = new TopicImageItemView(topicDetailInfo);
        mAdapter.buildMultiItemView(TopicImageBean.class, topicImageItemView);
        mAdapter.buildMultiItemView(DetailTitleBean.class, new DetailTileItemView());
        mAdapter.buildMultiItemView(OtherSkillListEntity.class, new OtherSkillItemView());
        mAdapter.buildMultiItemView(TopicRevertItem.class, new TopicRevertItemView());
        mAdapter.buildMultiItemView(ChildRevertBean.class, new TopicChildRevertItemView());
        mListView.setAdapter(mAdapter);
        // This scroll listener drives callBack, which is how further reply pages get requested.
        AutoLoadListener autoLoadListener=new AutoLoadListener(callBack,null);
        mListView.setOnScrollListener(autoLoadListener);

        // Hides the layout's own back and share buttons; the title-bar right button set up above
        // handles sharing.
        findViewById(R.id.btn_detail_back).setVisibility(View.GONE);
        findViewById(R.id.btn_detail_share).setVisibility(View.GONE);
    }

    /**
     * Also rerun after a successful reply, reloading the whole page with the same request;
     * location is attached only when the application holds a non-null location.
     */
    private void initDatas() {
        BDLocation bdLocation = ExtendAppliction.getInstance().bdLocation;
        if (bdLocation != null) {
            detailRequest.lat = Double.toString(bdLocation.getLatitude());
            detailRequest.lng = Double.toString(bdLocation.getLongitude());
        }
        TopicEngine.getTopicDetail(detailRequest, skillListListener);
    }

    /**
     * Page 1 arrives with the detail response, so the first call asks for page 2 and later calls
     * step up by one. Example: page 2, then 3; if page 3 fails, the next call asks for 3 again.
     */
    private void loadMoreTopicRevert() {
        if (topicRevertListRequest == null) {
            topicRevertListRequest = new TopicRevertListRequest();
            topicRevertListRequest.topicId = detailRequest.topicId;
            topicRevertListRequest.pageNo = 2;
        } else {
            ++topicRevertListRequest.pageNo;
        }
        TopicEngine.getTopicRevertList(topicRevertListRequest, moreRevertListener);

    }

    /**
     * Sets the menu counters and icons from the response, then rebuilds mDatas from scratch.
     */
    private void updateViewData(TopicDetailInfo data) {
        tvLike.setText(topicDetailInfo.getCollectCount());
        tvComment.setText(topicDetailInfo.getClickCount() + "");
        if (data.getCollect() == 1) {
            isCollect = true;
            tvLike.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_skill_favorited), null, null,
                    null);
        }
        if (data.getIsClick() == 1) {
            isLike = true;
            tvComment.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_topic_liked), null, null,
                    null);
        } else {
            isLike = false;
            tvComment.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_topic_content), null, null,
                    null);
        }
        // Clearing first keeps a reload, such as after a reply, from duplicating rows.
        mDatas.clear();
        mDatas.add(data);
        List<TopicImageBean> imgeList = data.getImgList();
        // getImgList must not be null since size() is called on it directly; an empty list flags
        // nothing as last.
        if (imgeList.size() != 0)
            imgeList.get(imgeList.size() - 1).setIsLastIndex(true);
        mDatas.addAll(imgeList);
        titleBean.setTitleText("讨论区 (" + (data.getRevertList() == null ? 0 : data.getRevertList().size()) + ")");
        mDatas.add(titleBean);
        int topicRevertCount = 0;
        if (data.getRevertList() != null) {
            for (TopicRevertItem revertItem :
                    data.getRevertList()) {
                mDatas.add(revertItem);
                ++topicRevertCount;
                if (revertItem.getChildRevertList() != null) {
                    for (ChildRevertBean childRevertBean :
                            revertItem.getChildRevertList()) {
                        childRevertBean.setParentRevert(revertItem);
                        mDatas.add(childRevertBean);
                    }
                }
            }
        }
        // Five or more top-level replies in the first batch turn load-more on; children are not
        // counted. Example: 5 replies carrying 8 children count as 5, so paging turns on; 4
        // replies leave the flag unchanged.
        if (topicRevertCount >= 5) {
            hasMoreTopicRevert = true;
        }
        mAdapter.notifyDataSetChanged();
        // Cleared after use so reloads after replying don't reopen the box.
        if (isShowCommend) {
            replyLandlord();
            isShowCommend = false;
        }
    }

    /**
     * Inflates the bottom menu into the floating view; the label in tvLike shows and toggles the
     * collect count, the one in tvComment shows and toggles the like count, and the order button
     * is relabelled as reply-to-owner.
     */
    private void initFloatMenu() {
        //添加底部的回复布局
        menuView = View.inflate(this, R.layout.layout_skill_menu, null);
        TextView tvMore = (TextView) menuView.findViewById(R.id.menu_order);
        tvMore.setText(R.string.reply_owner);
        mFloatingActionMenu.addCustomView(menuView);
        tvLike = (TextView) menuView.findViewById(R.id.tv_like);
        tvComment = (TextView) menuView.findViewById(R.id.tv_content);
        tvComment.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_topic_content), null, null,
                null);
        tvMore.setOnClickListener(this);
        tvLike.setOnClickListener(this);
        tvComment.setOnClickListener(this);
    }

    /**
     * Collect and like act optimistically: the local flag flips, the shown number is parsed from
     * the label and moved by one, the icon swaps, and a request goes out with no listener, so its
     * result is not shown. Each branch proceeds only when iStartLoginActivity returns false and
     * the detail has loaded.
     */
    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        switch (viewID) {
            case R.id.tv_like:
            case R.id.menu_like: {
                if (!UIUtils.iStartLoginActivity(this)) {
                    if (topicDetailInfo != null) {
                        LogUtil.d("tag", "shoucang ");
                        if (isCollect) {
                            LogUtil.d("tag", "cancel ");
                            isCollect = false;
                            // The label must hold a plain integer or parseInt throws; example: "7"
                            // becomes "6" on un-collecting.
                            tvLike.setText((Integer.parseInt(tvLike.getText().toString()) - 1) + "");
                            tvLike.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                                            R.drawable.ic_skill_un_favorited), null, null,
                                    null);
                        } else {
                            LogUtil.d("tag", "collect ");
                            isCollect = true;
                            tvLike.setText((Integer.parseInt(tvLike.getText().toString()) + 1) + "");
                            tvLike.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                                            R.drawable.ic_skill_favorited), null, null,
                                    null);
                        }
                        addCollect();
                    }
                }
            }
            break;
            case R.id.menu_content:
            case R.id.tv_content: {
                if (!UIUtils.iStartLoginActivity(this)) {
                    if (topicDetailInfo != null) {
                        if (isLike) {
                            isLike = false;
                            tvComment.setText((Integer.parseInt(tvComment.getText().toString()) - 1) + "");
                            tvComment.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_topic_content), null, null,
                                    null);
                        } else {
                            isLike = true;
                            tvComment.setText((Integer.parseInt(tvComment.getText().toString()) + 1) + "");
                            tvComment.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_topic_liked), null, null,
                                    null);
                        }
                        addLike();
                    }
                }
            }
            break;
            case R.id.menu_order: {
                if (!UIUtils.iStartLoginActivity(this)) {
                    if (topicDetailInfo != null) {
                        replyLandlord();

                    }
                }
            }
            break;

            case R.id.btn_send:
                // A reply row opens the box without a login gate, so sending checks for a user.
                if (topicDetailInfo != null && !UIUtils.iStartLoginActivity(this)) {
                    // topicRevert reads the text before it is cleared, so this order matters; an
                    // empty box sends nothing but still closes.
                    if (!TextUtils.isEmpty(etComment.getText())) {
                        topicRevert();
                        etComment.getText().clear();
                    }
                    hideReply();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Targets the topic owner with parentId 0, using a fresh request so any earlier reply target
     * is dropped; needs topicDetailInfo to be loaded.
     */
    private void replyLandlord() {
        etComment.getText().clear();
        etComment.setHint("回复楼主:");
        revertRequest = new TopicRevertRequest();
        revertRequest.answerCode = topicDetailInfo.getUserId();
        revertRequest.parentId = 0;
        showReply();
    }

    /**
     * While the reply box is visible, back closes it instead of leaving the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && mCommentView.getVisibility() == View.VISIBLE) {
            hideReply();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Swaps the bottom menu for the input box and focuses it; toggleSoftInput flips the keyboard
     * state rather than forcing it open.
     */
    private void showReply() {
        menuView.setVisibility(View.GONE);
        mCommentView.setVisibility(View.VISIBLE);
        etComment.requestFocus();
        // 显示键盘
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Restores the menu and hides the keyboard through the input's window token.
     */
    private void hideReply() {
        menuView.setVisibility(View.VISIBLE);
        mCommentView.setVisibility(View.GONE);
        // 隐藏键盘
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                etComment.getWindowToken(), 0);
    }

    /**
     * 话题回复
     */
    private void topicRevert() {
        // Reuses the target set by replyLandlord or replyRevert, which stays in place for later
        // sends; a new request without target fields is made only when none was set.
        if (revertRequest == null) {
            revertRequest = new TopicRevertRequest();
        }
        revertRequest.topicId = topicDetailInfo.getSkillId();
        revertRequest.userCode = GlobalParams.LOGIN_USER.getUserCode();
        revertRequest.revertContent = etComment.getText().toString();
        TopicEngine.revertTopic(revertRequest, new BasicHttpListener() {

            @Override
            public void onSuccess(String result) {
                topicRevertListRequest = null; // paging restarts from page 2
                // The reply is not inserted locally; reloading the detail rebuilds the list from
                // the server.
                initDatas();
            }
        });
    }

    /**
     * 话题收藏
     */
    private void addCollect() {
        // The same request is sent for collecting and un-collecting; it carries no new state.
        SkillCollectRequest collectRequest = new SkillCollectRequest();
        collectRequest.collectId = topicDetailInfo.getSkillId();
        collectRequest.type = SkillCollectRequest.TYPE_TOPIC;
        collectRequest.userCode = GlobalParams.LOGIN_USER.getUserCode();
        SkillEngine.setSkillCollection(collectRequest, null);
    }

    /**
     * 点赞
     */
    private void addLike() {
        // As with collect, sent the same way in both directions, with no response handling.
        TopiceClickGreateRequest greateRequest = new TopiceClickGreateRequest();
        greateRequest.type = "2";
        greateRequest.clickId = topicDetailInfo.getSkillId();
        greateRequest.userCode = GlobalParams.LOGIN_USER.getUserCode();
        TopicEngine.clickGreate(greateRequest, null);
    }


    /**
     * Otto delivers TopicReplyEvent here while the activity is registered, from initView until
     * onDestroy. The box opens for the tapped reply, keeping any existing request and replacing
     * its answer code and parent id; example: replying to a reply with id 42 sets parentId 42.
     */
    @Subscribe
    public void replyRevert(TopicReplyEvent event) {
        if (event != null) {
            showReply();
            TopicRevertItem revertItem = event.revertItem;
            etComment.getText().clear();
            etComment.setHint("回复" + revertItem.getUserName() + ":");
            if (revertRequest == null) {
                revertRequest = new TopicRevertRequest();
            }
            revertRequest.answerCode = revertItem.getUserCode();
            revertRequest.parentId = revertItem.getRevertId();
        }

    }

}
