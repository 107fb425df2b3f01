/*
 * Holds only mobile and pwd strings, both null until set, with no user code field.
 */
package com.td.app.bean.request;

public class ResetPwdRequest {
	/**
	 * mobile : pwd :
	 */

	public String mobile;
	public String pwd;

}
