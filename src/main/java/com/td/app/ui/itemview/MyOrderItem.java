/*
 * Binds one order row in a list: it fills text, image and status from an order entity and picks
 * which action buttons to show for that order's numeric status. The constructor's type picks the
 * buyer branch (orderBuy) for 1 and the seller branch (orderSell) for any other value, while a
 * click on the row opens the buy or sell detail screen. Each action button opens a two-button
 * confirm dialog. On confirm it stores a success message in result, sends a request through
 * OrderEngine or PayEngine with the shared orderListenr, and dismisses the dialog. When a reply is
 * parsed, orderListenr shows that message as a toast and posts a RefreshOrderEvent so the list can
 * reload.
 */
package com.td.app.ui.itemview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.td.app.R;
import com.td.app.bean.request.ConfirmPayBackRequest;
import com.td.app.bean.request.OrderStartServiceRequest;
import com.td.app.bean.response.BaseModeInfo;
import com.td.app.bean.response.MyOrderListInfo;
import com.td.app.engine.OrderEngine;
import com.td.app.engine.PayEngine;
import com.td.app.eventbus.RefreshOrderEvent;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.OrderDetailBuyActivity;
import com.td.app.ui.OrderDetailSellActivity;
import com.td.app.utils.AppManager;
import com.td.app.utils.ImageLoaderUtil;
import com.td.app.utils.LogUtil;
import com.td.app.utils.OrderUtils;
import com.td.app.utils.ToastUtil;
import com.td.app.utils.Tools;

import zjz.baselibrary.BusProvider;
import zjz.baselibrary.adpter.handler.SimpleItemHandler;
import zjz.baselibrary.adpter.util.ViewHolder;
import zjz.network.DataParse;

/**
 * 订单
 */
public class MyOrderItem extends SimpleItemHandler<MyOrderListInfo.OrderListEntity> {

    /**
     * Used to start the detail activities, build dialogs, read status colors and pass to the
     * engines and OrderUtils helpers.
     */
    private Context context;
    /**
     * Holds the dialog most recently built by any button click. A dialog's own listener reads this
     * field when pressed, so it dismisses whichever dialog was stored last.
     */
    private Dialog dialog;
    /**
     * Shared between the confirm handlers and orderListenr: a handler sets it just before sending
     * a request, and afterParseData shows it once and resets it to null, so one message goes with
     * one reply.
     */
    private String result;//成功后的提示
    /**
     * Values other than 1 and 2 open no detail screen on row click, yet any value other than 1
     * still gets the seller buttons.
     */
    private int type;//1-代表买单，2-代表卖单
    /**
     * Point at the buttons of the row bound most recently. onBindView sets them before calling
     * orderBuy or orderSell, and every helper below writes to them directly, so those helpers must
     * only run from onBindView.
     */
    private TextView tv_left, tv_right;

    public MyOrderItem(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public int getLayoutResId() {
        // Layout that supplies rl_detail, the two action buttons, and the text and image views
        // filled in onBindView.
        return R.layout.item_my_order;
    }

    @Override
    public void onBindView(ViewHolder vh, final MyOrderListInfo.OrderListEntity data, int position) {
        super.onBindView(vh, data, position);
        // The listener captures this row's data, so the detail screen gets the entity that was
        // bound to this row.
        vh.get(R.id.rl_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("title---------------" + data.getTitle());
                if (type == 1) {
                    Intent intent = OrderDetailBuyActivity.getIntent(context, data);
                    context.startActivity(intent);
                } else if (type == 2) {
                    Intent intent = OrderDetailSellActivity.getIntent(context, data);
                    context.startActivity(intent);
                }
            }
        });

        tv_left = vh.getTextView(R.id.tv_left);
        tv_right = vh.getTextView(R.id.tv_right);
        // The status string must be numeric. Otherwise Integer.parseInt throws
        // NumberFormatException, and the fields below are never filled.
        int status = Integer.parseInt(data.getOrderSatus());
        // Every slash becomes a dash; for example, a/b/c shows as a-b-c.
        vh.getTextView(R.id.tv_date).setText(data.getAddDateTime().replaceAll("/", "-"));
        vh.getTextView(R.id.tv_status).setText(data.getOrderSatusName());

        // The color comes from OrderUtils.getBuyStatusColor for both buyer and seller rows.
        vh.getTextView(R.id.tv_status).setTextColor(context.getResources().getColor(OrderUtils.getBuyStatusColor(status, data)));
        ImageLoaderUtil.setImagDefault(data.getOrderSkillImg(), vh.getImageView(R.id.iv_header));
        vh.getTextView(R.id.tv_title).setText(data.getTitle());
        vh.getTextView(R.id.tv_price).setText(Tools.formatCommaAnd2Point(data.getPrice()) + data.getUnitName());
        vh.getTextView(R.id.tv_numbers).setText("数量:" + data.getCount());

