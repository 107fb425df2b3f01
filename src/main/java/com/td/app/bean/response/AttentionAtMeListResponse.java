/*
 * Models one page of attention entries read from JSON: Gson fills totalRecord and totalPage, and
 * each element of the "Data" array becomes an AttentionEntity of string fields. Two entry fields,
 * distance and AttentionState, have no key annotation and can be set in code after parsing.
 * getDistance turns the stored distance into display text. Unlike the address classes, neither
 * class here is Serializable.
 */
package com.td.app.bean.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AttentionAtMeListResponse {

    @SerializedName("totalRecord")
    private int totalRecord;
    @SerializedName("totalPage")
    private int totalPage;
    /**
     * The JSON key "Data" lands here. getAttentionList returns this same list, not a copy, and it
     * is null if the key was absent.
     */
    @SerializedName("Data")
    private List<AttentionEntity> attentionList;

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setAttentionList(List<AttentionEntity> attentionList) {
        this.attentionList = attentionList;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<AttentionEntity> getAttentionList() {
        return attentionList;
    }

    public static class AttentionEntity {
        @SerializedName("rowId")
        private String rowId;
        @SerializedName("UserCode")
        private String UserCode;
        @SerializedName("AttentionUserCode")
        private String AttentionUserCode;
        @SerializedName("AddDateTime")
        private String AddDateTime;
        @SerializedName("UserAttentionId")
        private String UserAttentionId;
        @SerializedName("HeaderUrl")
        private String HeaderUrl;
        @SerializedName("NickName")
        private String NickName;
        @SerializedName("Address")
        private String Address;
        @SerializedName("IsAttention")
        private String IsAttention;
        /**
         * Key spellings such as "Lontitude" must match the server exactly; Gson leaves a field
         * null when its key is absent, with no error. Latitude and Lontitude stay strings, so any
         * distance arithmetic needs parsing first.
         */
        @SerializedName("Lontitude")
        private String Lontitude;
        private String distance;

        public String getAttentionState() {
            return AttentionState;
        }

        public void setAttentionState(String attentionState) {
            AttentionState = attentionState;
        }

        /**
         * Also unannotated, so it is bound only from a key spelled "AttentionState" and is
         * otherwise null until set.
         */
        private String AttentionState;
        @SerializedName("Latitude")
        private String Latitude;
        @SerializedName("OfflineAddress")
        private String OfflineAddress;

        // Distance in km, "1km" when unknown
        public String getDistance() {
            // TextUtils.isEmpty is true for both null and "", so both fall back to "1km".
            // Otherwise "km" is appended to the stored text as is: "3.5" gives "3.5km". A value
            // that already ends in km would show it twice, so setDistance should receive the bare
            // number.
            if(TextUtils.isEmpty(distance))
                return "1km";
            return distance+"km";
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setHeaderUrl(String HeaderUrl) {
            this.HeaderUrl = HeaderUrl;
        }

        public void setIsAttention(String IsAttention) {
            this.IsAttention = IsAttention;
        }

        public void setLatitude(String Latitude) {
            this.Latitude = Latitude;
        }

        public void setAddDateTime(String AddDateTime) {
            this.AddDateTime = AddDateTime;
        }

        public void setLontitude(String Lontitude) {
            this.Lontitude = Lontitude;
        }

        public void setUserCode(String UserCode) {
            this.UserCode = UserCode;
        }

        public void setAttentionUserCode(String AttentionUserCode) {
            this.AttentionUserCode = AttentionUserCode;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public void setRowId(String rowId) {
            this.rowId = rowId;
        }

        public void setUserAttentionId(String UserAttentionId) {
            this.UserAttentionId = UserAttentionId;
        }

        public void setOfflineAddress(String OfflineAddress) {
            this.OfflineAddress = OfflineAddress;
        }

        public String getHeaderUrl() {
            return HeaderUrl;
        }

        public String getIsAttention() {
            return IsAttention;
        }

        public String getLatitude() {
            return Latitude;
        }

        public String getAddDateTime() {
            return AddDateTime;
        }

        public String getLontitude() {
            return Lontitude;
        }

        public String getUserCode() {
            return UserCode;
        }

        public String getAttentionUserCode() {
            return AttentionUserCode;
        }

        public String getNickName() {
            return NickName;
        }

        public String getAddress() {
            return Address;
        }

        public String getRowId() {
            return rowId;
        }


        public String getUserAttentionId() {
            return UserAttentionId;
        }

        public String getOfflineAddress() {
            return OfflineAddress;
        }
    }
}
