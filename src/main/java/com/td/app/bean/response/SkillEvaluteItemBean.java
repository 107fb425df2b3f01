/*
 * Holds one message exchange as plain strings: the leaving side's user, user code, content and
 * time, the replying side's user, user code, content and time, plus a head image URL and a message
 * id. It has no @SerializedName annotations, so any reflective JSON binding must match these exact
 * field names.
 */
package com.td.app.bean.response;

public class SkillEvaluteItemBean {
    private String leaveUser;
    private String replyUser;
    private String leaveContent; 
    private String leaveUserCode;
    private String replyUserCode;
    private String leaveTime;
    private String headUrl;
    /**
     * msgId is a String here, while the message entity in SkillMessageListInfo stores msgId as an
     * int, so copying between the two needs a conversion.
     */
    private String msgId; 
    private String replyContent;
    public String getReplyContent() {
		return replyContent;
	}
	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}
	/**
	 * replyTime is declared among the accessors rather than with the other fields, but it is an
	 * ordinary private field like them.
	 */
	private String replyTime;
	public String getLeaveUser() {
		return leaveUser;
	}
	public void setLeaveUser(String leaveUser) {
		this.leaveUser = leaveUser;
	}
	public String getReplyUser() {
		return replyUser;
	}
	public void setReplyUser(String replyUser) {
		this.replyUser = replyUser;
	}
	public String getReplyUserCode() {
		return replyUserCode;
	}
	public void setReplyUserCode(String replyUserCode) {
		this.replyUserCode = replyUserCode;
	}
	public String getLeaveTime() {
		return leaveTime;
	}
	public void setLeaveTime(String leaveTime) {
		this.leaveTime = leaveTime;
	}
	public String getLeaveContent() {
		return leaveContent;
	}
	public void setLeaveContent(String leaveContent) {
		this.leaveContent = leaveContent;
	}
	public String getReplyTime() {
		return replyTime;
	}
	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}
    public String getHeadUrl() {
        return this.headUrl;
    }
    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
    public String getLeaveUserCode() {
        return this.leaveUserCode;
    }
    public void setLeaveUserCode(String leaveUserCode) {
        this.leaveUserCode = leaveUserCode;
    }
    public String getMsgId() {
        return this.msgId;
    }
    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
