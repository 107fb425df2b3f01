/*
 * Shows the buyer's view of one order. It takes a serialized list entry from the Intent, requests
 * the full order detail from the server, and fills the screen once that reply arrives. It also
 * sets up two floating action buttons according to the numeric order status. The list entry
 * supplies the request keys and is kept in step with the status in each reply. Cancel, delete and
 * confirm results all go to orderListenr, which shows any pending message, posts a refresh event
 * and closes the screen. Bus events registered in onCreate can reload the detail on timeout or
 * close the screen.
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
import com.td.app.bean.request.OrderDetailRequest;
import com.td.app.bean.response.BaseModeInfo;
import com.td.app.bean.response.MyOrderListInfo;
import com.td.app.bean.response.OrderDetailInfo;
import com.td.app.engine.OrderEngine;
import com.td.app.eventbus.EvlautionSkillEvent;
import com.td.app.eventbus.OrderTimeOutEvent;
import com.td.app.eventbus.RefreshOrderEvent;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.base.widget.LinearLayout;
import com.td.app.ui.widget.CircleImageView;
import com.td.app.ui.widget.FloatingDetailMenu;
import com.td.app.ui.widget.MyActionSheetDialog;
import com.td.app.ui.widget.PayStateProgressView;
import com.td.app.utils.ImageLoaderUtil;
import com.td.app.utils.LogUtil;
import com.td.app.utils.OrderCounter;
import com.td.app.utils.OrderUtils;
import com.td.app.utils.PromptManager;
import com.td.app.utils.ToastUtil;
import com.td.app.utils.Tools;

import zjz.baselibrary.BusProvider;
import zjz.network.DataParse;

public class OrderDetailBuyActivity extends ModelAcitivity implements View.OnClickListener {
    /**
     * Bundle key shared by the static getIntent, which writes the list entry, and handleExtras,
     * which reads it back.
     */
    private static final String ARGUMENT_KEY_ID = "argument_key_id";
    /**
     * Supplies the keys for the detail request and is passed to every order action. Its status
     * fields are overwritten from each detail reply, so actions see the latest status.
     */
    private MyOrderListInfo.OrderListEntity orderListEntity;
    private Context context;
    private PayStateProgressView stateProgressView;
    @ViewInject(R.id.sv_action_base)
    private ObservableScrollView svContent;
    @ViewInject(R.id.iv_order_status)
    private ImageView iv_order_status;
    @ViewInject(R.id.order_title)
    private TextView order_title;
    @ViewInject(R.id.tv_order_title)
    private TextView tv_order_title;
    @ViewInject(R.id.tv_location)
    private TextView tv_location;
    @ViewInject(R.id.tv_price_number)
    private TextView tv_price_number;
    @ViewInject(R.id.tv_order_no)
    private TextView tv_order_no;
    @ViewInject(R.id.tv_contactor)
    private TextView tv_contactor;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;
    @ViewInject(R.id.tv_address)
    private TextView tv_address;
    @ViewInject(R.id.tv_servicer_time)
    private TextView tv_servicer_time;
    @ViewInject(R.id.tv_total_price)
    private TextView tv_total_price;
    @ViewInject(R.id.tv_status_desc)
    private TextView tv_status_desc;
    @ViewInject(R.id.tv_status)
    private TextView tv_status;
    @ViewInject(R.id.floating_action_view)
    private FloatingDetailMenu mFloatingActionMenu;
    @ViewInject(R.id.iv_header)
    private CircleImageView iv_header;
    /**
     * First detail row from the server. It stays null until a reply with exactly one row arrives,
     * which is why initOrderStatus only runs from updateView.
     */
    private OrderDetailInfo.OrderDetail orderDetailInfo;
    private android.widget.LinearLayout ll_call;
    /**
     * Created once in initFloatMenu and rebound by initOrderStatus for each status.
     */
    private TextView btn_left, btn_right;
    private OrderCounter orderCounter;
    @ViewInject(R.id.layout_four_status)
    private LinearLayout layout_four_status;
    private OrderEngine orderEngine;
    /**
     * Message that orderListenr shows after a successful action. It is set when an action is bound
     * or clicked, and cleared once shown.
     */
    private String result;
    @ViewInject(R.id.he_layout)
    private RelativeLayout he_layout;
    /**
     * Starts as the parsed status from the list entry and is replaced by the status in the detail
     * reply before the buttons are configured.
     */
    private int orderStatus;

    /**
     * Overloads Activity.getIntent with parameters, so the no-argument getIntent() call in
     * handleExtras still reads this screen's own launch Intent.
     */
    public static Intent getIntent(Context context, MyOrderListInfo.OrderListEntity orderListEntity) {

        Intent intent = new Intent(context, OrderDetailBuyActivity.class);
        Bundle localBundle = new Bundle();
        localBundle.putSerializable(ARGUMENT_KEY_ID, orderListEntity);
        intent.putExtras(localBundle);
        return intent;
    }

    /**
     * Without extras, orderListEntity stays null and initData sends no request. Integer.parseInt
     * throws NumberFormatException if the stored status is not a number.
     */
    protected void handleExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderListEntity = (MyOrderListInfo.OrderListEntity) extras.getSerializable(ARGUMENT_KEY_ID);
            orderStatus = Integer.parseInt(orderListEntity.getOrderSatus());
            if (!TextUtils.isEmpty(orderListEntity.getTitle()))
                setTitle(orderListEntity.getTitle());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        LogUtil.d("test", "onCreate");
        // The layout must be set before handleExtras, because setTitle there and the injected
        // views used later depend on it.
        setContentView(R.layout.activity_order_detail_buy);
        handleExtras();
        // context must be assigned before initData, which passes it to the loading dialog of the
        // detail request.
        context = this;
        initView();
        initData();
        ExtendAppliction.getInstance().addActivity(this);
        // Registration is undone in onDestroy. Until then, timeout and close events reach this
        // screen.
        BusProvider.getInstance().register(this);
        Tools.clearAllNotify(context);
    }

    private void initView() {

        mFloatingActionMenu.attachToScrollView(svContent);
        View view1 = findViewById(R.id.layout_four_status);
        // Wraps the four-step status layout. setSatesIndex later picks which step is shown as
        // reached.
        stateProgressView = new PayStateProgressView(view1);
    }

    private void initOrderStatus() {
        LogUtil.d("orderStatus", "initOrderStatus");
        // These defaults stay for statuses that don't set them. For example, statuses 5, 6, 8, 9
        // and 10–15 leave progress at 0, and any status outside 0–15 also leaves the image
        // resource at 0.
        int statusProgress = 0;
        String statusDesc = "";
        int resStatus = 0;
        switch (orderStatus) {
            case 0:

                // Status 0 splits on the status name text. With the timed-out label, the buttons
                // become delete and reorder; otherwise they become cancel and pay with a
                // countdown. equals throws if the name is null.
                if (orderListEntity.getOrderSatusName().equals("超时取消")) {
                    layout_four_status.setVisibility(View.GONE);
                    tv_status_desc.setVisibility(View.GONE);
                    resStatus = R.drawable.ic_order_detail_warning;
                    result = "订单删除成功";
                    OrderUtils.deleteOrder(context, btn_left, orderListEntity, orderListenr);
                    OrderUtils.reOrder(context, btn_right, orderListEntity);
                } else {
                    //待付款
                    statusDesc = "逾期未支付订单将自动取消";
                    // The countdown starts only when the value derived from the order time and the
                    // server's current time is positive. It then ticks once per 1000 ms on
                    // btn_right.
                    long time = Tools.miniuteTomillsecond(orderDetailInfo.getOrderDateTime(), orderDetailInfo.getNowDateTime());
                    if (time > 0) {
                        orderCounter = new OrderCounter(time, 1000, btn_right);
                        orderCounter.start();
                    }
                    resStatus = R.drawable.ic_order_detail_error;
                    // The color chosen after the switch replaces this red, because every status
                    // passes through that call.
                    tv_status.setTextColor(getResources().getColor(R.color.red));
                    result = "订单取消成功";
                    OrderUtils.cancelOrder(context, btn_left, orderListEntity, orderListenr);
                    OrderUtils.payOrder(context, btn_right, orderListEntity);
                }

                break;
            case 1:
                //已付款
                statusProgress = 1;
                layout_four_status.setVisibility(View.VISIBLE);
                statusDesc = "已付款";
                resStatus = R.drawable.ic_order_detail_warning;
                OrderUtils.complaint(context, btn_left);
                OrderUtils.payBack(context, btn_right, orderListEntity);
                break;
            case 2:
                //待接单
                layout_four_status.setVisibility(View.VISIBLE);
                statusProgress = 2;
                statusDesc = "18:00前接单";
                resStatus = R.drawable.ic_order_detail_checked;
                OrderUtils.complaint(context, btn_left);
                OrderUtils.payBack(context, btn_right, orderListEntity);
                break;
            case 3:
                //已接单
                layout_four_status.setVisibility(View.VISIBLE);
                // Statuses 3 and 4 both show step 3 of the progress view.
                statusProgress = 3;
                statusDesc = "18:00分前接单";
                resStatus = R.drawable.ic_order_detail_wait;
                OrderUtils.complaint(context, btn_left);
                result = "订单取消成功";
                mFloatingActionMenu.setVisibility(View.GONE);
                // Status 3 puts cancel on the right button, so the success message set above is
                // the one shown.
                OrderUtils.cancelOrder(context, btn_right, orderListEntity, orderListenr);
                break;
            case 4:
                //服务中
                mFloatingActionMenu.setVisibility(View.GONE);
                layout_four_status.setVisibility(View.VISIBLE);
                tv_status_desc.setVisibility(View.GONE);
                statusProgress = 3;
                resStatus = R.drawable.ic_order_detail_warning;
                OrderUtils.complaint(context, btn_left);
                OrderUtils.payBack(context, btn_right, orderListEntity);
                break;
            case 5:
                //待评价
                mFloatingActionMenu.setVisibility(View.VISIBLE);
                layout_four_status.setVisibility(View.GONE);
                tv_status_desc.setVisibility(View.GONE);
                resStatus = R.drawable.ic_order_detail_warning;
                result = "订单删除成功";
                OrderUtils.deleteOrder(context, btn_left, orderListEntity, orderListenr);
                // The right button becomes the evaluation action for this order. Deleting uses the
                // left button.
                OrderUtils.evalution(context, btn_right, orderListEntity, 0);

                break;
            case 6:
                //已评价
                mFloatingActionMenu.setVisibility(View.GONE);
                layout_four_status.setVisibility(View.GONE);
                tv_status_desc.setVisibility(View.GONE);
                resStatus = R.drawable.ic_order_detail_warning;
                break;

            case 7:
                //待确认服务
                statusProgress = 4;
                layout_four_status.setVisibility(View.VISIBLE);
                statusDesc = "18:00前确认完成任务";
                resStatus = R.drawable.ic_order_detail_checked;
                OrderUtils.payBack(context, btn_left, orderListEntity);
                btn_right.setText("确认完成");
                // The confirm listener sets its success message only at click time. The reply then
                // goes through orderListenr, which shows the message, refreshes and closes.
                btn_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        result = "确认完成成功";
                        new OrderEngine().confirmOrder(OrderUtils.orderParameter(orderListEntity),
                                orderListenr.setLoadingDialog(context, false));
                    }
                });
                break;
            case 8:
                //已完成
                mFloatingActionMenu.setVisibility(View.VISIBLE);
                layout_four_status.setVisibility(View.GONE);
                tv_status_desc.setVisibility(View.GONE);
                resStatus = R.drawable.ic_order_detail_warning;
                OrderUtils.deleteOrder(context, btn_left, orderListEntity, orderListenr);
                OrderUtils.reOrder(context, btn_right, orderListEntity);
                break;
            case 9:
                //已取消
                mFloatingActionMenu.setVisibility(View.GONE);
                layout_four_status.setVisibility(View.GONE);
                tv_status_desc.setVisibility(View.GONE);
                resStatus = R.drawable.ic_order_detail_warning;
                break;

            // Statuses 10 through 15 fall through to one branch that hides the menu, the steps and
            // the description, and binds nothing.
            case 10:
                //退款中
            case 11:
                //退款失败
            case 12:
                //退款完成
            case 13:
                //服务完成(线下支付)
            case 14:
                //已打款给卖家
            case 15://有争议处理中
                mFloatingActionMenu.setVisibility(View.GONE);
                layout_four_status.setVisibility(View.GONE);
                tv_status_desc.setVisibility(View.GONE);
                resStatus = R.drawable.ic_order_detail_warning;
                break;

        }

        // This name was copied from the detail reply into the list entry in afterParseData, so it
        // matches orderStatus.
        String statusText = orderListEntity.getOrderSatusName();
        stateProgressView.setSatesIndex(statusProgress);
        tv_status_desc.setText(statusDesc);
        tv_status.setText(statusText);
        // The color comes from OrderUtils, using both the numeric status and the entry.
        tv_status.setTextColor(context.getResources().getColor(OrderUtils.getBuyStatusColor(orderStatus, orderListEntity)));
        iv_order_status.setImageResource(resStatus);

    }

    /**
     * Builds a two-row action sheet: a call label and the number. Only position 0 starts an
     * ACTION_CALL to the given number; other positions do nothing. ACTION_CALL needs the
     * CALL_PHONE permission.
     */
    private void showCallDialog(Context context, final String phone) {
        MyActionSheetDialog dialog = new MyActionSheetDialog(context).builder().setCancelable(true).setCanceledOnTouchOutside(true);
        dialog.addSheetItem(new MyActionSheetDialog.SheetItem("拨打电话", MyActionSheetDialog.SheetItemColor.Black));
        dialog.addSheetItem(new MyActionSheetDialog.SheetItem(phone, MyActionSheetDialog.SheetItemColor.Blue));
        dialog.setSheetItemClickListener(new MyActionSheetDialog.SheetItemClickListener() {

            @Override
            public void onSheetItemClick(int position) {
                switch (position) {
                    case 0:
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                        startActivity(intent);
                        break;

                }
            }
        });

        dialog.show();
    }

    /**
     * Guards initFloatMenu so the custom view is inflated and added only once. Reloads reuse the
     * same buttons.
     */
    boolean isinit;

    private void initFloatMenu() {
        if (!isinit) {

            // Inflated with no parent, then handed to the floating menu, which holds btn_left,
            // btn_right and the call row.
            View view = View.inflate(this, R.layout.layout_orderdetail_delete_service_float, null);
            mFloatingActionMenu.addCustomView(view);
            btn_left = (TextView) view.findViewById(R.id.btn_left);
            btn_right = (TextView) view.findViewById(R.id.btn_right);
            ll_call = (android.widget.LinearLayout) view.findViewById(R.id.ll_call);
            ll_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // phone is the seller's number from the latest detail reply. An empty or
                    // missing number only shows a toast.
                    if (TextUtils.isEmpty(phone))
                        ToastUtil.show("卖家电话为空，不能拨打电话");
                    else
                        showCallDialog(context, phone);
                }
            });

            isinit = true;
        }


    }

    /**
     * Copies the order number, both user codes and the skill order id from the list entry into the
     * request. The reply is handled by orderDetailListener. Each call replaces orderEngine with a
     * new engine.
     */
    private void initData() {
        if (null != orderListEntity) {
            orderEngine = new OrderEngine();
            OrderDetailRequest orderDetailRequest = new OrderDetailRequest();
            LogUtil.d("test", "userCode" + orderListEntity.getUserCode());
            LogUtil.d("test", "OrderUserCode" + orderListEntity.getOrderUserCode());
            orderDetailRequest.OrderNo = orderListEntity.getOrderNo();
            orderDetailRequest.UserCode = orderListEntity.getUserCode();
            orderDetailRequest.OrderUserCode = orderListEntity.getOrderUserCode();
            orderDetailRequest.SkillOrderId = orderListEntity.getSkillOrderId();
            orderEngine.getOrderDetail(orderDetailRequest, orderDetailListener.setLoadingDialog(context, false));

        }

    }

    /**
     * Order matters. The status must come from the detail first, and the buttons must exist before
     * initOrderStatus binds actions to them.
     */
    private void updateView() {
        orderStatus = orderDetailInfo.getOrderSatus();
        LogUtil.d("orderStatuc", "orderStatus = " + orderStatus);
        initFloatMenu();
        setTitle(orderDetailInfo.getSkillTitle());
        LogUtil.d("test", "OrderSatus = " + orderStatus);
        initOrderStatus();
        String url = orderDetailInfo.getSellHeard();
        // The header image is only loaded when the reply gives a non-empty URL; otherwise the view
        // keeps its current image.
        if (!TextUtils.isEmpty(url)) {
            ImageLoaderUtil.setHeanderImage(url, iv_header);
        }
        //sell
        LogUtil.d("orderListEntity.getTitle()" + orderDetailInfo.getTitle());

        tv_order_title.setText(orderDetailInfo.getSellNickName());
        setTitle(orderDetailInfo.getSkillTitle());
        // Joins the seller address, six spaces, the distance and "km" into one line.
        tv_location.setText(orderDetailInfo.getSellAddress() + "      " + orderDetailInfo.getDistance() + "km");
        //order
        order_title.setText(orderDetailInfo.getSkillTitle());
        // Shows the formatted unit price, then "*" and the count. The total on the next line ends
        // in "元".
        tv_price_number.setText(Tools.formatCommaAnd2Point(orderDetailInfo.getPrice()) + "*" + orderDetailInfo.getCount());
        tv_total_price.setText(Tools.formatCommaAnd2Point(orderDetailInfo.getTotalPrice()) + "元");
        tv_order_no.setText(orderDetailInfo.getOrderNo());
        tv_contactor.setText(orderDetailInfo.getContactPerson());
        tv_phone.setText(orderDetailInfo.getContactPhone());
        tv_address.setText(orderDetailInfo.getServiceAddress());
        tv_servicer_time.setText(orderDetailInfo.getServiceDate());


    }

    /**
     * xUtils binds this handler to the header area and the order title. The header opens
     * HeActivity for the list entry's user code, and the title opens that skill's detail.
     */
    @Override
    @OnClick({R.id.he_layout, R.id.order_title})
    public void onClick(View v) {
        int viewId = v.getId();

        switch (viewId) {

            // btn_right and btn_left only show toasts here. Their real actions are bound by
            // OrderUtils in initOrderStatus.
            case R.id.btn_right:
                PromptManager.showToast("确认服务");
                break;
            case R.id.he_layout:
                Intent intent = HeActivity.newIntent(context, 0, orderListEntity.getUserCode());
                startActivity(intent);
                break;
            case R.id.order_title://技能标题
                Intent skill_id = SkillDetailActivity.getIntent(context, orderListEntity.getSkillId());
                startActivity(skill_id);
                break;
            case R.id.btn_left:
                PromptManager.showToast("删除服务");
        }
    }

    //卖家电话
    private String phone;

    /**
     * Parses the reply JSON into OrderDetailInfo. The screen is filled only when the reply is
     * non-null and reports exactly one row; otherwise nothing changes.
     */
    ParseHttpListener orderDetailListener = new ParseHttpListener<OrderDetailInfo>() {

        @Override
        protected OrderDetailInfo parseDateTask(String jsonData) {

            OrderDetailInfo result = DataParse.parseObjectJson(OrderDetailInfo.class, jsonData);
            return result;
        }

        @Override
        protected void afterParseData(OrderDetailInfo info) {

            if (info != null) {
                if (info.getRowCount() == 1) {
                    orderDetailInfo = info.getOrderDetail().get(0);
                    // Writes the fresh status and name back into the list entry. This keeps the
                    // status text, the color choice and the actions that receive the entry in step
                    // with the server.
                    orderListEntity.setOrderSatus(Integer.toString(orderDetailInfo.getOrderSatus()));
                    orderListEntity.setOrderSatusName(orderDetailInfo.getOrderSatusName());
                    phone = info.getOrderDetail().get(0).getSellerPhone();
                    updateView();
                }
            }

        }
    };

    /**
     * Reloads the detail only when the event reports a timeout. The rerun of updateView skips
     * inflation and rebinds the buttons for the new status.
     */
    @Subscribe
    public void timeout(OrderTimeOutEvent event) {
        if (event.isTimeout)
            initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only drops this screen's reference to the countdown.
        orderCounter = null;
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Any evaluation event closes this screen, whatever it carries.
     */
    @Subscribe
    public void close(EvlautionSkillEvent evlautionSkillEvent) {
        finish();
    }

    /**
     * Handles replies to cancel, delete and confirm. The response content is not checked.
     */
    ParseHttpListener orderListenr = new ParseHttpListener<BaseModeInfo>() {

        @Override
        protected BaseModeInfo parseDateTask(String jsonData) {

            BaseModeInfo result = DataParse.parseObjectJson(BaseModeInfo.class, jsonData);
            return result;
        }

        @Override
        protected void afterParseData(BaseModeInfo userInfo) {

            // Shows the pending message once and clears it, so a later action without its own
            // message shows nothing.
            if (!TextUtils.isEmpty(result)) {
                ToastUtil.show(result);
                result = null;
            }
            // Asks other screens to refresh their order data before this one closes.
            BusProvider.getInstance().post(new RefreshOrderEvent(true));
            finish();
        }
    };
}
