/*
 * Keeps out_trade_no, refund_fee and total_fee all as strings, so the amounts get no numeric
 * typing here.
 */
package com.td.app.bean.request;

public class ConfirmPayBackRequest {
    /**
     * out_trade_no :
     * refund_fee :
     * total_fee :
     */

    public String out_trade_no;
    public String refund_fee;
    public String total_fee;

}
