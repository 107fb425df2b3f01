/*
 * Holds one user entry of an ordered list: row id, user code, avatar URL, address, nickname,
 * distance, sort value and two counters. Each has a plain getter and setter with no checks. Unlike
 * UserOrderItemBean, its fields are private and the data-added count is an int, so an unset value
 * reads as 0 rather than null.
 */
package com.td.app.bean.response;

public class UserOrderRecordBean {
    private String rowId;
    private String UserCode;
    private String HeaderUrl;
    private String Address;
    private String NickName;
    private String Distance;
    /**
     * Kept as a String, this value orders "10" before "9" when compared as text, so parse it
     * before sorting numerically.
     */
    private String Sort;
    private String AttentionCount; //关注数量
    private int DataAddCount;//资料新增次数

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public String getAttentionCount() {
        return AttentionCount;
    }

    public void setAttentionCount(String attentionCount) {
        AttentionCount = attentionCount;
    }

    public int getDataAddCount() {
        return DataAddCount;
    }

    public void setDataAddCount(int dataAddCount) {
        DataAddCount = dataAddCount;
    }

    public String getSort() {
        return Sort;
    }

    public void setSort(String sort) {
        Sort = sort;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getHeaderUrl() {
        return HeaderUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        HeaderUrl = headerUrl;
    }
}
