/*
 * Static call that wraps a user-order request bean as JSON in the "json" body field and POSTs it,
 * with no logging and no instance needed.
 */
package com.td.app.engine;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.td.app.bean.request.UserOrderRequest;
import com.td.app.net.HttpClient;

import zjz.network.IHttpListener;

public class DiscoverEngine {
	
	public static void userOrderList(UserOrderRequest request,IHttpListener l){
		RequestParams param = new RequestParams();
		param.addBodyParameter("json", new Gson().toJson(request));
		HttpClient.request(HttpRequest.HttpMethod.POST, "/UserAttention/GetUserOrderByList", param,l);
		
	}
	
}
