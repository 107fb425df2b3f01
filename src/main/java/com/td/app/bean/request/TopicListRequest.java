package com.td.app.bean.request;

public class TopicListRequest {
	/**
	 * pageNo : 1 pageRows : 10 lng : 116.350706 lat : 39.933925 keyword : 韩国小姐姐 sort :
	 */

	public String pageNo;
	/**
	 * pageRows defaults to "10" and userCode to empty, while pageNo stays null.
	 */
	public String pageRows = "10";
	public double lng;
	public double lat;
	public String keyword;
	public String sort;
	public String userCode = "";

}
