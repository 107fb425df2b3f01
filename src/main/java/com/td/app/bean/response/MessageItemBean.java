/*
 * Plain holder for one message entry. It pairs a left message (author name, user code, content and
 * time) with a reply that has the same four parts, plus an avatar URL and a message id. It has no
 * parsing annotations and no logic, so each getter returns what its setter last stored, or null if
 * nothing was set.
 */
package com.td.app.bean.response;

public class MessageItemBean {

	private String headUrl;

	private String leaveUser;
	private String leaveUserCode;
	private String leaveContent;
	private String leaveTime;

	private String replyUser;
	private String replyUserCode;
	private String replyContent;
	private String replyTime;

	/**
	 * msgId is a String here, while MessageListEntity stores msgId as an int, so copying between
	 * the two needs a conversion.
	 */
	private String msgId;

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
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getLeaveUserCode() {
		return leaveUserCode;
	}

	public void setLeaveUserCode(String leaveUserCode) {
		this.leaveUserCode = leaveUserCode;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

}
