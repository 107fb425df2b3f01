/*
 * Holds a list of setting rows from JSON along with a RowCount; each row carries a user code, a
 * phone and two flags, all as strings.
 */
package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SettingInfo {

    @SerializedName("RowCount")
    private int RowCount;
    /**
     * Null when the response has no "Data" key; RowCount is parsed separately and is not checked
     * against the list size.
     */
    @SerializedName("Data")
    private List<DataEntity> Data;

    public void setRowCount(int RowCount) {
        this.RowCount = RowCount;
    }

    public void setData(List<DataEntity> Data) {
        this.Data = Data;
    }

    public int getRowCount() {
        return RowCount;
    }

    public List<DataEntity> getData() {
        return Data;
    }

    public static class DataEntity {

        @SerializedName("UserCode")
        private String UserCode;
        /**
         * IsQq and IsWx are strings, so a flag check compares text rather than testing a boolean.
         */
        @SerializedName("IsQq")
        private String IsQq;
        @SerializedName("Phone")
        private String Phone;
        @SerializedName("IsWx")
        private String IsWx;

        public void setUserCode(String UserCode) {
            this.UserCode = UserCode;
        }

        public void setIsQq(String IsQq) {
            this.IsQq = IsQq;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public void setIsWx(String IsWx) {
            this.IsWx = IsWx;
        }

        public String getUserCode() {
            return UserCode;
        }

        public String getIsQq() {
            return IsQq;
        }

        public String getPhone() {
            return Phone;
        }

        public String getIsWx() {
            return IsWx;
        }
    }
}
