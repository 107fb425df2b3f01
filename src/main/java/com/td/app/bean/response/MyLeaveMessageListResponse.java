/*
 * Holds one page of a paged leave-message list as Gson maps it from JSON: the page and record
 * totals plus a list of message entries. Each entry carries a topic, the author's and replier's
 * codes and avatar URLs, remark texts, a nickname, a title, a row id and a parent id. Two getters
 * change values on read: the date getter rewrites its stored field, and the remark getter turns
 * null into an empty string. The rest return their fields unchanged. Setters are plain, so
 * instances can also be built or edited by hand.
 */
package com.td.app.bean.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyLeaveMessageListResponse {
    @SerializedName("totalPage")
    private int totalPage;
    @SerializedName("totalRecord")
    private int totalRecord;
    /**
     * The list comes from the JSON key "Data", not "leaveMessageList". It has no initializer, so
     * it stays null when the key is absent.
     */
    @SerializedName("Data")
    private List<MyLeaveMessageEntity> leaveMessageList;

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public void setLeaveMessageList(List<MyLeaveMessageEntity> leaveMessageList) {
        this.leaveMessageList = leaveMessageList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public List<MyLeaveMessageEntity> getLeaveMessageList() {
        return leaveMessageList;
    }

    /**
     * One message row. Gson fills it by reflection, so it needs no constructor of its own.
     */
    public static class MyLeaveMessageEntity {
        private String TopicUrl;


        private String ReplyRemark;
        @SerializedName("ReplyUserCode")
        private String replyusercode;
        @SerializedName("HeaderUrl")
        private String headerurl;
        @SerializedName("NickName")
        private String nickname;
        @SerializedName("UserCodeHeaderUrl")
        private String usercodeheaderurl;
        @SerializedName("AddDateTime")
        private String adddatetime;
        @SerializedName("Remark")
        private String remark;
        @SerializedName("rowId")
        private String rowid;
        @SerializedName("TopicId")
        private String topicid;
        @SerializedName("UserCode")
        private String usercode;
        @SerializedName("ParentId")
        private String parentid;
        @SerializedName("Title")
        private String title;

        public String getTopicUrl() {
            return TopicUrl;
        }

        public void setTopicUrl(String topicUrl) {
            TopicUrl = topicUrl;
        }

        public String getReplyRemark() {
            return ReplyRemark;
        }

        public void setReplyRemark(String replyRemark) {
            ReplyRemark = replyRemark;
        }

        public void setReplyusercode(String replyusercode) {
            this.replyusercode = replyusercode;
        }

        public String getReplyusercode() {
            return replyusercode;
        }


        public void setAdddatetime(String adddatetime) {
            this.adddatetime = adddatetime;
        }

        /**
         * adddatetime must be non-null before this is called, because replaceAll runs on it
         * directly. The result is written back into the field, so "a/b/c" becomes "a-b-c" and
         * later calls find no slash left to replace.
         */
        public String getAdddatetime() {
            // Stores the date with '-' instead of '/' as separator
            adddatetime = adddatetime.replaceAll("/", "-");
            return adddatetime;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * TextUtils.isEmpty is true for both null and a zero-length string, so a missing remark
         * reads as "" and callers can show it without a null check.
         */
        public String getRemark() {
            return TextUtils.isEmpty(remark) ? "" : remark;
        }

        public void setTopicid(String topicid) {
            this.topicid = topicid;
        }

        public String getTopicid() {
            return topicid;
        }

        public void setUsercode(String usercode) {
            this.usercode = usercode;
        }

        public String getUsercode() {
            return usercode;
        }

        public void setHeaderurl(String headerurl) {
            this.headerurl = headerurl;
        }

        public String getHeaderurl() {
            return headerurl;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getNickname() {
            return nickname;
        }

        public void setUsercodeheaderurl(String usercodeheaderurl) {
            this.usercodeheaderurl = usercodeheaderurl;
        }

        public String getUsercodeheaderurl() {
            return usercodeheaderurl;
        }

        public void setRowid(String rowid) {
            this.rowid = rowid;
        }

        public String getRowid() {
            return rowid;
        }

        public void setParentid(String parentid) {
            this.parentid = parentid;
        }

        public String getParentid() {
            return parentid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }
}
