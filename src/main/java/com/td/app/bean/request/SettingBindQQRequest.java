/*
 * Holds userCode with unionId, access_token, extOpenId and refresh_token strings, all null until
 * set.
 */
package com.td.app.bean.request;

public class SettingBindQQRequest {
	/**
	 * userCode : unionId : access_token : extOpenId : refresh_token :
	 */

	public String userCode;
	public String unionId;
	public String access_token;
	public String extOpenId;
	public String refresh_token;

}
