/*
 * Shows the seller's view of one order and lets the seller act on it according to its status.
 * getIntent packs a list entity into the intent, and onCreate reads it back in handleExtras before
 * it requests the full detail in initData. When exactly one detail row arrives,
 * orderDetailListener copies the status into the entity and calls updateView. updateView builds
 * the floating menu first and then initOrderStatus, which wires btn_right to start service, finish
 * service with photos, or confirm a refund. Each of those actions reports through orderListenr,
 * which shows the stored result text, posts a refresh event and closes the screen.
 */
package com.td.app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnykov.fab.ObservableScrollView;
import com.squareup.otto.Subscribe;
import com.td.app.R;
import com.td.app.app.ExtendAppliction;
import com.td.app.bean.request.ConfirmPayBackRequest;
import com.td.app.bean.request.OrderDetailRequest;
import com.td.app.bean.request.OrderEndServiceRequest;
import com.td.app.bean.request.OrderStartServiceRequest;
import com.td.app.bean.response.BaseModeInfo;
import com.td.app.bean.response.MyOrderListInfo;
import com.td.app.bean.response.OrderDetailInfo;
import com.td.app.engine.OrderEngine;
import com.td.app.engine.PayEngine;
import com.td.app.eventbus.EvlautionSkillEvent;
import com.td.app.eventbus.RefreshOrderEvent;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.base.widget.LinearLayout;
import com.td.app.ui.fragment.PickImageFragment;
import com.td.app.ui.widget.CircleImageView;
import com.td.app.ui.widget.FloatingDetailMenu;
import com.td.app.ui.widget.MyActionSheetDialog;
import com.td.app.ui.widget.PayStateProgressView;
import com.td.app.utils.ImageLoaderUtil;
import com.td.app.utils.LogUtil;
import com.td.app.utils.OrderUtils;
import com.td.app.utils.PromptManager;
import com.td.app.utils.ToastUtil;
import com.td.app.utils.Tools;

import java.io.File;
import java.util.List;

import zjz.baselibrary.BusProvider;
import zjz.network.DataParse;

public class OrderDetailSellActivity extends ModelAcitivity implements View.OnClickListener {

	/**
	 * Key for the serialized list entity; getIntent writes it and handleExtras reads it back.
	 */
	private static final String ARGUMENT_KEY_ID = "argument_key_id";

	private Context context;

	private OrderEngine orderEngine;

	/**
	 * Stays null until orderDetailListener receives exactly one row; the status-4 branch of
	 * initOrderStatus reads its date, so initOrderStatus is only reached through updateView.
	 */
	private OrderDetailInfo.OrderDetail orderDetailInfo;

	/**
	 * Set only when the extras carry a non-empty contact phone, so the call button's null check
	 * also covers the empty case.
	 */
	private String phone;

	@ViewInject(R.id.floating_action_view)
	private FloatingDetailMenu mFloatingActionMenu;

	@ViewInject(R.id.he_layout)
	private RelativeLayout he_layout;

	@ViewInject(R.id.iv_header)
	private CircleImageView iv_header;

	@ViewInject(R.id.tv_location)
	private TextView tv_location;

	@ViewInject(R.id.tv_order_title)
	private TextView tv_order_title;

	@ViewInject(R.id.order_title)
	private TextView order_title;//商品名称信息

	@ViewInject(R.id.tv_order_no)
	private TextView tv_order_no;//订单号

	@ViewInject(R.id.tv_contactor)
	private TextView tv_contactor;

	@ViewInject(R.id.tv_phone)
	private TextView tv_phone;

	@ViewInject(R.id.tv_address)
	private TextView tv_address;

	@ViewInject(R.id.tv_servicer_time)
	private TextView tv_servicer_time;

	@ViewInject(R.id.tv_status_desc)
	private TextView tv_status_desc;

	@ViewInject(R.id.layout_four_status)
	private LinearLayout layout_four_status;

	@ViewInject(R.id.tv_status)
	private TextView tv_status;

	@ViewInject(R.id.tv_price_number)
	private TextView tv_price_number;
	@ViewInject(R.id.tv_total_price)
	private TextView tv_total_price;
	@ViewInject(R.id.iv_order_status)
	private ImageView iv_order_status;

	@ViewInject(R.id.ll_add_picture)
	private LinearLayout ll_add_picture;

	@ViewInject(R.id.sv_action_base)
	private ObservableScrollView svContent;

