/*
 * Four string fields, userCode, mobile, verifyCode and pwd, none given a default value.
 */
package com.td.app.bean.request;

public class SettingBindPhoneRequest {
	/**
	 * userCode : mobile : verifyCode : 200322 pwd :
	 */

	public String userCode;
	public String mobile;
	public String verifyCode;
	public String pwd;
	

}
