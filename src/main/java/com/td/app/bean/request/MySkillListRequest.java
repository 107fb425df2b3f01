/*
 * Defaults to page 1 with 10 rows and an empty userCode, so none of the fields starts null.
 */
package com.td.app.bean.request;

public class MySkillListRequest {
	/**
	 * pageNo : 1 pageRows : 10 userCode :
	 * 
	 */
	public int pageNo = 1;
	public int pageRows = 10;
	public String userCode = "";

}
