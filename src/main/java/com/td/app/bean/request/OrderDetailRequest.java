/*
 * Four string fields, SkillOrderId, OrderNo, OrderUserCode and UserCode, each null until assigned.
 */
package com.td.app.bean.request;

public class OrderDetailRequest {
	/**
	 * SkillOrderId : 1 OrderNo : 1 OrderUserCode : UserCode : 1
	 */

	public String SkillOrderId;
	public String OrderNo;
	public String OrderUserCode;
	public String UserCode;

}
