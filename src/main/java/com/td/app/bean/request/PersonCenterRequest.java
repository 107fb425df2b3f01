/*
 * Paging ints plus userCode and attUserCode, which default to empty strings instead of null.
 */
package com.td.app.bean.request;

public class PersonCenterRequest {
	/**
	 * pageNo : 1 pageRows : 10 userCode :
	 */

	public int pageNo;
	public int pageRows;
	public String userCode = "";
	public String attUserCode = "";

}
