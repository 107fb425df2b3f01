/*
 * Static helpers for order list rows: one maps an order status to a color resource, and the others
 * turn a TextView into an action button by setting its label and click listener. A listener either
 * starts an activity for the order or sends an OrderEngine request built by orderParameter,
 * passing the value returned by listener.setLoadingDialog(context, false) as the callback.
 * setOnClickListener replaces any earlier listener, so binding two actions to one view keeps only
 * the last. The order is captured when the button is bound, so a reused row view must be rebound.
 */
package com.td.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.td.app.R;
import com.td.app.app.ExtendAppliction;
import com.td.app.bean.request.OrderStartServiceRequest;
import com.td.app.bean.response.MyOrderListInfo.OrderListEntity;
import com.td.app.engine.OrderEngine;
import com.td.app.managers.GlobalParams;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.FeedbackActivity;
import com.td.app.ui.OrderDetailSellActivity;
import com.td.app.ui.PayActivity;
import com.td.app.ui.PayBackActivity;
import com.td.app.ui.SkillDetailActivity;
import com.td.app.ui.SkillEvalutionActivity;

public class OrderUtils {

    /**
     * Status 0 is red unless its status name equals 超时取消 (cancelled on timeout), which gives gray.
     * Statuses 1 and 6 to 9 are gray, 2 to 5 use title_color, and anything else keeps gray_color.
     * For example, 4 gives title_color and 12 gives gray_color. data is read only for status 0.
     */
    public static int getBuyStatusColor(int status, OrderListEntity data) {
        int resColor = R.color.gray_color;
        switch (status) {
            case 0:
                if (data.getOrderSatusName().equals("超时取消")) {
                    resColor = R.color.gray;
                } else {
                    resColor = R.color.red;
                }
                break;
            case 1:
                resColor = R.color.gray;
                break;
            case 2:
                resColor = R.color.title_color;
                break;
            case 3:
                resColor = R.color.title_color;
                break;
            case 4:
                resColor = R.color.title_color;
                break;
            case 5:
                resColor = R.color.title_color;
                break;
            case 6:
                resColor = R.color.gray;
                break;
            case 7:
                resColor = R.color.gray;
                break;
            case 8:
                resColor = R.color.gray;
                break;
            case 9:
                resColor = R.color.gray;
                break;
            default:
                break;
        }
        return resColor;
    }

    /**
     * Built when the button is clicked, so it uses whichever user is logged in at that moment.
     * GlobalParams.LOGIN_USER must be set, and the skill id must be a decimal integer string,
     * otherwise parseInt throws NumberFormatException.
     */
    public static OrderStartServiceRequest orderParameter(OrderListEntity data) {
        OrderStartServiceRequest request = new OrderStartServiceRequest();
        request.UserCode = GlobalParams.LOGIN_USER.getUserCode();
        request.skillId = Integer.parseInt(data.getSkillId());
        request.OrderNo = data.getOrderNo();
        return request;
    }

    /**
     * Calls the application's clearActivities, opens the skill detail screen, then finishes the
     * current screen. context must be an Activity, or the cast throws ClassCastException.
     */
    public static void reOrder(final Context context, TextView textView, final OrderListEntity data) {
        textView.setText("再来一单");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExtendAppliction.getInstance().clearActivities();
                Intent intent = SkillDetailActivity.getIntent(context, data.getSkillId());
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });
    }

    /**
     * Opens the same skill detail screen as reOrder but keeps the activity stack and the current
     * screen.
     */
    public static void anotherOrder(final Context context, TextView textView, final OrderListEntity data) {
        textView.setText("再来一单");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = SkillDetailActivity.getIntent(context, data.getSkillId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Each click creates a new OrderEngine and sends a cancel request for the order. The result
     * goes to the object returned by listener.setLoadingDialog(context, false).
     */
    public static void cancelOrder(final Context context, TextView textView, final OrderListEntity data, final ParseHttpListener listener) {
        textView.setText("取消订单");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new OrderEngine().cancelOrder(orderParameter(data), listener.setLoadingDialog(context, false));
            }
        });
    }

    /**
     * Unlike the other binders, this one sets no label, so the caller must set the text.
     * PayActivity receives the order with 0 as its third argument.
     */
    public static void payOrder(final Context context, TextView textView, final OrderListEntity data) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = PayActivity.getIntent(context, data, 0);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Same request pattern as cancelOrder, using OrderEngine.deleteOrder.
     */
    public static void deleteOrder(final Context context, TextView textView, final OrderListEntity data, final ParseHttpListener listener) {
        textView.setText("删除订单");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new OrderEngine().deleteOrder(orderParameter(data), listener.setLoadingDialog(context, false));
            }
        });
    }

    /**
     * Opens the feedback screen in COMPLAINT mode; no order data is passed.
     */
    public static void complaint(final Context context, TextView textView) {
        textView.setText("投诉");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = FeedbackActivity.newIntent(context, FeedbackActivity.COMPLAINT);
                context.startActivity(intent);
            }
        });
    }

    /**
     * A type of 1 labels the button as a reply review and any other value as a new review. The
     * same type is forwarded to the evaluation screen.
     */
    public static void evalution(final Context context, TextView textView, final OrderListEntity data, final int type) {
        if (type == 1) {
            textView.setText("回评");
        } else {
            textView.setText("去评价");
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = SkillEvalutionActivity.newIntent(context, data, type);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Same request pattern as cancelOrder, using OrderEngine.startService.
     */
    public static void startService(final Context context, TextView textView, final OrderListEntity data, final ParseHttpListener listener) {
        textView.setText("开始服务");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new OrderEngine().startService(orderParameter(data), listener.setLoadingDialog(context, false));
            }
        });
    }

    /**
     * Sends no request; the click only opens OrderDetailSellActivity for the order.
     */
    public static void endService(final Context context, TextView textView, final OrderListEntity data) {
        textView.setText("服务完成");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = OrderDetailSellActivity.getIntent(context, data);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Same request pattern as cancelOrder, using OrderEngine.rejectOrder.
     */
    public static void rejectOrder(final Context context, TextView textView, final OrderListEntity data, final ParseHttpListener listener) {
        textView.setText("拒单");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new OrderEngine().rejectOrder(orderParameter(data), listener.setLoadingDialog(context, false));
            }
        });
    }

    /**
     * Opens PayBackActivity with the order instead of sending a request.
     */
    public static void payBack(final Context context, TextView textView, final OrderListEntity data) {
        textView.setText("申请退款");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = PayBackActivity.getIntent(context, data);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Same request pattern as cancelOrder, using OrderEngine.confirmOrder.
     */
    public static void confirmOrder(final Context context, TextView textView, final OrderListEntity data, final ParseHttpListener listener) {
        textView.setText("确认完成");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new OrderEngine().confirmOrder(orderParameter(data), listener.setLoadingDialog(context, false));
            }
        });
    }
}
