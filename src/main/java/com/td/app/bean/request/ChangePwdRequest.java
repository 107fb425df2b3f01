/*
 * Carries the old password, the new password and userCode as public strings, all null until set.
 */
package com.td.app.bean.request;

public class ChangePwdRequest {
	/**
	 * newPwd : oldPwd : userCode : 1
	 */

	public String newPwd;
	public String oldPwd;
	public String userCode;

}
