package com.td.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The server-signed Alipay order that AlipayImpl hands to the payment SDK.
 */
public class AliPaymentBean {
    @SerializedName("orderInfo")
    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }
}
