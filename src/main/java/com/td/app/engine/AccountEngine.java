/*
 * Sends the withdrawal-account requests. Each method turns its request bean into JSON with Gson
 * and puts that string in one form body field named "json". It logs the params and POSTs them to
 * an /AccountNumber path through HttpClient, which reports back through the given listener. No
 * state is kept between calls, so the methods can be called in any order.
 */
package com.td.app.engine;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.td.app.bean.request.WithdrawAccountAddRequest;
import com.td.app.bean.request.WithdrawAccountGetRequest;
import com.td.app.bean.request.WithdrawAccountModifyRequest;
import com.td.app.net.HttpClient;

import zjz.network.IHttpListener;

/** 账户列表 **/
public class AccountEngine {

	public void addAccount(WithdrawAccountAddRequest request,IHttpListener l){
		RequestParams param = new RequestParams();
		// The whole bean travels as one JSON string, and fields Gson skips, such as null ones by
		// default, are absent from it.
		param.addBodyParameter("json", new Gson().toJson(request));
		LogUtils.d("添加账户列表( RequestParams:"+new Gson().toJson(param));
		HttpClient.request(HttpRequest.HttpMethod.POST, "/AccountNumber/AddAccountNumber", param,l);
	}
	public void modifyAccount(WithdrawAccountModifyRequest request,IHttpListener l){
		RequestParams param = new RequestParams();
		param.addBodyParameter("json", new Gson().toJson(request));
		LogUtils.d("修改账户列表( RequestParams:"+new Gson().toJson(param));
		HttpClient.request(HttpRequest.HttpMethod.POST, "/AccountNumber/ModifyAccountNumber", param,l);
	}
	public void getAccount(WithdrawAccountGetRequest request,IHttpListener l){
		RequestParams param = new RequestParams();
		param.addBodyParameter("json", new Gson().toJson(request));
		LogUtils.d("获取取现( RequestParams:"+new Gson().toJson(param));
		HttpClient.request(HttpRequest.HttpMethod.POST, "/AccountNumber/GetAccountNumber", param,l);
	}
	
}
