/*
 * Holds a double SufficientValueAmount, int ID, type and ToAccount values that default to zero,
 * and UserCode and OrderFormNumber strings.
 */
package com.td.app.bean.request;

public class WallletPayRequest {
	
	/**
	 * SufficientValueAmount : 1
	 * SufficientValueID : 1
	 * SufficientValueTypeID : 1
	 * ToAccount : 0
	 * UserCode : 1
	 * OrderFormNumber : 1
	 */
	
	public double SufficientValueAmount;
	public int SufficientValueID;
	public int SufficientValueTypeID;
	public int ToAccount;
	public String UserCode;
	public String OrderFormNumber;
	
	
}
