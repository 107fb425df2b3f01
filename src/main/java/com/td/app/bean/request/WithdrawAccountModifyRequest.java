package com.td.app.bean.request;

/**
 * Same fields as WithdrawAccountAddRequest except Name, which is not declared here.
 */
public class WithdrawAccountModifyRequest {
	/**
	 * AccountType : 4 Account : tddgds5657568 UserCode : 1
	 */
	public int AccountType;
	public String Account;
	public String UserCode;

}
