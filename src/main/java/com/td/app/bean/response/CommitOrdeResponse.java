/*
 * Mirrors one order record as Gson binds it from JSON: contact, address and service details, count
 * and prices, pay and status codes, and order ids. Every field maps to an explicit key, and
 * nothing is derived in code: the class only stores and returns what was parsed. It is not
 * Serializable.
 */
package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

public class CommitOrdeResponse {
    /**
     * Typed as Object, so Gson picks the Java type from the JSON value: a string becomes String, a
     * number Double, an object a map, and null stays null. Callers must check the runtime type
     * before casting, and the same holds for ServiceDate and ServiceRemark.
     */
    @SerializedName("ContactPerson")
    private Object ContactPerson;
    @SerializedName("ContactPhone")
    private String ContactPhone;
    @SerializedName("OrderUserCode")
    private String OrderUserCode;
    @SerializedName("ServiceAddress")
    private String ServiceAddress;
    @SerializedName("ServiceDate")
    private Object ServiceDate;
    @SerializedName("ServiceRemark")
    private Object ServiceRemark;
    @SerializedName("UserCode")
    private String UserCode;
    /**
     * Primitive fields default to 0 when their key is absent, so a zero cannot be told apart from
     * an absent value. A non-numeric string under an int key makes Gson throw JsonSyntaxException
     * for the whole response.
     */
    @SerializedName("Count")
    private int Count;
    /**
     * Price and TotalPrice are binary doubles, and nothing here checks that TotalPrice equals
     * Price times Count. Printing or summing them unrounded can show values such as
     * 0.30000000000000004 for three items at 0.1.
     */
    @SerializedName("Price")
    private double Price;
    @SerializedName("TotalPrice")
    private double TotalPrice;
    @SerializedName("PayType")
    private int PayType;
    @SerializedName("ServiceType")
    private int ServiceType;
    @SerializedName("SkillId")
    private int SkillId;
    @SerializedName("SkillOrderId")
    private int SkillOrderId;
    @SerializedName("OrderNo")
    private String OrderNo;
    @SerializedName("Remark")
    private String Remark;
    @SerializedName("OrderDateTime")
    private String OrderDateTime;
    /**
     * The key is spelled "OrderSatus" and must stay exactly so for the value to bind; the getter
     * and setter keep that spelling too.
     */
    @SerializedName("OrderSatus")
    private int OrderSatus;
    @SerializedName("PayNo")
    private String PayNo;
    @SerializedName("OrgId")
    private String OrgId;
    @SerializedName("AddDateTime")
    private String AddDateTime;
    /**
     * An int here, while the address rows keep their DeleteFlag as a String, so code that compares
     * the two must convert one side.
     */
    @SerializedName("DeleteFlag")
    private int DeleteFlag;

    public void setContactPerson(Object ContactPerson) {
        this.ContactPerson = ContactPerson;
    }

    public void setContactPhone(String ContactPhone) {
        this.ContactPhone = ContactPhone;
    }

    public void setOrderUserCode(String OrderUserCode) {
        this.OrderUserCode = OrderUserCode;
    }

    public void setServiceAddress(String ServiceAddress) {
        this.ServiceAddress = ServiceAddress;
    }

    public void setServiceDate(Object ServiceDate) {
        this.ServiceDate = ServiceDate;
    }

    public void setServiceRemark(Object ServiceRemark) {
        this.ServiceRemark = ServiceRemark;
    }

    public void setUserCode(String UserCode) {
        this.UserCode = UserCode;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }

    public void setPrice(double Price) {
        this.Price = Price;
    }

    public void setTotalPrice(double TotalPrice) {
        this.TotalPrice = TotalPrice;
    }

    public void setPayType(int PayType) {
        this.PayType = PayType;
    }

    public void setServiceType(int ServiceType) {
        this.ServiceType = ServiceType;
    }

    public void setSkillId(int SkillId) {
        this.SkillId = SkillId;
    }

    public void setSkillOrderId(int SkillOrderId) {
        this.SkillOrderId = SkillOrderId;
    }

    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public void setOrderDateTime(String OrderDateTime) {
        this.OrderDateTime = OrderDateTime;
    }

    public void setOrderSatus(int OrderSatus) {
        this.OrderSatus = OrderSatus;
    }

    public void setPayNo(String PayNo) {
        this.PayNo = PayNo;
    }

    public void setOrgId(String OrgId) {
        this.OrgId = OrgId;
    }

    public void setAddDateTime(String AddDateTime) {
        this.AddDateTime = AddDateTime;
    }

    public void setDeleteFlag(int DeleteFlag) {
        this.DeleteFlag = DeleteFlag;
    }

    public Object getContactPerson() {
        return ContactPerson;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public String getOrderUserCode() {
        return OrderUserCode;
    }

    public String getServiceAddress() {
        return ServiceAddress;
    }

    public Object getServiceDate() {
        return ServiceDate;
    }

    public Object getServiceRemark() {
        return ServiceRemark;
    }

    public String getUserCode() {
        return UserCode;
    }

    public int getCount() {
        return Count;
    }

    public double getPrice() {
        return Price;
    }

    public double getTotalPrice() {
        return TotalPrice;
    }

    public int getPayType() {
        return PayType;
    }

    public int getServiceType() {
        return ServiceType;
    }

    public int getSkillId() {
        return SkillId;
    }

    public int getSkillOrderId() {
        return SkillOrderId;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public String getRemark() {
        return Remark;
    }

    public String getOrderDateTime() {
        return OrderDateTime;
    }

    public int getOrderSatus() {
        return OrderSatus;
    }

    public String getPayNo() {
        return PayNo;
    }

    public String getOrgId() {
        return OrgId;
    }

    public String getAddDateTime() {
        return AddDateTime;
    }

    public int getDeleteFlag() {
        return DeleteFlag;
    }
}
