/*
 * Holds a mobile string and an int verifyType, matching CreateActiveCodeRequest field for field.
 */
package com.td.app.bean.request;

public class RegisterStepOneRequest {
	/**
	 * mobile : verifyType : 1
	 */

	public String mobile;
	public int verifyType;

}
