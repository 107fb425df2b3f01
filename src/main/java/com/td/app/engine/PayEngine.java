/*
 * Fetches payment data from the server: two payment-order lookups and a refund confirmation. Each
 * call sends its Gson-serialized bean in one "json" body field by POST and returns through the
 * listener. The class keeps no state.
 */
package com.td.app.engine;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.td.app.bean.request.ConfirmPayBackRequest;
import com.td.app.bean.request.GetWCOrderRequest;
import com.td.app.net.HttpClient;

import zjz.network.IHttpListener;

/** 支付 **/
public class PayEngine {

    /**
     * 获取微信支付订单信息
     */
    public static void getOrderList(GetWCOrderRequest request, IHttpListener l) {
        RequestParams param = new RequestParams();
        param.addBodyParameter("json", new Gson().toJson(request));
        LogUtils.d("获取微信支付订单信息 RequestParams:" + new Gson().toJson(param));
        // Both lookups take the same GetWCOrderRequest bean and differ only in path, GetUnified
        // here and AliPay below.
        HttpClient.request(HttpRequest.HttpMethod.POST, "/SkillOrder/GetUnified", param, l);
    }

    /**
     * 获取支付宝订单号
     */
    public static void getAliPayOrderNo(GetWCOrderRequest request, IHttpListener l) {
        RequestParams param = new RequestParams();
        param.addBodyParameter("json", new Gson().toJson(request));
        LogUtils.d("获取支付宝支付订单号 RequestParams:" + new Gson().toJson(param));
        HttpClient.request(HttpRequest.HttpMethod.POST, "/SkillOrder/AliPay", param, l);
    }

    /**
     * 确认退款
     */
    public void confirmPayBack(ConfirmPayBackRequest request, IHttpListener l) {
        // This is an instance method, unlike the two static lookups, so a PayEngine object is
        // needed to confirm a refund.
        RequestParams param = new RequestParams();
        param.addBodyParameter("json", new Gson().toJson(request));
        LogUtils.d("确认退款 RequestParams:" + new Gson().toJson(param));
        HttpClient.request(HttpRequest.HttpMethod.POST, "/SkillOrder/RefundOrder", param, l);

    }
}
