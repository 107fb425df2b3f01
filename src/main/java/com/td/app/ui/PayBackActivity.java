/*
 * Lets the user request a refund for an order passed in the launch intent. onCreate reads the
 * order, shows its total and attaches a PickImageFragment created with size 3. The reason row
 * opens a bottom dialog with a wheel over a fixed reason list. Commit checks that a description
 * and a reason are present, compresses the picked images and sends them with the order data to
 * OrderEngine.payBack. A successful response posts RefreshOrderEvent(true) on the bus and closes
 * the screen.
 */
package com.td.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.td.app.R;
import com.td.app.bean.request.PayBackRequest;
import com.td.app.bean.response.BaseModeInfo;
import com.td.app.bean.response.MyOrderListInfo;
import com.td.app.engine.OrderEngine;
import com.td.app.eventbus.RefreshOrderEvent;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.fragment.PickImageFragment;
import com.td.app.ui.widget.BottomDialog;
import com.td.app.utils.LogUtil;
import com.td.app.utils.PromptManager;
import com.td.app.utils.ToastUtil;
import com.td.app.utils.Tools;
import com.wheelview.LoopView;
import com.wheelview.OnItemSelectedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zjz.baselibrary.BusProvider;
import zjz.network.DataParse;

/**
 * 
 * 申请退款界面
 * 
 */
public class PayBackActivity extends ModelAcitivity implements View.OnClickListener {

	/**
	 * Bundle key shared by getIntent and handleExtras for the serialized order.
	 */
	private final static String ARGUMENT_KEY_ID = "argument_key_id";

	public static final int RCODE_PICK_PICTURE = 700;

	@ViewInject(R.id.tv_money)
	public TextView tv_money;

	@ViewInject(R.id.tv_reason)
	public TextView tv_reason;

	@ViewInject(R.id.btn_commit)
	public Button btn_commit;

	@ViewInject(R.id.rl_payback_reason)
	public RelativeLayout rl_payback_reason;
	@ViewInject(R.id.et_desc)
	public EditText et_desc;

	private Context context;

	private MyOrderListInfo.OrderListEntity orderListEntity;

	/**
	 * 退款原因列表
	 */
	private List<String> reasonList;

	/**
	 * Index into reasonList of the wheel's current position. It starts at 2 the first time the
	 * list is built.
	 */
	private int reasonIndex;

	/**
	 * 选择图片视图
	 */
	private PickImageFragment pickImageFragment;

	/**
	 * Refund response handler; the progress dialog opened at commit is closed on both success and
	 * failure.
	 */
	ParseHttpListener<BaseModeInfo> orderListenr = new ParseHttpListener<BaseModeInfo>() {

		@Override
		protected BaseModeInfo parseDateTask(final String jsonData) {
			BaseModeInfo baseModeInfo = DataParse.parseObjectJson(
							BaseModeInfo.class, jsonData);
			return baseModeInfo;
		}

		@Override
		public void onSuccess(String jsonObject) {
			super.onSuccess(jsonObject);
			PromptManager.closeProgressDialog();
		}

		@Override
		public void onFailure(int errCode, String errMsg) {
			super.onFailure(errCode, errMsg);
			PromptManager.closeProgressDialog();
		}

		@Override
		protected void afterParseData(BaseModeInfo userInfo) {
			ToastUtil.show("退款申请成功");
			// 通知刷新订单数据
			BusProvider.getInstance().post(new RefreshOrderEvent(true));
			finish();
		}
	};

	public static Intent getIntent(Context context,
									MyOrderListInfo.OrderListEntity orderListEntity) {
		Intent intent = new Intent(context, PayBackActivity.class);
		final Bundle localBundle = new Bundle();
		localBundle.putSerializable(ARGUMENT_KEY_ID, orderListEntity);
		intent.putExtras(localBundle);
		return intent;
	}

