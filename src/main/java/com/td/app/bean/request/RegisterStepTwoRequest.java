/*
 * Holds the same mobile, verifyCode and verifyType fields as CheckVerifyCodeRequest, none of them
 * with a default.
 */
package com.td.app.bean.request;

public class RegisterStepTwoRequest {
	/**
	 * mobile : verifyCode : 200322 verifyType : 1
	 */

	public String mobile;
	public String verifyCode;
	public int verifyType;

}
