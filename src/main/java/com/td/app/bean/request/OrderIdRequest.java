package com.td.app.bean.request;

public class OrderIdRequest {

    /**
     * skillId : 12
     * UserCode : T200000002
     * OrderUserCode :
     * ServiceType : 1
     * Count : 1
     * Price : 2.0
     * ServiceDate : 2015-12-12 06:25:24
     * ServiceAddress : 成都
     * TotalPrice : 2.0
     * ContactPhone :
     * ContactPerson :
     * PayType : 1
     * ServiceRemark : 宝宝生日讯,赶快下单吧!!
     */

    public int skillId;
    public String UserCode;
    public String OrderUserCode;
    public int ServiceType;
    public int Count;
    public double Price;
    /**
     * ServiceDate is a plain string, with no date parsing or checking here.
     */
    public String ServiceDate;
    public String ServiceAddress;
    /**
     * TotalPrice is stored, not derived here; the sample has Count 1 × Price 2.0 = 2.0.
     */
    public double TotalPrice;
    public String ContactPhone;
    public String ContactPerson;
    public int PayType;
    public String ServiceRemark;
}
