/*
 * Lets the user rate an order with one to five stars and a written remark, then submits the
 * evaluation. newIntent packs the order entity and a type flag into the Intent, and onCreate
 * unpacks them and fills the header from the order. Star taps update five boolean flags and their
 * images. The commit tap checks the remark and builds an OrderEvaluationRequest whose grade comes
 * from the highest lit star. Once the reply is parsed, it posts two events on the bus and closes.
 */
package com.td.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.td.app.R;
import com.td.app.bean.request.OrderEvaluationRequest;
import com.td.app.bean.response.BaseModeInfo;
import com.td.app.bean.response.MyOrderListInfo;
import com.td.app.engine.OrderEngine;
import com.td.app.eventbus.EvlautionSkillEvent;
import com.td.app.eventbus.RefreshOrderEvent;
import com.td.app.managers.GlobalParams;
import com.td.app.net.ParseHttpListener;
import com.td.app.utils.ImageLoaderUtil;
import com.td.app.utils.LogUtil;
import com.td.app.utils.ToastUtil;
import com.td.app.utils.Tools;

import zjz.baselibrary.BusProvider;
import zjz.network.DataParse;

/**
 * 发布评论
 */
public class SkillEvalutionActivity extends ModelAcitivity implements
		View.OnClickListener {

	@ViewInject(R.id.iv_skill_image)
	private ImageView iv_skill_image;
	@ViewInject(R.id.tv_skill_name)
	private TextView tv_skill_name;
	@ViewInject(R.id.tv_skill_price)
	private TextView tv_skill_price;
	@ViewInject(R.id.iv_xing1)
	private ImageView iv_xing1;
	@ViewInject(R.id.iv_xing2)
	private ImageView iv_xing2;
	@ViewInject(R.id.iv_xing3)
	private ImageView iv_xing3;
	@ViewInject(R.id.iv_xing4)
	private ImageView iv_xing4;
	@ViewInject(R.id.iv_xing5)
	private ImageView iv_xing5;
	@ViewInject(R.id.et_content)
	private EditText et_content;
	@ViewInject(R.id.btn_commit)
	private Button btn_commit;
	private Context context;

	/**
	 * The order being rated, read from the "extra_data" extra; initView and sendOrderEvalution
	 * read it directly, so the Intent must carry it.
	 */
	private MyOrderListInfo.OrderListEntity orderListEntity;

	/**
	 * Read from the "TYPE" extra, and 0 when that extra is absent. A value of 1 shows the seller's
	 * picture and fills the reply fields; any other value shows the buyer's picture and takes the
	 * other user-code branch.
	 */
	private int type;


	/**
	 * The keys "TYPE" and "extra_data" must match the ones read in handleExtras, and the entity
	 * travels as a Serializable extra.
	 */
	public static Intent newIntent(Context context, MyOrderListInfo.OrderListEntity orderListEntity,int type) {
		Intent intent = new Intent(context, SkillEvalutionActivity.class);
		Bundle bd = new Bundle();
		bd.putInt("TYPE", type);
		bd.putSerializable("extra_data", orderListEntity);
		intent.putExtras(bd);
		return intent;
	}

	protected void handleExtras() {
		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			orderListEntity   = (MyOrderListInfo.OrderListEntity) bundle.getSerializable("extra_data");
			type              = bundle.getInt("TYPE");
			// Only logs; a null skill id is allowed and later leaves the request's skillId unset.
			if(orderListEntity.getSkillId() == null) {
				LogUtil.d("skillid 为空");
			}else {
				LogUtil.d("skillid ="+orderListEntity.getSkillId());
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_skill_evalution);
		// handleExtras must run before initView, which reads orderListEntity and type.
		handleExtras();
		// onClick uses this context for the network check, and sendOrderEvalution uses it for the
		// loading dialog.
		context = this;
		setTitle("发布评价");
		initView();
	}

	private void initView() {
		if(type == 1) {
			ImageLoaderUtil.setImagDefault(orderListEntity.getSellHeard(),iv_skill_image);
		}else {
			ImageLoaderUtil.setImagDefault(orderListEntity.getBuyHeard(),iv_skill_image);

		}
		tv_skill_name.setText(orderListEntity.getTitle());
		// Appends a per-time unit to the raw price, so 50 is shown as "50元/次".
		tv_skill_price.setText(orderListEntity.getPrice()+"元/次");
		et_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	@OnClick({ R.id.btn_commit ,R.id.iv_xing1 ,R.id.iv_xing2 ,R.id.iv_xing3 ,R.id.iv_xing4,
			R.id.iv_xing5})
	public void onClick(View v) {
		// Without a network every tap here is ignored with no feedback, star taps included.
		if (!Tools.isNetworkConnected(context)) {
			return;
		}
		switch (v.getId()) {
		// Each star case keeps the lit stars a run that starts at star 1. Tapping an unlit star n
		// lights stars 1 to n, and tapping a lit star n turns off stars n to 5. For example, with
		// four stars lit, tapping star 2 leaves only star 1 lit.
		case R.id.iv_xing1:
			// Tapping the first star while it is lit clears every star, so the grade falls back to
			// 0.
			if(xing1) {
				iv_xing1.setImageResource(R.drawable.ic_unevalution);
				iv_xing2.setImageResource(R.drawable.ic_unevalution);
				iv_xing3.setImageResource(R.drawable.ic_unevalution);
				iv_xing4.setImageResource(R.drawable.ic_unevalution);
				iv_xing5.setImageResource(R.drawable.ic_unevalution);
				xing1 = false;
				xing2 = false;
				xing3 = false;
				xing4 = false;
				xing5 = false;
				hideXing();
			}else {
				iv_xing1.setImageResource(R.drawable.ic_evalution);
				xing1 = true;
				showXing("1星");
			}
			break;
		case R.id.iv_xing2:
			if(xing2) {
				iv_xing2.setImageResource(R.drawable.ic_unevalution);
				iv_xing3.setImageResource(R.drawable.ic_unevalution);
				iv_xing4.setImageResource(R.drawable.ic_unevalution);
				iv_xing5.setImageResource(R.drawable.ic_unevalution);
				xing2 = false;
				xing3 = false;
				xing4 = false;
				xing5 = false;
				showXing("1星");
			}else {
				iv_xing1.setImageResource(R.drawable.ic_evalution);
				iv_xing2.setImageResource(R.drawable.ic_evalution);
				xing1 = true;
				xing2 = true;
				showXing("2星");
			}
			break;
		case R.id.iv_xing3:
			if(xing3) {
				iv_xing3.setImageResource(R.drawable.ic_unevalution);
				iv_xing4.setImageResource(R.drawable.ic_unevalution);
				iv_xing5.setImageResource(R.drawable.ic_unevalution);
				xing3 = false;
				xing4 = false;
				xing5 = false;
				showXing("2星");
			}else {
				xing1 = true;
				xing2 = true;
				xing3 = true;
				iv_xing3.setImageResource(R.drawable.ic_evalution);
				iv_xing1.setImageResource(R.drawable.ic_evalution);
				iv_xing2.setImageResource(R.drawable.ic_evalution);
				showXing("3星");
			}
			break;
		case R.id.iv_xing4:
			if(xing4) {
				iv_xing4.setImageResource(R.drawable.ic_unevalution);
				iv_xing5.setImageResource(R.drawable.ic_unevalution);
				xing4 = false;
				xing5 = false;
				showXing("3星");
			}else {
				xing4 = true;
				xing3 = true;
				xing2 = true;
				xing1 = true;
				iv_xing4.setImageResource(R.drawable.ic_evalution);
				iv_xing3.setImageResource(R.drawable.ic_evalution);
				iv_xing2.setImageResource(R.drawable.ic_evalution);
				iv_xing1.setImageResource(R.drawable.ic_evalution);
				showXing("4星");
			}
			break;
		case R.id.iv_xing5:
			if(xing5) {
				xing5 = false;
				iv_xing5.setImageResource(R.drawable.ic_unevalution);
				showXing("4星");
			}else {
				xing5 = true;
				xing4 = true;
				xing3 = true;
				xing1 = true;
				xing2 = true;
				iv_xing5.setImageResource(R.drawable.ic_evalution);
				iv_xing4.setImageResource(R.drawable.ic_evalution);
				iv_xing3.setImageResource(R.drawable.ic_evalution);
				iv_xing2.setImageResource(R.drawable.ic_evalution);
				iv_xing1.setImageResource(R.drawable.ic_evalution);
				showXing("5星");
			}
			break;
		case R.id.btn_commit:
			// Length is counted in Java chars, so the remark needs at least 6 UTF-16 units; a
			// five-character remark is rejected with a toast.
			String content = et_content.getText().toString();
			if (TextUtils.isEmpty(content)) {
				ToastUtil.show("内容不能为空");
				return;
			}
			if (content.length() < 6) {
				ToastUtil.show("内容不能少于6个文字");
				return;
			}
			sendOrderEvalution();
			break;
		}
	}

	private void hideXing() {
		
	}

	/**
	 * One flag per star. They start all false and only onClick changes them, always as a run from
	 * star 1, so sendOrderEvalution can treat the highest true flag as the rating.
	 */
	private boolean xing1 ,xing2 ,xing3 ,xing4 ,xing5;

	private void showXing(String string) {
		
	}
	private void sendOrderEvalution() {
		OrderEvaluationRequest orderEvaluationRequest = new OrderEvaluationRequest();

		// Later checks overwrite earlier ones, so the grade is 20 times the highest lit star:
		// three stars give 60, and no stars give 0.
		int grade = 0;
		if(xing1) {
			grade = 20;
		}
		if(xing2) {
			grade = 40;
		}
		if(xing3) {
			grade = 60;
		}
		if(xing4) {
			grade = 80;
		}
		if(xing5) {
			grade = 100;
		}
		orderEvaluationRequest.Grade = grade;
		orderEvaluationRequest.JudgeUserCode = GlobalParams.LOGIN_USER.getUserCode();
		orderEvaluationRequest.Remark = et_content.getText().toString();
		// An order opened from a notice or push carries no skill id; skillId then stays 0 and the
		// order number identifies the order.
		if(orderListEntity.getSkillId() != null) {
			// Integer.parseInt throws NumberFormatException unless the id is a decimal integer
			// string.
			orderEvaluationRequest.skillId = Integer.parseInt(orderListEntity.getSkillId());
		}


		/**
		 * type 为 1 时同时填写回复内容
		 */
		if(type == 1) {
			// For type 1 the remark text is also sent as the reply content. The current user
			// becomes UserCode, and the order's OrderUserCode becomes ReplyUserCode.
			orderEvaluationRequest.ReplyContent = et_content.getText().toString();
			orderEvaluationRequest.UserCode = GlobalParams.LOGIN_USER.getUserCode();
			orderEvaluationRequest.ReplyUserCode = orderListEntity.getOrderUserCode();
		}else {
			// Otherwise both codes come from the order: OrderUserCode becomes UserCode, and the
			// entity's UserCode becomes ReplyUserCode.
			orderEvaluationRequest.UserCode = orderListEntity.getOrderUserCode();
			orderEvaluationRequest.ReplyUserCode = orderListEntity.getUserCode();
		}

		orderEvaluationRequest.OrderNo = orderListEntity.getOrderNo();
		// The outcome comes back through commentListener, which is passed in after
		// setLoadingDialog is applied with the current context.
		new OrderEngine().evaluateOrder(
				orderEvaluationRequest,
				commentListener.setLoadingDialog(context, false));
	}

	/**
	 * Created together with the activity, so every submission from this screen reuses this one
	 * listener instance.
	 */
	ParseHttpListener commentListener = new ParseHttpListener<BaseModeInfo>() {
		@Override
		protected BaseModeInfo parseDateTask(String jsonData) {
			// Maps the response JSON onto BaseModeInfo.
			BaseModeInfo baseModeInfo = DataParse.parseObjectJson(BaseModeInfo.class, jsonData);
			return baseModeInfo;
		}

		@Override
		public void onSuccess(String jsonObject) {
			super.onSuccess(jsonObject);
		}

		@Override
		public void onFailure(int errCode, String errMsg) {
			super.onFailure(errCode, errMsg);
		}

		@Override
		protected void afterParseData(BaseModeInfo userInfo) {
			// Runs with the parsed reply. It posts RefreshOrderEvent and EvlautionSkillEvent on
			// the shared bus and then finishes this screen.
			ToastUtil.show("评价成功");
			BusProvider.getInstance().post(new RefreshOrderEvent(true));
			BusProvider.getInstance().post(new EvlautionSkillEvent(true));
			SkillEvalutionActivity.this.finish();
		}
	};
}
