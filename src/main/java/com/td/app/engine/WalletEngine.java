/*
 * Sends wallet requests to the server: trade history, account balance, withdrawal and order
 * payment. Each method runs the same steps and shares no state. It turns the request bean into
 * JSON with Gson, puts that string in one body field named json, logs the parameters, then POSTs
 * to a fixed relative path through HttpClient.request. The methods return nothing, so whatever
 * comes back is left to the IHttpListener passed in.
 */
package com.td.app.engine;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.td.app.bean.request.WalletGetUserAccountRequest;
import com.td.app.bean.request.WalletTradeDetailRequest;
import com.td.app.bean.request.WalletUserCashRequest;
import com.td.app.bean.request.WallletPayRequest;
import com.td.app.net.HttpClient;

import zjz.network.IHttpListener;

/**
 * 钱包接口
 */

public class WalletEngine {

    /**
     * 交易明细
     */
    public void getTradeDetail(WalletTradeDetailRequest request, IHttpListener listener) {
        RequestParams requestParams = new RequestParams();
        Gson gson = new Gson();
        String json = gson.toJson(request);
        // The server gets one form field that holds the whole bean as JSON, not one field per
        // property.
        requestParams.addBodyParameter("json", json);
        // This is a debug log only: it serializes the RequestParams object a second time and does
        // not change what is sent.
        LogUtils.d("交易明细 RequestParams:" + new Gson().toJson(requestParams));
        HttpClient.request(HttpRequest.HttpMethod.POST, "/Account/GetAccountRecord", requestParams, listener);
    }

    /**
     * 获取用户余额
     */
    public void getUserAccount(WalletGetUserAccountRequest request, IHttpListener listener) {
        RequestParams requestParams = new RequestParams();
        Gson gson = new Gson();
        String json = gson.toJson(request);
        requestParams.addBodyParameter("json", json);
        LogUtils.d("获取用户余额 RequestParams:" + new Gson().toJson(requestParams));
        HttpClient.request(HttpRequest.HttpMethod.POST, "/Account/GetAccount", requestParams, listener);
    }

    /**
     * 提现操作
     */
    public void withdraw(WalletUserCashRequest request, IHttpListener listener) {
        RequestParams requestParams = new RequestParams();
        Gson gson = new Gson();
        String json = gson.toJson(request);
        requestParams.addBodyParameter("json", json);
        LogUtils.d("提现 RequestParams:" + new Gson().toJson(requestParams));
        // The body has the same shape as in the other calls and only the path differs, so a new
        // endpoint needs just a new path and request bean.
        HttpClient.request(HttpRequest.HttpMethod.POST, "/WithDraw/DrawingMoney", requestParams, listener);
    }
    //付款

    public void pay(WallletPayRequest request, IHttpListener listener) {
        RequestParams requestParams = new RequestParams();
        Gson gson = new Gson();
        String json = gson.toJson(request);
        requestParams.addBodyParameter("json", json);
        LogUtils.d("付款 RequestParams:" + new Gson().toJson(requestParams));
        HttpClient.request(HttpRequest.HttpMethod.POST, "/SKillOrder/PayOrderStill", requestParams, listener);
    }
}
