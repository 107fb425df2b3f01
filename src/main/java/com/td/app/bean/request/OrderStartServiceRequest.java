/*
 * Holds an int skillId with OrderNo and UserCode strings; skillId reads zero when unset.
 */
package com.td.app.bean.request;

public class OrderStartServiceRequest {
    /**
     * skillId : 1
     * OrderNo : 1
     * UserCode : 1
     */

    public int skillId;
    public String OrderNo;
    public String UserCode;

}
