/*
 * Carries one userCode string, null unless the caller fills it in.
 */
package com.td.app.bean.request;

public class PersonInfoRequest {
	/**
	 * userCode : 1
	 */

	public String userCode;

}
