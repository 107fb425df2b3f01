/*
 * Sends the service-address requests: list, add, modify, set default, delete and a permit check.
 * Each method serializes its bean with Gson into the single "json" body field, logs it and POSTs
 * it to a fixed path through HttpClient. Results arrive on the listener. The class keeps no
 * fields, so one instance can serve every call.
 */
package com.td.app.engine;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.td.app.bean.request.AddressAddRequest;
import com.td.app.bean.request.AddressDeleteRequest;
import com.td.app.bean.request.AddressListRequest;
import com.td.app.bean.request.AddressModifyDefaultRequest;
import com.td.app.bean.request.AddressModifyRequest;
import com.td.app.bean.request.CheckAddressPermitRequest;
import com.td.app.net.HttpClient;

import zjz.network.IHttpListener;

/** 地址 **/
public class AddressEngine {

	/**
	 * Listing sends the same one-field JSON body as the write calls, so any filter values must be
	 * fields of the request bean.
	 */
	public void getAddressList(AddressListRequest request,IHttpListener l){
		RequestParams param = new RequestParams();
		param.addBodyParameter("json", new Gson().toJson(request));
		LogUtils.d("获取地址列表( RequestParams:"+new Gson().toJson(param));
		HttpClient.request(HttpRequest.HttpMethod.POST, "/UserAddress/ServiceAddressList", param,l);
	}
	public void addAddress(AddressAddRequest addressAddRequest,IHttpListener l){
		RequestParams param = new RequestParams();
		param.addBodyParameter("json", new Gson().toJson(addressAddRequest));
		LogUtils.d("添加地址( RequestParams:"+new Gson().toJson(param));
		HttpClient.request(HttpRequest.HttpMethod.POST, "/UserAddress/AddServiceAddress", param,l);
	}
	public void modifyAddress(AddressModifyRequest addressAddRequest,IHttpListener l){
		RequestParams param = new RequestParams();
		param.addBodyParameter("json", new Gson().toJson(addressAddRequest));
		LogUtils.d("修改地址( RequestParams:"+new Gson().toJson(param));
		// Posts to the same path as addAddress, so only the bean's JSON differs between the two
		// calls.
		HttpClient.request(HttpRequest.HttpMethod.POST, "/UserAddress/AddServiceAddress", param,l);
	}
	
	public void modifyDefaultAddress (AddressModifyDefaultRequest request,IHttpListener l){
		RequestParams param = new RequestParams();
		param.addBodyParameter("json", new Gson().toJson(request));
		LogUtils.d("修改地址( RequestParams:"+new Gson().toJson(param));
		// Uses its own endpoint rather than the add and modify path, and sends only what the
		// default-flag bean holds.
		HttpClient.request(HttpRequest.HttpMethod.POST, "/UserAddress/ModifyIsDefault", param,l);
	}
	
	public void deleteAddress(AddressDeleteRequest request,IHttpListener l){
		RequestParams param = new RequestParams();
		param.addBodyParameter("json", new Gson().toJson(request));
		
		LogUtils.d("删除地址( RequestParams:"+new Gson().toJson(param));
		HttpClient.request(HttpRequest.HttpMethod.POST, "/UserAddress/DelServiceAddress", param,l);
	}
	
	/**
	 * 检查地址权限
	 */
	public void checkAddressPermit(CheckAddressPermitRequest request,IHttpListener l){
		RequestParams param = new RequestParams();
		// Built the same way as the address calls, but sent under the order endpoint group.
		param.addBodyParameter("json", new Gson().toJson(request));
		LogUtils.d("检查地址( RequestParams:"+new Gson().toJson(param));
		// This path is spelled "/SKillOrder", not "/SkillOrder" as some other engines use.
		HttpClient.request(HttpRequest.HttpMethod.POST, "/SKillOrder/CheckAddressPermit", param,l);
	}
	
}
