/*
 * Fetches the share list by serializing the request bean to JSON and passing it as the body field
 * "json" of a GET to /Share/ShareList; the listener receives the result.
 */
package com.td.app.engine;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.td.app.bean.request.ShareRequest;
import com.td.app.net.HttpClient;

import zjz.network.IHttpListener;

public class ShareEngine {
	
	/**获取分享列表*/
	public static void getShareList(ShareRequest p,IHttpListener listener){
		RequestParams params = new RequestParams();
		params.addBodyParameter("json", new Gson().toJson(p));
		LogUtils.d("分享 RequestParams:"+ new Gson().toJson(params));
		HttpClient.request(HttpMethod.GET, "/Share/ShareList", params, listener);
	}
}
