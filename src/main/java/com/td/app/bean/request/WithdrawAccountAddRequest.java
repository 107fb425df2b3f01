package com.td.app.bean.request;

/**
 * AccountType is an int that reads 0 when unset; the other fields are strings.
 */
public class WithdrawAccountAddRequest {
	/**
	 * AccountType : 0 Account : td0001 Name : admin UserCode :
	 */
	public int AccountType;
	public String Account;
	public String Name;
	public String UserCode;

}
