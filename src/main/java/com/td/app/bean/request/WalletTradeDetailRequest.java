/*
 * Holds int paging and sort fields with a keyword string; the ints start at zero.
 */
package com.td.app.bean.request;

public class WalletTradeDetailRequest {
	/**
	 * pageNo : 1 pageRows : 10 keyword : 1=1 sort : 1
	 */

	public int pageNo;
	public int pageRows;
	public String keyword;
	public int sort;

}
