/*
 * Models a paged list of wallet fund records. The outer object gives the page count and the record
 * count, and the "Data" key fills a list of TradeDetailEntity rows. Gson writes the private fields
 * directly from the annotated keys, so the setters and getters only serve code that reads or
 * builds these objects. Every per-record value is a String, amounts and dates included, so sums,
 * comparisons and date handling need the caller to parse each value first.
 */
package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WalletTradeDetailInfo {
    /**
     * Neither total is checked against the list size here. As ints, both read 0 when their keys
     * are missing.
     */
    @SerializedName("totalPage")
    private int totalPage;
    @SerializedName("totalRecord")
    private int totalRecord;
    /**
     * The Java name differs from the capitalized JSON key, so the field can be renamed freely but
     * the key "Data" must stay. A missing key leaves the list null.
     */
    @SerializedName("Data")
    private List<TradeDetailEntity> tradeDetailList;

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setTradeDetailList(List<TradeDetailEntity> tradeDetailList) {
        this.tradeDetailList = tradeDetailList;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<TradeDetailEntity> getTradeDetailList() {
        return tradeDetailList;
    }

    /**
     * Holds one fund movement row. The amount fields are text, so adding "1.50" and "2" needs
     * BigDecimal or Double parsing to give 3.50. Plain string concatenation would give "1.502".
     */
    public static class TradeDetailEntity {
        @SerializedName("UserCode")
        private String UserCode;
        @SerializedName("FreezeAmount")
        private String FreezeAmount;
        @SerializedName("AmountExpense")
        private String AmountExpense;
        @SerializedName("DefrostingAmount")
        private String DefrostingAmount;
        @SerializedName("Note")
        private String Note;
        /**
         * The key must keep this exact spelling to match the response.
         */
        @SerializedName("RelactionId")
        private String RelactionId;
        @SerializedName("FundRecordID")
        private String FundRecordID;
        @SerializedName("FundAbstractID")
        private String FundAbstractID;
        @SerializedName("rowId")
        private String rowId;
        @SerializedName("StoresAmount")
        private String StoresAmount;
        /**
         * This flag is a String, not a boolean, and rows are not filtered on it here, so the
         * caller decides how to treat flagged rows.
         */
        @SerializedName("DeleteFlag")
        private String DeleteFlag;
        @SerializedName("OrgId")
        private String OrgId;
        /**
         * The three dates stay as unparsed strings in whatever format the server sends, so
         * ordering by them is a text comparison.
         */
        @SerializedName("ModifyDate")
        private String ModifyDate;
        @SerializedName("OccurrenceDate")
        private String OccurrenceDate;
        @SerializedName("AddDate")
        private String AddDate;
        public void setFreezeAmount(String FreezeAmount) {
            this.FreezeAmount = FreezeAmount;
        }
        public void setAmountExpense(String AmountExpense) {
            this.AmountExpense = AmountExpense;
        }
        public void setStoresAmount(String StoresAmount) {
            this.StoresAmount = StoresAmount;
        }
        public void setAddDate(String AddDate) {
            this.AddDate = AddDate;
        }
        public void setRowId(String rowId) {
            this.rowId = rowId;
        }
        public void setModifyDate(String ModifyDate) {
            this.ModifyDate = ModifyDate;
        }
        public void setDefrostingAmount(String DefrostingAmount) {
            this.DefrostingAmount = DefrostingAmount;
        }
        public void setNote(String Note) {
            this.Note = Note;
        }
        public void setFundRecordID(String FundRecordID) {
            this.FundRecordID = FundRecordID;
        }
        public void setOccurrenceDate(String OccurrenceDate) {
            this.OccurrenceDate = OccurrenceDate;
        }
        public void setFundAbstractID(String FundAbstractID) {
            this.FundAbstractID = FundAbstractID;
        }
        public void setRelactionId(String RelactionId) {
            this.RelactionId = RelactionId;
        }
        public void setUserCode(String UserCode) {
            this.UserCode = UserCode;
        }
        public void setOrgId(String OrgId) {
            this.OrgId = OrgId;
        }
        public void setDeleteFlag(String DeleteFlag) {
            this.DeleteFlag = DeleteFlag;
        }
        public String getFreezeAmount() {
            return FreezeAmount;
        }
        public String getAmountExpense() {
            return AmountExpense;
        }
        public String getStoresAmount() {
            return StoresAmount;
        }
        public String getAddDate() {
            return AddDate;
        }
        public String getRowId() {
            return rowId;
        }
        public String getModifyDate() {
            return ModifyDate;
        }
        public String getDefrostingAmount() {
            return DefrostingAmount;
        }
        public String getNote() {
            return Note;
        }
        public String getFundRecordID() {
            return FundRecordID;
        }
        public String getOccurrenceDate() {
            return OccurrenceDate;
        }
        public String getFundAbstractID() {
            return FundAbstractID;
        }
        public String getRelactionId() {
            return RelactionId;
        }
        public String getUserCode() {
            return UserCode;
        }
        public String getOrgId() {
            return OrgId;
        }
        public String getDeleteFlag() {
            return DeleteFlag;
        }
    }
}
