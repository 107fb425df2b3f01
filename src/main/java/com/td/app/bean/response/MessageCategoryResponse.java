/*
 * Models one page of message entries read from JSON: totalRecord and totalPage are counts, and the
 * "Data" array fills messageList with MessageEntity rows. Each row keeps its skill, user, title,
 * time, remark, reply and header fields as strings. Two row fields, ReviceUserCode and
 * leaveUserCode, carry no key annotation. They are bound only under their exact field names or set
 * in code.
 */
package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageCategoryResponse {

    @SerializedName("totalRecord")
    private int totalRecord;
    @SerializedName("totalPage")
    private int totalPage;
    /**
     * The server key "Data" differs from the field name, so this annotation is what binds it.
     * Without it Gson would look for "messageList" and leave this null.
     */
    @SerializedName("Data")
    private List<MessageEntity> messageList;

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setMessageList(List<MessageEntity> messageList) {
        this.messageList = messageList;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public int getTotalPage() {
        return totalPage;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object; it is null
     * when the key was absent.
     */
    public List<MessageEntity> getMessageList() {
        return messageList;
    }

    public static class MessageEntity {
        @SerializedName("rowId")
        private String rowId;
        @SerializedName("SkillId")
        private String SkillId;
        @SerializedName("UserCode")
        private String UserCode;
        @SerializedName("Title")
        private String Title;
        @SerializedName("AddDateTime")
        private String AddDateTime;
        @SerializedName("Remark")
        private String Remark;
        @SerializedName("ReplyUserCode")
        private String ReplyUserCode;

        public String getReviceUserCode() {
            return ReviceUserCode;
        }

        public void setReviceUserCode(String reviceUserCode) {
            ReviceUserCode = reviceUserCode;
        }

        /**
         * Bound only from a key spelled "ReviceUserCode". It is separate from ReplyUserCode, and
         * nothing here copies one into the other.
         */
        private String ReviceUserCode;
        @SerializedName("HeaderUrl")
        private String HeaderUrl;
        /**
         * Likewise unannotated, so it needs a JSON key "leaveUserCode" or a setLeaveUserCode call;
         * otherwise it stays null.
         */
        private String leaveUserCode;

        public String getLeaveUserCode() {
            return leaveUserCode;
        }

        public void setLeaveUserCode(String leaveUserCode) {
            this.leaveUserCode = leaveUserCode;
        }

        public void setReplyUserCode(String ReplyUserCode) {
            this.ReplyUserCode = ReplyUserCode;
        }

        public void setAddDateTime(String AddDateTime) {
            this.AddDateTime = AddDateTime;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public void setSkillId(String SkillId) {
            this.SkillId = SkillId;
        }

        public void setUserCode(String UserCode) {
            this.UserCode = UserCode;
        }

        public void setHeaderUrl(String HeaderUrl) {
            this.HeaderUrl = HeaderUrl;
        }

        public void setRowId(String rowId) {
            this.rowId = rowId;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getReplyUserCode() {
            return ReplyUserCode;
        }

        public String getAddDateTime() {
            return AddDateTime;
        }

        public String getRemark() {
            return Remark;
        }

        public String getSkillId() {
            return SkillId;
        }

        public String getUserCode() {
            return UserCode;
        }

        public String getHeaderUrl() {
            return HeaderUrl;
        }

        public String getRowId() {
            return rowId;
        }

        public String getTitle() {
            return Title;
        }
    }
}
