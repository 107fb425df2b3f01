/*
 * Holds just a userCode string, null by default, and no other fields.
 */
package com.td.app.bean.request;

public class ModifyHeadRequest {
	/**
	 * userCode : 1
	 */

	public String userCode;

}