        String totalprice = Tools.formatCommaAnd2Point(data.getTotalPrice());
        vh.getTextView(R.id.tv_total_price).setText("合计费用：" + totalprice);

        // Only type 1 takes the buyer path; 2 and every other value take the seller path.
        if (type == 1) {
            orderBuy(status, data);
        } else {
            orderSell(status, data);
        }
    }


    /**
     * Sets the seller-side buttons for each status. The first group of statuses hides both
     * buttons. A status outside 0 to 15 matches no case and leaves both buttons as the previous
     * bind left them.
     */
    private void orderSell(int status, final MyOrderListInfo.OrderListEntity data) {
        switch (status) {
            case 0:
            case 2:
            case 3:
            case 5:
            case 7:
            case 8:
            case 9:
            case 10:
            case 12:
            case 13:
            case 15:
                tv_left.setVisibility(View.GONE);
                tv_right.setVisibility(View.GONE);
                break;
            // Waiting for the seller: the left button rejects the order and the right one starts
            // service. Both requests carry the buyer's user code, the skill id and the order
            // number.
            case 1:
                tv_left.setText("拒单");
                tv_right.setText("开始服务");
                tv_left.setVisibility(View.VISIBLE);
                tv_right.setVisibility(View.VISIBLE);
                tv_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A new dialog is built on every click and stored in the field so its own
                        // button listener can dismiss it. cancel_item only closes it, while
                        // confilm_item sends the request and then closes it.
                        dialog = new AppManager().getTwoBtnDialog(context, "拒单", "确认要拒单吗?", "确认", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.cancel_item:
                                        dialog.dismiss();
                                        break;
                                    case R.id.confilm_item:
                                        result = "拒单成功";
                                        OrderStartServiceRequest request = new OrderStartServiceRequest();
                                        request.UserCode = data.getOrderUserCode();
                                        // getSkillId must parse as an int; otherwise the click
                                        // throws NumberFormatException before any request is sent.
                                        request.skillId = Integer.parseInt(data.getSkillId());
                                        request.OrderNo = data.getOrderNo();//订单号
                                        // rejectOrder reports through orderListenr, so the reply
                                        // shows result as a toast and triggers a list refresh.
                                        new OrderEngine().rejectOrder(request, orderListenr.setLoadingDialog(context, false));
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        });
                        dialog.show();
                    }
                });
                tv_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog = new AppManager().getTwoBtnDialog(context, "开始服务", "确认要开始吗?", "确认", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.cancel_item:
                                        dialog.dismiss();
                                        break;
                                    case R.id.confilm_item:
                                        result = "开始服务";
                                        OrderStartServiceRequest request = new OrderStartServiceRequest();
                                        request.UserCode = data.getOrderUserCode();
                                        request.skillId = Integer.parseInt(data.getSkillId());
                                        request.OrderNo = data.getOrderNo();//订单号
                                        // Uses the same request fields as the reject path, but
                                        // sends them to startService.
                                        new OrderEngine().startService(request, orderListenr.setLoadingDialog(context, false));
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        });
                        dialog.show();
                    }
                });


                break;
            case 4:
                tv_left.setVisibility(View.GONE);
                tv_right.setVisibility(View.VISIBLE);
                // OrderUtils.endService configures the right button; this branch only sets the
                // visibility of both buttons.
                OrderUtils.endService(context, tv_right, data);
                break;
            case 11:
                tv_right.setVisibility(View.GONE);
                tv_left.setVisibility(View.GONE);
                // falls through to the confirm-refund button
            case 6:
                // This is reached directly and also from status 11, so a status-11 row also ends
                // with the right button visible as the refund confirm.
                tv_left.setVisibility(View.GONE);
                tv_right.setVisibility(View.VISIBLE);
                tv_right.setText("确认退款");
                tv_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog = new AppManager().getTwoBtnDialog(context, "确认退款", "确认要退款吗?", "确认", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.cancel_item:
                                        dialog.dismiss();
                                        break;
                                    case R.id.confilm_item:
                                        result = "确认退款成功";
                                        ConfirmPayBackRequest request = new ConfirmPayBackRequest();
                                        request.out_trade_no = data.getOrderNo();
                                        // The refund fee and the total fee both take the order's
                                        // total price, so the requested refund equals the full
                                        // order amount: a total of 50 sends 50 in each field.
                                        request.refund_fee = data.getTotalPrice();
                                        request.total_fee = data.getTotalPrice();
                                        // The refund goes through PayEngine rather than
                                        // OrderEngine, but it reports to the same listener and so
                                        // gets the same toast and refresh.
                                        new PayEngine().confirmPayBack(request, orderListenr.setLoadingDialog(context, false));
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        });
                        dialog.show();
                    }
                });


                break;
            case 14:
                tv_left.setVisibility(View.GONE);
                tv_right.setVisibility(View.VISIBLE);
                // Passes 1 as the last argument here, while the buyer path in pendingevalution
                // passes 0.
                OrderUtils.evalution(context, tv_right, data,1);
                break;
        }
    }

    /**
     * Sets the buyer-side buttons for each status. Status 0 is unpaid, 1 and 2 offer only a
     * refund, 3 cancel, 5 evaluate, 7 confirm completion and 8 delete. Statuses 4, 6 and 9 to 15
     * hide both buttons, and a status outside 0 to 15 leaves them untouched.
     */
    private void orderBuy(int status, final MyOrderListInfo.OrderListEntity data) {
        switch (status) {
            case 0:
                daiOrderPay(data);
                break;
            case 1:
            case 2:
                pendingOrders(data);
                break;
            case 3:
                tv_left.setText("取消订单");
                tv_left.setVisibility(View.VISIBLE);
                tv_right.setVisibility(View.GONE);
                tv_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog = new AppManager().getTwoBtnDialog(context, "取消订单", "确认要取消订单吗?", "确认", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.cancel_item:
                                        dialog.dismiss();
                                        break;
                                    case R.id.confilm_item:
                                        result = "取消订单成功";
                                        // OrderUtils.orderParameter(data) builds the request that
                                        // the cancel, delete and confirm calls all send.
                                        new OrderEngine().cancelOrder(OrderUtils.orderParameter(data), orderListenr.setLoadingDialog(context, false));
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        });
                        dialog.show();
                    }
                });
                break;
            case 8:
                tv_right.setVisibility(View.GONE);
                tv_left.setVisibility(View.VISIBLE);
                tv_left.setText("删除订单");
                tv_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog = new AppManager().getTwoBtnDialog(context, "删除订单", "确认要删除订单吗?", "确认", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.cancel_item:
                                        dialog.dismiss();
                                        break;
                                    case R.id.confilm_item:
                                        result = "删除订单成功";
                                        new OrderEngine().deleteOrder(OrderUtils.orderParameter(data), orderListenr.setLoadingDialog(context, false));
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        });
                        dialog.show();
                    }
                });
                break;
            case 4:
                tv_right.setVisibility(View.GONE);
                tv_left.setVisibility(View.GONE);
                break;
            case 5:
                pendingevalution(data);
                break;
            case 6:
                tv_right.setVisibility(View.GONE);
                tv_left.setVisibility(View.GONE);
                break;
            case 7:
                endBuy(data);
                break;
            case 9:
            case 10:
            case 12:
            case 13:
            case 14:
                tv_right.setVisibility(View.GONE);
                tv_left.setVisibility(View.GONE);
                break;
            case 11:
                tv_right.setVisibility(View.GONE);
                tv_left.setVisibility(View.GONE);
                break;
            case 15:
                tv_right.setVisibility(View.GONE);
                tv_left.setVisibility(View.GONE);
                break;

        }

    }

    /**
     * pendingevalution 待评价
     */
    private void pendingevalution(final MyOrderListInfo.OrderListEntity data) {
        tv_left.setText("删除订单");
        tv_right.setText("去评价");

        tv_left.setVisibility(View.VISIBLE);
        tv_right.setVisibility(View.VISIBLE);

        // The confirm handler below sets the same text again before sending, so the toast does not
        // depend on this assignment.
        result = "删除订单成功";
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog = new AppManager().getTwoBtnDialog(context, "删除订单", "确认要删除订单吗?", "确认", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.cancel_item:
                                dialog.dismiss();
                                break;
                            case R.id.confilm_item:
                                result = "删除订单成功";
                                new OrderEngine().deleteOrder(OrderUtils.orderParameter(data), orderListenr.setLoadingDialog(context, false));
                                dialog.dismiss();
                                break;
                        }
                    }
                });
                dialog.show();
            }
        });

        // The right button is wired by OrderUtils.evalution; this method only sets its text and
        // visibility beforehand.
        OrderUtils.evalution(context, tv_right, data, 0);

    }

    /**
     * endBuy 确认完成
     */
    private void endBuy(final MyOrderListInfo.OrderListEntity data) {
        tv_left.setText("申请退款");
        tv_right.setText("确认完成");

        tv_left.setVisibility(View.VISIBLE);
        tv_right.setVisibility(View.VISIBLE);

        // The left button's click is handed to OrderUtils.payBack; only the right button gets a
        // local confirm dialog.
        OrderUtils.payBack(context, tv_left, data);

        // When the user confirms, the handler replaces this with 订单完成 before sending, so that text
        // is what the reply shows.
        result = "确认完成";
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog = new AppManager().getTwoBtnDialog(context, "确认完成", "确认订单完成了吗?", "确认", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.cancel_item:
                                dialog.dismiss();
                                break;
                            case R.id.confilm_item:
                                result = "订单完成";
                                // The confirmOrder reply goes to orderListenr, which shows result
                                // as a toast and posts the refresh event.
                                new OrderEngine().confirmOrder(OrderUtils.orderParameter(data), orderListenr.setLoadingDialog(context, false));
                                dialog.dismiss();
                                break;
                        }
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * pendingOrders 申请退款
     */
    private void pendingOrders(MyOrderListInfo.OrderListEntity data) {
        // Shows only a refund button, set up by OrderUtils.payBack, the same call that endBuy uses
        // for its left button.
        tv_left.setText("申请退款");
        tv_left.setVisibility(View.VISIBLE);
        tv_right.setVisibility(View.GONE);
        OrderUtils.payBack(context, tv_left, data);
    }

    /**
     * daiOrderPay 待支付
     */
    private void daiOrderPay(final MyOrderListInfo.OrderListEntity data) {
        // The branch is chosen by the display name, not the numeric status. A status-0 order whose
        // name equals 超时取消 gets delete and reorder; any other status-0 order gets cancel and pay.
        // A null name throws NullPointerException here.
        if (data.getOrderSatusName().equals("超时取消")) {
            tv_left.setText("删除订单");
            tv_right.setText("再来一单");

            tv_left.setVisibility(View.VISIBLE);
            tv_right.setVisibility(View.VISIBLE);
            tv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog = new AppManager().getTwoBtnDialog(context, "删除订单", "确认要删除订单吗?", "确认", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.cancel_item:
                                    dialog.dismiss();
                                    break;
                                case R.id.confilm_item:
                                    result = "删除订单成功";
                                    // Same delete request and listener as the status-8 and
                                    // evaluate paths.
                                    new OrderEngine().deleteOrder(OrderUtils.orderParameter(data), orderListenr.setLoadingDialog(context, false));
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    });
                    dialog.show();
                }
            });
            // Setup of the reorder button is handed to OrderUtils.anotherOrder.
            OrderUtils.anotherOrder(context, tv_right, data);
        } else {
            tv_left.setText("取消订单");
            tv_right.setText("去支付");
            tv_left.setVisibility(View.VISIBLE);
            tv_right.setVisibility(View.VISIBLE);
            tv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog = new AppManager().getTwoBtnDialog(context, "取消订单", "确认要取消订单吗?", "确认", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.cancel_item:
                                    dialog.dismiss();
                                    break;
                                case R.id.confilm_item:
                                    result = "取消订单成功";
                                    new OrderEngine().cancelOrder(OrderUtils.orderParameter(data), orderListenr.setLoadingDialog(context, false));
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    });
                    dialog.show();
                }
            });
            // Setup of the pay button is handed to OrderUtils.payOrder.
            OrderUtils.payOrder(context, tv_right, data);
        }
    }


    /**
     * One listener instance serves every request this handler sends: parseDateTask turns the JSON
     * reply into a BaseModeInfo, and afterParseData acts on it.
     */
    ParseHttpListener orderListenr = new ParseHttpListener<BaseModeInfo>() {
        @Override
        protected BaseModeInfo parseDateTask(String jsonData) {
            BaseModeInfo baseModeInfo = DataParse.parseObjectJson(BaseModeInfo.class, jsonData);
            return baseModeInfo;
        }

        @Override
        protected void afterParseData(BaseModeInfo userInfo) {
            // The message shows only once. It is cleared right after, so a later reply with no new
            // result set shows no toast.
            if (!TextUtils.isEmpty(result)) {
                ToastUtil.show(result);
                result = null;
            }
            // Posted on every parsed reply, even when no message was shown, so subscribers can
            // reload the order list.
            BusProvider.getInstance().post(new RefreshOrderEvent(true));
        }
    };

    /**
     * Always shows the fixed reject-success text instead of result, then posts the same refresh
     * event as orderListenr.
     */
    ParseHttpListener rejectorderListenr = new ParseHttpListener<BaseModeInfo>() {
        @Override
        protected BaseModeInfo parseDateTask(String jsonData) {
            BaseModeInfo baseModeInfo = DataParse.parseObjectJson(BaseModeInfo.class, jsonData);
            return baseModeInfo;
        }

        @Override
        protected void afterParseData(BaseModeInfo userInfo) {
            ToastUtil.show("拒单成功");
            BusProvider.getInstance().post(new RefreshOrderEvent(true));
        }
    };

}
