/*
 * Holds only a capitalized UserCode string, the same shape as BaseUserCodeRequest.
 */
package com.td.app.bean.request;

public class SystemNoticeRequest {
	/**
	 * UserCode : 1
	 */

	public String UserCode;

}
