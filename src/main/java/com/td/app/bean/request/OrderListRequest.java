package com.td.app.bean.request;

public class OrderListRequest {

	/**
	 * sort : 1 pageRows : 10 keyword : Mode=2 pageNo : 1
	 */

	public int sort;
	public int pageRows;
	/**
	 * keyword stays null unless set, while sort, pageRows and pageNo default to 0.
	 */
	public String keyword;
	public int pageNo;

}
