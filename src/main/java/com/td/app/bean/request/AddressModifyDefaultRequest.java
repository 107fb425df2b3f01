/*
 * Two public string fields, UserAddressId and UserCode, stay null until the caller assigns them.
 */
package com.td.app.bean.request;

public class AddressModifyDefaultRequest {
	/**
	 * UserAddressId : 0 UserCode :
	 */

	public String UserAddressId;
	public String UserCode;

}
