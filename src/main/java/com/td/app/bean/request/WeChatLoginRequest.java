/*
 * Holds every field of QQLoginRequest plus unionId and refresh_token; clientID defaults to an
 * empty string and the rest start null except the preset location strings.
 */
package com.td.app.bean.request;

public class WeChatLoginRequest {

	/**
	 * access_token :
	 * refresh_token :
	 * extOpenId :
	 * unionId :
	 * city :
	 * sex : 1
	 * nickName :
	 * headImgUrl :
	 * clientID :
	 * address :
	 */

	public String access_token;
	public String refresh_token;
	public String unionId;
	public String clientID = "";
	public String city;
	public String sex;
	public String nickName;
	public String headImgUrl;
	/**
	 * address, lat and lng use the same default strings as QQLoginRequest.
	 */
	public String address = "厦门";
	public String lat = "24.493714";
	public String lng = "118.203478";
	public String extOpenId;

}
