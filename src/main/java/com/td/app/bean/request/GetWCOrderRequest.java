/*
 * Holds a double money amount, which defaults to 0.0, and an OrderNo string.
 */
package com.td.app.bean.request;

public class GetWCOrderRequest {

    /**
     * money : 1.0
     * OrderNo : 20160420821648
     */

    public double money;
    public String OrderNo;

}
