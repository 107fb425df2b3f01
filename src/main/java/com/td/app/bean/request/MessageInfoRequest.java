/*
 * Three int fields, cateId, pageRows and pageNo, each zero until the caller sets them.
 */
package com.td.app.bean.request;

public class MessageInfoRequest {
	/**
	 * cateId : 1 pageRows : 10 pageNo : 1
	 */

	public int cateId;
	public int pageRows;
	public int pageNo;

}
