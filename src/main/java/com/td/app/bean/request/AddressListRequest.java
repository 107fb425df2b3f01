package com.td.app.bean.request;

/**
 * The paging ints default to 0 unless the caller sets pageNo and pageRows.
 */
public class AddressListRequest {

	/**
	 * sort : 1 pageRows : 10 keyword : 我的 pageNo : 1
	 */

	public int sort;
	public int pageRows;
	public String keyword;
	public int pageNo;

}
