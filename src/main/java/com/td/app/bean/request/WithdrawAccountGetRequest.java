/*
 * Holds an int AccountType, zero by default, and a UserCode string.
 */
package com.td.app.bean.request;

public class WithdrawAccountGetRequest {
	/**
	 * UserCode : 2
	 * AccountType : 2
	 */
	public int AccountType;
    public String UserCode;
}
