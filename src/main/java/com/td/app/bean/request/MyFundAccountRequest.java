/*
 * Holds the paging ints pageNo and pageRows plus an int Type, all zero by default.
 */
package com.td.app.bean.request;

public class MyFundAccountRequest {
	/**
	 * pageNo : 1 pageRows : 10 Type : 2
	 */

	public int pageNo;
	public int pageRows;
	public int Type;

}
