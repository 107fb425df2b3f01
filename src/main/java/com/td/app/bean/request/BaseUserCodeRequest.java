/*
 * Holds only a public UserCode string, which starts null and is not validated here.
 */
package com.td.app.bean.request;

public class BaseUserCodeRequest {
	/**
	 * UserCode : 1
	 */

	public String UserCode;

}