	/**
	 * Without extras orderListEntity stays null, and initVieW then fails on it.
	 */
	protected void handleExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			orderListEntity = (MyOrderListInfo.OrderListEntity) extras
							.getSerializable(ARGUMENT_KEY_ID);
			LogUtil.d("title" + orderListEntity.getTitle());
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_payback);
		setTitle("申请退款");
		// The order must be read before initVieW formats its total.
		handleExtras();
		context = this;
		initVieW();

		// The fragment fills the image_pick container and later supplies the compressed files at
		// commit.
		pickImageFragment = PickImageFragment.getFragmentBySize(3);
		replaceViewToFragment(R.id.image_pick, pickImageFragment);
	}

	private void initVieW() {
		String totalPrice = Tools.formatCommaAnd2Point(orderListEntity
				.getTotalPrice());
		tv_money.setText(totalPrice + "元");
	}

	@Override
	@OnClick({ R.id.btn_commit, R.id.rl_payback_reason })
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.btn_commit:
			// The description is checked first, then the reason; the reason check compares against
			// the prompt text tv_reason shows until a reason is picked.
			if (TextUtils.isEmpty(et_desc.getText().toString())) {
				ToastUtil.show("请填写退款说明");
			} else if (tv_reason.getText().toString()
					.equals("请选择退款原因")) {
				ToastUtil.show("请选择退款原因");
			} else {
				PromptManager.showProgressDialog(context, null);
				// Compression runs asynchronously, and the request is built only in onSuccess, so
				// the reason and description are read when compression finishes, not when the
				// button was tapped.
				pickImageFragment
						.getCompressImage(new PickImageFragment.ICompressCallbck() {

							@Override
							public void onSuccess(List<File> compressFileList) {
								PayBackRequest request = new PayBackRequest();
								request.imageFile = compressFileList;
								request.OrderNo = orderListEntity.getOrderNo();
								// The refund amount is the whole order total parsed from its
								// string; a value that is not numeric throws.
								request.Price = Double
										.parseDouble(orderListEntity
												.getTotalPrice());
								// RefundType is always "1"; the chosen reason travels as text in
								// RefundTypeName.
								request.RefundType = "1";
								request.RefundTypeName = tv_reason.getText()
										.toString();
								request.Remark = et_desc.getText().toString();
								request.SkillOrderId = orderListEntity
										.getSkillOrderId();
								OrderEngine engine = new OrderEngine();
								engine.payBack(request, orderListenr);
							}

							@Override
							public void onFailure(String errorMsg) {
								PromptManager.closeProgressDialog();
							}
						});

			}

			break;
		case R.id.rl_payback_reason:
			pickPayBackReason();
			break;
		default:
			break;
		}

	}

	private void pickPayBackReason() {
		// The reason list is built once and reused. reasonIndex is kept across openings, so the
		// wheel reopens at the last scrolled position.
		if (reasonList == null) {
			reasonList = new ArrayList<String>();
			reasonList.add("物流太慢");
			reasonList.add("服务态度问题");
			reasonList.add("质量问题");
			reasonList.add("我不想买了");
			reasonList.add("其他");
			reasonIndex = 2;
		}

		final BottomDialog dialog = new BottomDialog(this);
		View reasonView = View.inflate(this, R.layout.dialog_pay_back_reason, null);
		reasonView.findViewById(R.id.tv_finish).setOnClickListener(
				new android.view.View.OnClickListener() {
					public void onClick(View v) {
						// Only the finish button writes the reason. Cancel leaves tv_reason
						// unchanged, but any scrolling has already updated reasonIndex.
						tv_reason.setText(
								reasonList.get(reasonIndex));
						dialog.dismiss();
					}
				});

		reasonView.findViewById(R.id.tv_cancel).setOnClickListener(
				new android.view.View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

		LoopView loopView1 = (LoopView) reasonView
				.findViewById(R.id.loop_duration);
		// The wheel stops at its ends instead of wrapping, so the index stays within 0 to 4 for
		// the five reasons.
		loopView1.setNotLoop();
		// Reopens at the stored index; the first time that is 2, the third reason.
		loopView1.setInitPosition(reasonIndex);

		// 记录选中的原因
		loopView1.setListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				Log.d("debug", "Item " + reasonList.get(index));
				reasonIndex = index;
			}
		});
		loopView1.setViewPadding(600, 40, 600, 40);
		loopView1.setTextSize(18);
		// 设置原始数据
		loopView1.setItems(reasonList);
		dialog.builder(reasonView);
		dialog.setCancelable(true);
		dialog.show();
	}

}
