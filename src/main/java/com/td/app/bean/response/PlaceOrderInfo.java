/*
 * Holds four values parsed from JSON: an int skill id and the strings OrderNo, OrderUserCode and
 * PayNo.
 */
package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

public class PlaceOrderInfo {

    @SerializedName("skillId")
    private int skillId;
    /**
     * These keys start with capitals, unlike "skillId" above. Gson matches them case-sensitively,
     * so a key "orderNo" would leave OrderNo null.
     */
    @SerializedName("OrderNo")
    private String OrderNo;
    @SerializedName("OrderUserCode")
    private String OrderUserCode;
    @SerializedName("PayNo")
    private String PayNo;

    public void setSkillId(int skillId) {
        this.skillId = skillId;
    }

    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
    }

    public void setOrderUserCode(String OrderUserCode) {
        this.OrderUserCode = OrderUserCode;
    }

    public void setPayNo(String PayNo) {
        this.PayNo = PayNo;
    }

    public int getSkillId() {
        return skillId;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public String getOrderUserCode() {
        return OrderUserCode;
    }

    public String getPayNo() {
        return PayNo;
    }
}
