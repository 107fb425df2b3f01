/*
 * Its only field is userCode, a public string that starts out null.
 */
package com.td.app.bean.request;

public class LogOutRequest {
	/**
	 * userCode :
	 */

	public String userCode;

}
