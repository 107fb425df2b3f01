/*
 * Holds a mobile string and an int verifyType, the same fields as RegisterStepOneRequest.
 */
package com.td.app.bean.request;

public class CreateActiveCodeRequest {
	/**
	 * mobile : verifyType : 1
	 */

	public String mobile;
	public int verifyType;

}
