/*
 * Groups mobile, verifyCode and an int verifyType that stays zero unless assigned.
 */
package com.td.app.bean.request;

public class CheckVerifyCodeRequest {
	/**
	 * mobile : verifyCode : 200322 verifyType : 1
	 */

	public String mobile;
	public String verifyCode;
	public int verifyType;

}
