/*
 * Maps a paged order list response: totals for records and pages plus the order rows read from the
 * "Data" key. Each row holds order, payment, service and party details as Strings, most bound to
 * capitalised JSON keys. A few getters supply defaults or reformat on read: the status falls back
 * to "0" and the status name to a fixed placeholder text. The unit price is run through
 * Tools.formatCommaAnd2Point and the result stored back. Both classes implement Serializable, so a
 * row or a whole page can be written with Java serialization, provided the list it holds is
 * serializable too.
 */
package com.td.app.bean.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.td.app.utils.Tools;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表
 */
public class MyOrderListInfo implements Serializable {

    /**
     * Both totals are ints, so a missing key leaves them at 0, the int default.
     */
    @SerializedName("totalRecord")
    private int totalRecord;
    @SerializedName("totalPage")
    private int totalPage;
    /**
     * Rows come from the JSON key "Data". The field is null when the key is absent, so check it
     * before iterating.
     */
    @SerializedName("Data")
    private List<OrderListEntity> orderList;

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setOrderList(List<OrderListEntity> orderList) {
        this.orderList = orderList;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<OrderListEntity> getOrderList() {
        return orderList;
    }

    /**
     * One order row. It implements Serializable on its own, so a single row can be serialized
     * without the wrapper page.
     */
    public static class OrderListEntity implements Serializable {

        /**
         * Prices, counts and flags are kept as the server's text. Only getPrice reformats;
         * TotalPrice and Count come back as stored.
         */
        @SerializedName("TotalPrice")
        private String TotalPrice;
        @SerializedName("Remark")
        private String Remark;
        @SerializedName("PayNo")
        private String PayNo;
        @SerializedName("Price")
        private String Price;
        @SerializedName("OrderNo")
        private String OrderNo;
        @SerializedName("PayType")
        private String PayType;
        @SerializedName("ServiceAddress")
        private String ServiceAddress;
        @SerializedName("OrderUserCode")
        private String OrderUserCode;
        @SerializedName("AddDateTime")
        private String AddDateTime;
        @SerializedName("ServiceRemark")
        private String ServiceRemark;
        @SerializedName("ContactPhone")
        private String ContactPhone;
        @SerializedName("ServiceDate")
        private String ServiceDate;
        @SerializedName("OrderDateTime")
        private String OrderDateTime;
        @SerializedName("UserCode")
        private String UserCode;
        @SerializedName("OrgId")
        private String OrgId;
        @SerializedName("DeleteFlag")
        private String DeleteFlag;
        @SerializedName("Count")
        private String Count;
        @SerializedName("SellHeard")
        private String SellHeard;
        @SerializedName("BuyHeard")
        private String BuyHeard;
        @SerializedName("SkillId")
        private String SkillId;
        @SerializedName("OrderSatus")
        private String OrderSatus;
        @SerializedName("Title")
        private String Title;
        @SerializedName("UnitName")
        private String UnitName;

        private String OrderSkillImg;

        public String getOrderSkillImg() {
            return OrderSkillImg;
        }

        public void setOrderSkillImg(String orderSkillImg) {
            OrderSkillImg = orderSkillImg;
        }

        private String OrderSatusName;

        public String getUnitName() {
            return UnitName;
        }

        public void setUnitName(String unitName) {
            UnitName = unitName;
        }

        /**
         * A null or empty OrderSatusName falls back to the fixed Chinese text shown, so a row with
         * no status name still has a label. The stored field is not changed.
         */
        public String getOrderSatusName() {
            return TextUtils.isEmpty(OrderSatusName) ? "等待商家接单" : OrderSatusName;
        }

        public void setOrderSatusName(String orderSatusName) {
            OrderSatusName = orderSatusName;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        /**
         * These two fields are declared after the accessors above. Gson binds fields wherever they
         * sit in the class, so their position has no effect on parsing.
         */
        @SerializedName("SkillOrderId")
        private String SkillOrderId;
        @SerializedName("rowId")
        private String rowId;

        public void setSkillOrderId(String SkillOrderId) {
            this.SkillOrderId = SkillOrderId;
        }

        public void setRowId(String rowId) {
            this.rowId = rowId;
        }

        public void setPayNo(String PayNo) {
            this.PayNo = PayNo;
        }

        public void setOrderNo(String OrderNo) {
            this.OrderNo = OrderNo;
        }

        public void setPayType(String PayType) {
            this.PayType = PayType;
        }

        public void setServiceAddress(String ServiceAddress) {
            this.ServiceAddress = ServiceAddress;
        }

        public void setOrderUserCode(String OrderUserCode) {
            this.OrderUserCode = OrderUserCode;
        }

        public void setAddDateTime(String AddDateTime) {
            this.AddDateTime = AddDateTime;
        }

        public void setServiceRemark(String ServiceRemark) {
            this.ServiceRemark = ServiceRemark;
        }

        public void setTotalPrice(String TotalPrice) {
            this.TotalPrice = TotalPrice;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public void setContactPhone(String ContactPhone) {
            this.ContactPhone = ContactPhone;
        }

        public void setServiceDate(String ServiceDate) {
            this.ServiceDate = ServiceDate;
        }

        public void setOrderDateTime(String OrderDateTime) {
            this.OrderDateTime = OrderDateTime;
        }

        public void setUserCode(String UserCode) {
            this.UserCode = UserCode;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public void setOrgId(String OrgId) {
            this.OrgId = OrgId;
        }

        public void setDeleteFlag(String DeleteFlag) {
            this.DeleteFlag = DeleteFlag;
        }

        public void setCount(String Count) {
            this.Count = Count;
        }

        public void setSellHeard(String SellHeard) {
            this.SellHeard = SellHeard;
        }

        public void setBuyHeard(String BuyHeard) {
            this.BuyHeard = BuyHeard;
        }

        public void setSkillId(String SkillId) {
            this.SkillId = SkillId;
        }

        public void setOrderSatus(String OrderSatus) {
            this.OrderSatus = OrderSatus;
        }

        public String getSkillOrderId() {
            return SkillOrderId;
        }

        public String getRowId() {
            return rowId;
        }

        public String getPayNo() {
            return PayNo;
        }

        public String getOrderNo() {
            return OrderNo;
        }

        public String getPayType() {
            return PayType;
        }

        public String getServiceAddress() {
            return ServiceAddress;
        }

        public String getOrderUserCode() {
            return OrderUserCode;
        }

        public String getAddDateTime() {
            return AddDateTime;
        }

        public String getServiceRemark() {
            return ServiceRemark;
        }

        public String getTotalPrice() {
            return !TextUtils.isEmpty(TotalPrice) ? TotalPrice : TotalPrice;
        }

        public String getRemark() {
            return Remark;
        }

        public String getContactPhone() {
            return ContactPhone;
        }

        public String getServiceDate() {
            return ServiceDate;
        }

        public String getOrderDateTime() {
            return OrderDateTime;
        }

        public String getUserCode() {
            return UserCode;
        }

        /**
         * A null or empty Price is returned as is. Otherwise the formatted text replaces the
         * stored value, so the next call passes that earlier result, not the server's raw price,
         * back into Tools.formatCommaAnd2Point. Serializing the row after a read also writes the
         * formatted form.
         */
        public String getPrice() {
            // Formats the stored price in place before returning it
            if (!TextUtils.isEmpty(Price)) {
                Price = Tools.formatCommaAnd2Point(Price);
            }
            return Price;
        }

        public String getOrgId() {
            return OrgId;
        }

        public String getDeleteFlag() {
            return DeleteFlag;
        }

        public String getCount() {
            return Count;
        }

        public String getSellHeard() {
            return SellHeard;
        }

        public String getBuyHeard() {
            return BuyHeard;
        }

        public String getSkillId() {
            return SkillId;
        }

        /**
         * A null or empty status reads as "0", so callers comparing status codes never receive
         * null. The field itself keeps the raw value.
         */
        public String getOrderSatus() {
            return TextUtils.isEmpty(OrderSatus) ? "0" : OrderSatus;
        }
    }
}
