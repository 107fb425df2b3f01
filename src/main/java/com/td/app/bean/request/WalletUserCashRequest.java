package com.td.app.bean.request;

/**
 * 提现请求
 */
public class WalletUserCashRequest {
    /**
     * DrawingMoneyAmount : 10
     * Type : 1
     * Account : td346346346
     * Mode : 7444
     * UserCode : admin
     */

    public double DrawingMoneyAmount;
    public int Type;
    public String Account;
    /**
     * Mode is a string and Type an int; the amount above is a double.
     */
    public String Mode;
    public String UserCode;

}
