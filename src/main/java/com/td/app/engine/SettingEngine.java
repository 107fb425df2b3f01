/*
 * Binds a WeChat account, a QQ account or a mobile number to the user. Each method serializes its
 * request bean with Gson into the single body field "json" and posts it to a /UserEnrollment
 * endpoint. HttpClient.request makes the call and reports the result to the given listener.
 */
package com.td.app.engine;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.td.app.bean.request.SettingBindPhoneRequest;
import com.td.app.bean.request.SettingBindQQRequest;
import com.td.app.net.HttpClient;

import zjz.network.IHttpListener;

public class SettingEngine {
	
	/**设置微信号*/
	public void bindWechat(SettingBindQQRequest p,IHttpListener listener){
		RequestParams params = new RequestParams();
		// The whole request object travels as one JSON string, so the server reads its fields from
		// that string, not from separate form fields; WeChat binding reuses the QQ request type.
		params.addBodyParameter("json", new Gson().toJson(p));
		LogUtils.d("绑定微信 RequestParams:"+ new Gson().toJson(params));
		HttpClient.request(HttpMethod.POST, "/UserEnrollment/BindWeChat", params, listener);
	}
	/**设置QQ号*/
	public void bindQQ(SettingBindQQRequest p,IHttpListener listener){
		RequestParams params = new RequestParams();
		params.addBodyParameter("json", new Gson().toJson(p));
		LogUtils.d("绑定QQ RequestParams:"+ new Gson().toJson(params));
		HttpClient.request(HttpMethod.POST, "/UserEnrollment/BindQQ", params, listener);
	}
	/**设置手机号*/
	public void bindPhone(SettingBindPhoneRequest p, IHttpListener listener) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("json", new Gson().toJson(p));
		LogUtils.d("绑定QQ RequestParams:"+ new Gson().toJson(params));
		HttpClient.request(HttpMethod.POST, "/UserEnrollment/BindMobile", params, listener);
		
	}
	
	
}
