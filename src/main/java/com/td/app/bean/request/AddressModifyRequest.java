package com.td.app.bean.request;

/**
 * Same fields as AddressAddRequest plus UserAddressId, but PostCode has no default here.
 */
public class AddressModifyRequest {

	/**
	 * UserCode : ServiceAddress : 限速合计 IsDefault : 1 City : 龙岗区 ContactName : 小名
	 * Phone : PostCode : 1 UserAddressId : 0
	 */

	public String UserCode;
	public String ServiceAddress;
	public int IsDefault;
	public String City;
	public String ContactName;
	public String Phone;
	public String PostCode;
	public String UserAddressId;

}
