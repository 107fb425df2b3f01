package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The follower ranking: one page of rows plus the signed-in user's own row in myOrder.
 */
public class UserOrderList {
    @SerializedName("totalRecord")
    private int totalRecord;
    @SerializedName("totalPage")
    private int totalPage;
    @SerializedName("orderList")
    private List<UserOrderRecordBean> orderList;
    @SerializedName("myOrder")
    private List<UserOrderRecordBean> myOrder;

    public int getTotalRecord() {
        return totalRecord;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<UserOrderRecordBean> getOrderList() {
        return orderList;
    }

    public List<UserOrderRecordBean> getMyOrder() {
        return myOrder;
    }
}
