/*
 * Holds the NickName and UserCode strings with their names capitalized as declared; both start
 * null.
 */
package com.td.app.bean.request;

public class ModifyNickyNameRequest {
	/**
	 * NickName : 测试修改2 UserCode :
	 */

	public String NickName;
	public String UserCode;

}
