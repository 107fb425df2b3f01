/*
 * Builds login parameters that hold the mobile number and password as body fields, inside a class
 * that extends BaseEngine.
 */
package com.td.app.engine;

import com.lidroid.xutils.http.RequestParams;
import com.td.app.bean.UserEntity;
import com.td.app.net.ParseHttpListener;

public class TestEngine extends BaseEngine{
	/**
	 * 登陆
	 * 
	 * @param username
	 * @param password
	 */
	public void login(String username, String password, ParseHttpListener<UserEntity> listener) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", username);
		params.addBodyParameter("password", password);
	}
}
