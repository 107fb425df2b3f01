/*
 * Holds one page of saved addresses as Gson binds it from JSON. totalRecord and totalPage are
 * plain counts, and the "Data" array becomes a list of DataEntity rows. Each row keeps the
 * server's values as strings, unparsed. Each row also has two fields, isSelected and id, that
 * carry no key annotation and can be set in code. Both classes implement Serializable, so a whole
 * page, list included, can pass through Java serialization.
 */
package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AddressListInfo implements Serializable {

    /**
     * These key strings must match the server JSON exactly, case included. On a mismatch Gson does
     * not fail: it leaves the int at 0 and the list null.
     */
    @SerializedName("totalRecord")
    private int totalRecord;
    @SerializedName("totalPage")
    private int totalPage;
    @SerializedName("Data")
    private List<DataEntity> Data;

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setData(List<DataEntity> Data) {
        this.Data = Data;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public int getTotalPage() {
        return totalPage;
    }

    /**
     * Returns the stored list itself, not a copy. Adding or removing rows, or flipping isSelected
     * through it, changes this object. It is null when the JSON had no "Data" key.
     */
    public List<DataEntity> getData() {
        return Data;
    }

    /**
     * Must stay Serializable: the outer class serializes its list, and a non-serializable element
     * would make Java serialization throw NotSerializableException.
     */
    public static class DataEntity implements Serializable {
        @SerializedName("rowId")
        private String rowId;
        @SerializedName("PostCode")
        private String PostCode;
        @SerializedName("ServiceAddress")
        private String ServiceAddress;
        @SerializedName("IsDefault")
        private String IsDefault;
        @SerializedName("AddDateTime")
        private String AddDateTime;
        /**
         * Every value here, flags and ids included, is kept as a String. Checking IsDefault or
         * DeleteFlag therefore needs a string compare, and numeric use needs parsing plus a null
         * check.
         */
        @SerializedName("UserAddressId")
        private String UserAddressId;
        @SerializedName("Remark")
        private String Remark;
        @SerializedName("ContactName")
        private String ContactName;
        @SerializedName("OrgId")
        private String OrgId;
        @SerializedName("UserCode")
        private String UserCode;
        @SerializedName("Phone")
        private String Phone;
        @SerializedName("City")
        private String City;
        @SerializedName("DeleteFlag")
        private String DeleteFlag;

        public boolean isSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        boolean isSelected;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        int id;

        public void setRowId(String rowId) {
            this.rowId = rowId;
        }

        public void setPostCode(String PostCode) {
            this.PostCode = PostCode;
        }

        public void setServiceAddress(String ServiceAddress) {
            this.ServiceAddress = ServiceAddress;
        }

        public void setIsDefault(String IsDefault) {
            this.IsDefault = IsDefault;
        }

        public void setAddDateTime(String AddDateTime) {
            this.AddDateTime = AddDateTime;
        }

        public void setUserAddressId(String UserAddressId) {
            this.UserAddressId = UserAddressId;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public void setContactName(String ContactName) {
            this.ContactName = ContactName;
        }

        public void setOrgId(String OrgId) {
            this.OrgId = OrgId;
        }

        public void setUserCode(String UserCode) {
            this.UserCode = UserCode;
        }

        public void setCity(String City) {
            this.City = City;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public void setDeleteFlag(String DeleteFlag) {
            this.DeleteFlag = DeleteFlag;
        }

        public String getRowId() {
            return rowId;
        }

        public String getPostCode() {
            return PostCode;
        }

        public String getServiceAddress() {
            return ServiceAddress;
        }

        public String getIsDefault() {
            return IsDefault;
        }

        public String getAddDateTime() {
            return AddDateTime;
        }

        public String getUserAddressId() {
            return UserAddressId;
        }

        public String getRemark() {
            return Remark;
        }

        public String getContactName() {
            return ContactName;
        }

        public String getOrgId() {
            return OrgId;
        }

        public String getUserCode() {
            return UserCode;
        }

        public String getCity() {
            return City;
        }

        public String getPhone() {
            return Phone;
        }

        public String getDeleteFlag() {
            return DeleteFlag;
        }
    }
}
