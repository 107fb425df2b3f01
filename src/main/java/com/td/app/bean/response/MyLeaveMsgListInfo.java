/*
 * Maps a leave-message list response into a count and a list of entries. Each entry holds a
 * message id, the skill it was left on, the message and reply texts and their times. All fields
 * are Strings bound by @SerializedName keys that match the field names. Every getter returns its
 * field unchanged, so no defaults are applied.
 */
package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 我的留言列表返回数据
 **/
public class MyLeaveMsgListInfo {

    /**
     * The count arrives as a String, not an int. Callers that need a number must parse it
     * themselves and handle null when the key is absent.
     */
    @SerializedName("myLeaveCount")
    private String myLeaveCount;
    @SerializedName("myLeaveList")
    private List<MyLeaveListEntity> myLeaveList;

    public void setMyLeaveCount(String myLeaveCount) {
        this.myLeaveCount = myLeaveCount;
    }

    public void setMyLeaveList(List<MyLeaveListEntity> myLeaveList) {
        this.myLeaveList = myLeaveList;
    }

    public String getMyLeaveCount() {
        return myLeaveCount;
    }

    public List<MyLeaveListEntity> getMyLeaveList() {
        return myLeaveList;
    }

    /**
     * One message with its reply. replyContent and replyTime stay null when the JSON leaves them
     * out, since no getter supplies a default.
     */
    public static class MyLeaveListEntity {
        @SerializedName("msgId")
        private String msgId;
        @SerializedName("skillId")
        private String skillId;
        @SerializedName("skillTitle")
        private String skillTitle;
        @SerializedName("leaveContent")
        private String leaveContent;
        @SerializedName("leaveTime")
        private String leaveTime;
        @SerializedName("replyContent")
        private String replyContent;
        @SerializedName("replyTime")
        private String replyTime;

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public void setSkillId(String skillId) {
            this.skillId = skillId;
        }

        public void setSkillTitle(String skillTitle) {
            this.skillTitle = skillTitle;
        }

        public void setLeaveContent(String leaveContent) {
            this.leaveContent = leaveContent;
        }

        public void setLeaveTime(String leaveTime) {
            this.leaveTime = leaveTime;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }

        public void setReplyTime(String replyTime) {
            this.replyTime = replyTime;
        }

        public String getMsgId() {
            return msgId;
        }

        public String getSkillId() {
            return skillId;
        }

        public String getSkillTitle() {
            return skillTitle;
        }

        public String getLeaveContent() {
            return leaveContent;
        }

        public String getLeaveTime() {
            return leaveTime;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public String getReplyTime() {
            return replyTime;
        }
    }
}
