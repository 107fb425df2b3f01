/*
 * Holds int skillId and PayType, both zero by default, with PayNo, OrderNo and UserCode strings.
 */
package com.td.app.bean.request;

public class OrderPayRequest {
    /**
     * skillId : 1
     * PayType : 1
     * PayNo : 1
     * OrderNo : 1
     * UserCode : 1
     */

    public int skillId;
    public int PayType;
    public String PayNo;
    public String OrderNo;
    public String UserCode;

}
