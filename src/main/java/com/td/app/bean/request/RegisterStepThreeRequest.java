package com.td.app.bean.request;

import java.io.Serializable;

public class RegisterStepThreeRequest implements Serializable{
	/**
	 * mobile : verifyCode : 200322 pwd :
	 * lat 纬度
	 * lng 经度
	 * nickName ：
	 * address : 上锡林郭勒盟镶黄旗
	 * sex ： Male  or Female
	 */

	public String mobile;
	public String verifyCode;
	public String pwd;
	/**
	 * lat and lng default to "0.0" and address to empty, so none of them start null.
	 */
	public String lat = "0.0";
	public String lng = "0.0";
	public String nickName;
	public String address = "";
	public String sex;

}
