/*
 * The only constructor takes the keyword and replaces the empty default with it, even when it is
 * null; showRows stays 20.
 */
package com.td.app.bean.request;

public class SearchRequest {

	/**
	 * keyword : 清洁
	 * showRows :  20
	 */
	public String keyword = "";
	public int showRows = 20;

	public SearchRequest(String keyword) {
		this.keyword = keyword;
	}
}
