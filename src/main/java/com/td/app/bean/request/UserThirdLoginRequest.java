package com.td.app.bean.request;

public class UserThirdLoginRequest {

	/**
	 * clientID : fadfdagweag
	 * city : 213 sex : 0 nickName : wt headImgUrl :  access_token : 1
	 * unionId : afa extOpenId : 1 refresh_token : 1
	 */

	public String clientID;
	public String city;
	public String headImgUrl;
	public String access_token;
	public String extOpenId;
	public String unionId;
	public String refresh_token;
	/**
	 * sex is an int here, while QQLoginRequest and WeChatLoginRequest keep it as a string.
	 */
	public int sex;
	public String nickName;
}
