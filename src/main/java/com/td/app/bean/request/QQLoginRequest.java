package com.td.app.bean.request;

public class QQLoginRequest {

	/**
	 * access_token clientID lat lng address city sex nickName
	 * headImgUrl extOpenId
	 */

	public String clientID = "";
	/**
	 * address, lat and lng default to fixed strings, so none of them start null.
	 */
	public String address = "厦门";
	public String lat = "24.493714";
	public String lng = "118.203478";
	public String city;
	public String sex;
	public String nickName;
	public String headImgUrl;
	public String access_token;
	public String extOpenId;

}
