/*
 * Binds a paged notice query whose JSON carries a "RowCount" number and a "Data" array, turning
 * each array element into a NoticeEntity. RowCount is an int, so a missing key reads as 0, while a
 * missing "Data" array leaves getNoticeList returning null. The entity fields carry no
 * @SerializedName, so Gson matches each JSON key to the field name exactly, capitalization
 * included. Every entity value is held as a String, flags and dates included, and none of the
 * accessors convert or validate it.
 */
package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SystemNoticeInfo {
	
    /**
     * The JSON key is capitalized to match the field; Gson's key matching is case-sensitive, so a
     * "rowCount" key would not fill this field.
     */
    @SerializedName("RowCount")
    private int RowCount;
	
	/**
	 * The Java field name differs from its key, so this annotation alone links the "Data" array to
	 * noticeList; without it the list would stay null.
	 */
	@SerializedName("Data")
	private List<NoticeEntity> noticeList;
	
	public void setRowCount(int RowCount) {
        this.RowCount = RowCount;
    }

    public void setNoticeList(List<NoticeEntity> noticeList) {
        this.noticeList = noticeList;
    }

    public int getRowCount() {
        return RowCount;
    }

    public List<NoticeEntity> getNoticeList() {
        return noticeList;
    }

    /**
     * Field names double as JSON keys here, so renaming any field, NocticeState or the lower-case
     * rows for example, stops Gson from filling it from the same response.
     */
    public static class NoticeEntity {
        private String AddDateTime;
        private String RelationId;
        private String SendDate;
        private String SendUserCode;
        private String NoticeType;
        private String SkillId;
        private String AliasName;
        private String ModeType;
        private String OrgId;
        private String Mobile;
        /**
         * IsPush and DeleteFlag are strings, so any flag test has to compare the text the server
         * sends; no boolean conversion happens in this class.
         */
        private String IsPush;
        private String Remark;
        /**
         * CurrentDateTime, AddDateTime and SendDate are stored as raw text with no parsing, so
         * their format is whatever the JSON supplies.
         */
        private String CurrentDateTime;
        private String rows;
        private String Title;
        private String TagName;
        private String DeleteFlag;
        private String NoticeImage;
        private String RelateCode;
        private String NocticeState;
        private String UserCode;
        private String NoticeId;
        
        public String getNoticeId() {
            return this.NoticeId;
        }
        public void setNoticeId(String NoticeId) {
            this.NoticeId = NoticeId;
        }
        public String getUserCode() {
            return this.UserCode;
        }
        public void setUserCode(String UserCode) {
            this.UserCode = UserCode;
        }
        public String getNocticeState() {
            return this.NocticeState;
        }
        public void setNocticeState(String NocticeState) {
            this.NocticeState = NocticeState;
        }
        public String getRelateCode() {
            return this.RelateCode;
        }
        public void setRelateCode(String RelateCode) {
            this.RelateCode = RelateCode;
        }
        public String getNoticeImage() {
            return this.NoticeImage;
        }
        public void setNoticeImage(String NoticeImage) {
            this.NoticeImage = NoticeImage;
        }
        public String getDeleteFlag() {
            return this.DeleteFlag;
        }
        public void setDeleteFlag(String DeleteFlag) {
            this.DeleteFlag = DeleteFlag;
        }
        public String getTagName() {
            return this.TagName;
        }
        public void setTagName(String TagName) {
            this.TagName = TagName;
        }
        public String getTitle() {
            return this.Title;
        }
        public void setTitle(String Title) {
            this.Title = Title;
        }
        /**
         * getRows and setRows expose the field under a capitalized accessor name, but the JSON key
         * it is filled from remains the lower-case "rows".
         */
        public String getRows() {
            return this.rows;
        }
        public void setRows(String rows) {
            this.rows = rows;
        }
        public String getAddDateTime() {
            return AddDateTime;
        }

        public void setAddDateTime(String AddDateTime) {
            this.AddDateTime = AddDateTime;
        }

        public String getRelationId() {
            return RelationId;
        }

        public void setRelationId(String RelationId) {
            this.RelationId = RelationId;
        }

        public String getSendDate() {
            return SendDate;
        }

        public void setSendDate(String SendDate) {
            this.SendDate = SendDate;
        }

        public String getSendUserCode() {
            return SendUserCode;
        }

        public void setSendUserCode(String SendUserCode) {
            this.SendUserCode = SendUserCode;
        }

        public String getNoticeType() {
            return NoticeType;
        }

        public void setNoticeType(String NoticeType) {
            this.NoticeType = NoticeType;
        }

        public String getSkillId() {
            return SkillId;
        }

        public void setSkillId(String SkillId) {
            this.SkillId = SkillId;
        }

        public String getAliasName() {
            return AliasName;
        }

        public void setAliasName(String AliasName) {
            this.AliasName = AliasName;
        }

        public String getModeType() {
            return ModeType;
        }

        public void setModeType(String ModeType) {
            this.ModeType = ModeType;
        }

        public String getOrgId() {
            return OrgId;
        }

        public void setOrgId(String OrgId) {
            this.OrgId = OrgId;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getIsPush() {
            return IsPush;
        }

        public void setIsPush(String IsPush) {
            this.IsPush = IsPush;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getCurrentDateTime() {
            return CurrentDateTime;
        }

        public void setCurrentDateTime(String CurrentDateTime) {
            this.CurrentDateTime = CurrentDateTime;
        }
    }
}