	/**
	 * Parsed from the entity's status string in handleExtras, then replaced by the server value in
	 * updateView; initOrderStatus switches on it.
	 */
	private int orderStatus;
	private PayStateProgressView stateProgressView;

	/**
	 * Its status and status name are overwritten from the server detail, so the status text and
	 * colour in initOrderStatus use fresh values.
	 */
	private MyOrderListInfo.OrderListEntity orderListEntity;
	private LinearLayout ll_leave_message;
	private LinearLayout ll_call;

	/**
	 * Assigned in initFloatMenu, which must run before initOrderStatus; only statuses 1, 4 and 11
	 * give it a click handler.
	 */
	private TextView btn_right;

	/**
	 * The entity is stored with putSerializable, so it travels as a copy and is read back under
	 * ARGUMENT_KEY_ID.
	 */
	public static Intent getIntent(Context context, MyOrderListInfo.OrderListEntity entity) {
		Intent intent = new Intent(context, OrderDetailSellActivity.class);
		Bundle localBundle = new Bundle();
		localBundle.putSerializable(ARGUMENT_KEY_ID, entity);
		intent.putExtras(localBundle);
		return intent;
	}

	protected void handleExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null){
			orderListEntity = (MyOrderListInfo.OrderListEntity) (extras.getSerializable(ARGUMENT_KEY_ID));
			// Integer.parseInt throws NumberFormatException if the status string is not a plain
			// integer.
			orderStatus = Integer.parseInt(orderListEntity.getOrderSatus());
			if (!TextUtils.isEmpty(orderListEntity.getTitle())) {
				setTitle(orderListEntity.getTitle());
			}
			if (!TextUtils.isEmpty(orderListEntity.getContactPhone())) {
				phone = orderListEntity.getContactPhone();
			}
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_order_detail_sell);
		// Must come before initView and initData, because both read orderListEntity.
		handleExtras();
		context = this;
		initView();
		initData();

		// The images this fragment compresses are the ones sent with the end-service request in
		// status 4.
		pickImageFragment = PickImageFragment.getFragmentBySize(3);
		replaceViewToFragment(R.id.image_pick,pickImageFragment);

		ExtendAppliction.getInstance().addActivity(this);
		// Registration lets close receive EvlautionSkillEvent; onDestroy unregisters to match.
		BusProvider.getInstance().register(this);
		Tools.clearAllNotify(context);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BusProvider.getInstance().unregister(this);
	}

	/**
	 * Message that orderListenr toasts after a successful action. Each button sets it before
	 * sending its request, and it is cleared after the toast so the text is never shown twice.
	 */
	private String result;
	private void initView() {
		LogUtil.d("orderListEntity.getTitle()"+orderListEntity.getTitle());
		tv_order_title.setText(orderListEntity.getTitle());
		mFloatingActionMenu.attachToScrollView(svContent);

		mFloatingActionMenu.attachToScrollView(svContent);

		View contentLayout=findViewById(R.id.layout_four_status);
		// Wraps the four-step status layout; setSatesIndex later selects the highlighted step.
		stateProgressView=new PayStateProgressView(contentLayout);
	}

	private PickImageFragment pickImageFragment;
	private void showMessageInput(){
		// Opens the chat screen keyed by the skill id and the buyer's user code.
		startActivity(SkillChatActivity.getIntent(OrderDetailSellActivity.this,
				orderListEntity.getSkillId(), orderListEntity.getOrderUserCode()));
	}

	// 根据订单状态设置状态栏、提示和底部按钮
	private void initOrderStatus() {
		// Defaults used when no case matches, for example a status of 18. The switch has no
		// default branch, so such a status gets step 0, an empty description and image resource 0,
		// and btn_right has no handler.
		int statusProgress=0;
		int resStatus=0;
		String statusDesc="";
		LogUtil.d("orderStatus","initOrderStatus");
		// Trace for status 4: the step becomes 3, the wait icon is chosen, the description becomes
		// the detail's current date time plus the suffix, the picture area is shown, and the
		// button finishes the service.
		switch (orderStatus) {
		case 0:
			//待付款 未支付
			if(orderListEntity.getOrderSatusName().equals("超时取消")){
				tv_status_desc.setVisibility(View.GONE);
			}else{
				statusDesc="逾期未支付订单将自动取消";
			}
			layout_four_status.setVisibility(View.GONE);
			resStatus=R.drawable.ic_order_detail_warning;
			mFloatingActionMenu.setVisibility(View.GONE);
			break;
		case 1:
			//已付款
			statusProgress=1;
			resStatus=R.drawable.ic_order_detail_warning;
			statusDesc="已付款";
			layout_four_status.setVisibility(View.VISIBLE);
			btn_right.setText("开始服务");
			btn_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					result = "开始服务成功";
					OrderStartServiceRequest entity = new OrderStartServiceRequest();
					entity.UserCode = orderListEntity.getOrderUserCode();
					// The skill id arrives as a string and must parse as an integer here.
					entity.skillId= Integer.parseInt(orderListEntity.getSkillId());
					entity.OrderNo = orderListEntity.getOrderNo();
					OrderEngine engine = new OrderEngine();
					// orderListenr is shared by all three actions, which is why result is set
					// before the request is sent.
					engine.startService(entity, orderListenr.setLoadingDialog(context,false));
				}
			});
			break;
		case 2:
			layout_four_status.setVisibility(View.GONE);
			resStatus=R.drawable.ic_order_detail_warning;
			mFloatingActionMenu.setVisibility(View.GONE);
			break;
		case 3:
			tv_status_desc.setVisibility(View.GONE);
			layout_four_status.setVisibility(View.GONE);
			resStatus=R.drawable.ic_order_detail_warning;
			mFloatingActionMenu.setVisibility(View.GONE);
			break;
		case 4:
			//服务中
			layout_four_status.setVisibility(View.VISIBLE);
			statusProgress=3;
			resStatus=R.drawable.ic_order_detail_wait;
			statusDesc=orderDetailInfo.getCurrentDateTime()+"前接单";
			ll_add_picture.setVisibility(View.VISIBLE);
			btn_right.setText("服务完成");
			btn_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// This dialog stays open through compression. It is closed on compression
					// failure, on an empty image list, or by orderListenr's success or failure
					// callback.
					PromptManager.showProgressDialog(context,null);

					pickImageFragment.getCompressImage(new PickImageFragment.ICompressCallbck() {
						@Override
						public void onFailure(String errorMsg) {
							PromptManager.closeProgressDialog();
						}

						@Override
						public void onSuccess(List<File> compressFileList) {
							// A null or empty list means no photo was chosen, so no request is
							// sent and the seller is asked to upload service images.
							if(compressFileList == null || compressFileList.size() == 0){
								PromptManager.closeProgressDialog();
								ToastUtil.show("请上传服务图片");
								return;
							}
							result = "服务完成成功";
							OrderEndServiceRequest entity = new OrderEndServiceRequest();
							entity.imageFile = compressFileList;
							entity.OrderNo = orderListEntity.getOrderNo();
							entity.SkillOrderId = orderListEntity.getSkillOrderId();
							entity.UserCode = orderListEntity.getOrderUserCode();

							OrderEngine engine = new OrderEngine();
							// Passed without setLoadingDialog, because the progress dialog opened
							// above is already showing.
							engine.endService(entity,orderListenr);
						}
					});
				}
			});

			break;
		case 5:
			tv_status_desc.setVisibility(View.GONE);
			layout_four_status.setVisibility(View.GONE);
			resStatus=R.drawable.ic_order_detail_warning;
			mFloatingActionMenu.setVisibility(View.GONE);
			break;

		case 6:
			tv_status_desc.setVisibility(View.GONE);
			layout_four_status.setVisibility(View.GONE);
			resStatus=R.drawable.ic_order_detail_warning;
			mFloatingActionMenu.setVisibility(View.GONE);
			break;
		case 7:
			mFloatingActionMenu.setVisibility(View.GONE);
			tv_status_desc.setVisibility(View.GONE);
			layout_four_status.setVisibility(View.GONE);
			resStatus=R.drawable.ic_order_detail_checked;
			mFloatingActionMenu.setVisibility(View.GONE);
			break;
		case 8:
			tv_status_desc.setVisibility(View.GONE);
			layout_four_status.setVisibility(View.GONE);
			resStatus=R.drawable.ic_order_detail_warning;
			mFloatingActionMenu.setVisibility(View.GONE);
			break;

		case 9:
		case 10:
			tv_status_desc.setVisibility(View.GONE);
			layout_four_status.setVisibility(View.GONE);
			resStatus=R.drawable.ic_order_detail_warning;
			mFloatingActionMenu.setVisibility(View.GONE);
			break;
		case 11:
			//待退款
			statusProgress=1;
			resStatus=R.drawable.ic_order_detail_warning;
			layout_four_status.setVisibility(View.GONE);
			btn_right.setText("确认退款");
			btn_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					result = "确认退款";
					ConfirmPayBackRequest entity = new ConfirmPayBackRequest();
					entity.out_trade_no = orderListEntity.getOrderNo();
					// Refund fee and total fee are both the order's total price, so the full
					// amount is refunded.
					entity.refund_fee = orderListEntity.getTotalPrice();
					entity.total_fee = orderListEntity.getTotalPrice();
					PayEngine engine = new PayEngine();
					engine.confirmPayBack(entity,orderListenr.setLoadingDialog(context,false));
				}
			});

			break;
		
		case 12:
		case 13:
			tv_status_desc.setVisibility(View.GONE);
			layout_four_status.setVisibility(View.GONE);
			resStatus=R.drawable.ic_order_detail_warning;
			mFloatingActionMenu.setVisibility(View.GONE);
			break;
		case 14:
		case 15:
		case 16:
		case 17:
			tv_status_desc.setVisibility(View.GONE);
			layout_four_status.setVisibility(View.GONE);
			resStatus=R.drawable.ic_order_detail_warning;
			mFloatingActionMenu.setVisibility(View.GONE);
			break;
		}
		// The status name comes from the entity, which afterParseData refreshed from the server
		// detail.
		String statusText = orderListEntity.getOrderSatusName();
		stateProgressView.setSatesIndex(statusProgress);
		tv_status_desc.setText(statusDesc);
		tv_status.setText(statusText);
		tv_status.setTextColor(context.getResources().getColor(OrderUtils.getBuyStatusColor(orderStatus,orderListEntity)));
		iv_order_status.setImageResource(resStatus);
	}



	/**
	 * Builds a cancelable action sheet holding a label item and the phone number.
	 */
	private void showCallDialog(final Context context,final String phone) {
		final MyActionSheetDialog dialog = new MyActionSheetDialog(context).builder().setCancelable(true).setCanceledOnTouchOutside(true);

		dialog.addSheetItem(new MyActionSheetDialog.SheetItem("拨打电话",MyActionSheetDialog.SheetItemColor.Black));
		dialog.addSheetItem(new MyActionSheetDialog.SheetItem(phone,MyActionSheetDialog.SheetItemColor.Blue));
		dialog.setSheetItemClickListener(new MyActionSheetDialog.SheetItemClickListener() {
			@Override
			public void onSheetItemClick(int position) {
				switch (position){
					case 0:
						// ACTION_CALL dials directly, and Android requires the CALL_PHONE
						// permission for it. Any position other than 0 does nothing.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
						startActivity(intent);
						break;
				}
			}
		});

		dialog.show();

	}

	private void initFloatMenu() {
		// Inflates the bottom bar into the floating menu and keeps references to its message, call
		// and right-hand buttons for initOrderStatus.
		View menuView=View.inflate(this, R.layout.layout_orderdetail_sell_bottom, null);
		mFloatingActionMenu.addCustomView(menuView);
		ll_leave_message = (LinearLayout) menuView.findViewById(R.id.ll_leave_message);
		ll_call = (LinearLayout) menuView.findViewById(R.id.ll_call);
		btn_right = (TextView) menuView.findViewById(R.id.btn_right);
		ll_call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (phone == null) {
					ToastUtil.show("联系人电话为空");
				} else {
					showCallDialog(context,phone);
				}
			}
		});
		ll_leave_message.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMessageInput();
			}
		});
	}


	private void initData() {
		// No request is made without an entity. The response is handled by orderDetailListener.
		if(orderListEntity!=null){
			orderEngine = new OrderEngine();
			OrderDetailRequest orderDetailRequest = new OrderDetailRequest();
			orderDetailRequest.OrderNo=orderListEntity.getOrderNo();
			orderDetailRequest.UserCode=orderListEntity.getUserCode();
			orderDetailRequest.OrderUserCode = orderListEntity.getOrderUserCode();
			orderDetailRequest.SkillOrderId = orderListEntity.getSkillOrderId();
			orderEngine.getOrderDetail(orderDetailRequest, orderDetailListener.setLoadingDialog(context, false));
		}
	}

	private void  updateView(){
		// The status must be refreshed before initFloatMenu and initOrderStatus, because the
		// switch and the button wiring depend on it.
		orderStatus = orderDetailInfo.getOrderSatus();
		LogUtil.d("orderStatuc","orderStatus = "+orderStatus);

		initFloatMenu();

		initOrderStatus();

		String imgUrl =orderDetailInfo.getBuyHeard();
		if(!TextUtils.isEmpty(imgUrl)){
			ImageLoaderUtil.setHeanderImage(imgUrl,iv_header);
		}


		setTitle(orderDetailInfo.getSkillTitle());
		// Shows the seller address, a run of spaces, then the distance followed by km.
		tv_location.setText(orderDetailInfo.getSellAddress()+"      "+orderDetailInfo.getDistance()+"km");
		tv_order_title.setText(orderDetailInfo.getBuyNickName());//买家昵称
		order_title.setText(orderDetailInfo.getSkillTitle());
		// Shows the formatted unit price, then an asterisk, then the count.
		tv_price_number.setText(Tools.formatCommaAnd2Point(orderDetailInfo.getPrice())+"*"+orderDetailInfo.getCount());

		tv_total_price.setText(Tools.formatCommaAnd2Point(orderDetailInfo.getTotalPrice())+"元");
		tv_order_no.setText(orderDetailInfo.getOrderNo());
		tv_contactor.setText(orderDetailInfo.getContactPerson());
		tv_phone.setText(orderDetailInfo.getContactPhone());
		tv_address.setText(orderDetailInfo.getServiceAddress());
		tv_servicer_time.setText(orderDetailInfo.getServiceDate());
	}



	/**
	 * Parses the detail JSON. afterParseData acts only when the row count is exactly 1; a null
	 * result or any other count leaves the screen as initView set it.
	 */
	ParseHttpListener<OrderDetailInfo> orderDetailListener = new ParseHttpListener<OrderDetailInfo>() {
		@Override
		protected OrderDetailInfo parseDateTask(String jsonData) {
			final OrderDetailInfo baseModeInfo = DataParse.parseObjectJson(OrderDetailInfo.class, jsonData);
			return baseModeInfo;
		}

		@Override
		protected void afterParseData(OrderDetailInfo info) {
			if(info != null) {
				if(info.getRowCount()==1){
					orderDetailInfo=info.getOrderDetail().get(0);
					// Keeps the entity in step with the server so later reads of its status agree
					// with orderDetailInfo.
					orderListEntity.setOrderSatus(Integer.toString(orderDetailInfo.getOrderSatus()));
					orderListEntity.setOrderSatusName(orderDetailInfo.getOrderSatusName());
					updateView();
				}
			}
		}
	};

	@Override
	@OnClick({R.id.he_layout, R.id.order_title})
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.he_layout:
				Intent intent = HeActivity.newIntent(context, 0,orderListEntity.getOrderUserCode());
				startActivity(intent);
				break;
			case R.id.btn_left:
				PromptManager.showToast("删除服务");
				break;
			case R.id.order_title:
				Intent intent2 = SkillDetailActivity.getIntent(context,orderListEntity.getSkillId());
				startActivity(intent2);
				break;
			case R.id.btn_right:
				PromptManager.showToast("确认服务");
				break;
		}
	}


	/**
	 * Shared result listener for start service, end service and refund. Both success and failure
	 * close the progress dialog after the base handling.
	 */
	ParseHttpListener<BaseModeInfo> orderListenr = new ParseHttpListener<BaseModeInfo>() {
		@Override
		protected BaseModeInfo parseDateTask(String jsonData) {
			final BaseModeInfo baseModeInfo = DataParse.parseObjectJson(BaseModeInfo.class, jsonData);
			return baseModeInfo;
		}

		@Override
		public void onFailure(int errCode, String errMsg) {
			super.onFailure(errCode, errMsg);
			PromptManager.closeProgressDialog();
		}

		@Override
		public void onSuccess(String jsonObject) {
			super.onSuccess(jsonObject);
			PromptManager.closeProgressDialog();
		}

		@Override
		protected void afterParseData(BaseModeInfo userInfo) {
			if(!TextUtils.isEmpty(result)){
				ToastUtil.show(result);
				result = null;
			}
			BusProvider.getInstance().post(new RefreshOrderEvent(true));
			finish();
		}
	};

	@Subscribe
	public void close(EvlautionSkillEvent evlautionSkillEvent) {
		finish();
	}
}
