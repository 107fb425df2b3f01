package com.td.app.bean.request;

/**
 * No user code field; pageNo and pageRows default to 0 when unset.
 */
public class AttentionAtMeListRequest {

	/**
	 * pageRows : 10 keyword : 关注 pageNo : 1
	 */

	public int pageRows;
	public String keyword;
	public int pageNo;

}
