/*
 * Paging and location query that defaults to "20" rows, a fixed address keyword expression, an
 * empty userCode and preset string coordinates; pageNo and sort start null.
 */
package com.td.app.bean.request;

public class UserOrderRequest {
	/**
	 * pageNo : 1 pageRows : 20 keyword : Address='厦门' userCode : lng : 118.203
	 * lat : 24.494 sort : 0.
	 */
	public static String TYPE_SKILL = "0";
	public static String TYPE_TOPIC = "1";
	public static String TYPE_FANS = "2";

	public String pageNo;
	public String pageRows = "20";
	public String keyword = "Address='厦门' ";
	public String userCode = "";
	public String lng = "118.203";
	public String lat = "24.494";
	public String sort;


}
