/*
 * Holds a single UserCode string, the same shape as BaseUserCodeRequest and SystemNoticeRequest.
 */
package com.td.app.bean.request;

public class WalletGetUserAccountRequest {
	/**
	 * UserCode : 1
	 */

	public String UserCode;

}
