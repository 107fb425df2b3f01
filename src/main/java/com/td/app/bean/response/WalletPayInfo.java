/*
 * Holds four Gson-mapped wallet payment values (a type id, the user code, an amount and an order
 * form number) with plain accessors and no checks.
 */
package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

public class WalletPayInfo {
    @SerializedName("SufficientValueTypeID")
    private int SufficientValueTypeID;
    @SerializedName("UserCode")
    private String UserCode;
    /**
     * Because this is an int, Gson fails to parse a fractional value such as 1.5 instead of
     * rounding it. The unit is whatever the server sends.
     */
    @SerializedName("SufficientValueAmount")
    private int SufficientValueAmount;
    @SerializedName("OrderFormNumber")
    private String OrderFormNumber;

    public void setSufficientValueTypeID(int SufficientValueTypeID) {
        this.SufficientValueTypeID = SufficientValueTypeID;
    }

    public void setUserCode(String UserCode) {
        this.UserCode = UserCode;
    }

    public void setSufficientValueAmount(int SufficientValueAmount) {
        this.SufficientValueAmount = SufficientValueAmount;
    }

    public void setOrderFormNumber(String OrderFormNumber) {
        this.OrderFormNumber = OrderFormNumber;
    }

    public int getSufficientValueTypeID() {
        return SufficientValueTypeID;
    }

    public String getUserCode() {
        return UserCode;
    }

    public int getSufficientValueAmount() {
        return SufficientValueAmount;
    }

    public String getOrderFormNumber() {
        return OrderFormNumber;
    }
}
