/*
 * Holds an int skillId plus OrderNo and UserCode strings, the same shape as
 * OrderStartServiceRequest and ConfirmOrderRequest.
 */
package com.td.app.bean.request;

public class OrderCancelRequest {
	/**
	 * skillId : 1 OrderNo : 1 UserCode : 1
	 */

	public int skillId;
	public String OrderNo;
	public String UserCode;

}
