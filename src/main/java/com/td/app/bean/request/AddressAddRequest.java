package com.td.app.bean.request;

/**
 * Fields are public and have no accessors, so callers assign them directly.
 */
public class AddressAddRequest {

	/**
	 * ServiceAddress : 限速合计 IsDefault : 1 City : 龙岗区 ContactName : 小名
	 * Phone : PostCode : 1 UserCode :
	 */

	public String ServiceAddress;
	public int IsDefault;
	public String City;
	public String ContactName;
	public String Phone;
	/**
	 * PostCode starts as "1", so it is set even when the caller leaves it.
	 */
	public String PostCode = "1";
	public String UserCode;

}
