/*
 * Mutable holder with two public string fields, UserAddressId and UserCode, both null until set.
 */
package com.td.app.bean.request;

public class AddressDeleteRequest {
	/**
	 * UserAddressId : 1 UserCode : 1
	 */

	public String UserAddressId;
	public String UserCode;

}
