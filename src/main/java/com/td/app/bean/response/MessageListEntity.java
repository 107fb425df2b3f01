/*
 * Parsed form of one message list row, bound from JSON through the @SerializedName keys. It gives
 * the message id, avatar URL, the names of the leaving and replying users, and the left content
 * with its time. Unlike MessageItemBean, it carries no reply content, reply time or user codes.
 */
package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

public class MessageListEntity {

	/**
	 * msgId is an int, so the JSON value must be numeric; if the key is absent the field stays 0.
	 */
	@SerializedName("msgId")
	private int msgId;
	@SerializedName("headUrl")
	private String headUrl;
	@SerializedName("leaveUser")
	private String leaveUser;
	@SerializedName("replyUser")
	private String replyUser;
	@SerializedName("leaveContent")
	private String leaveContent;
	@SerializedName("leaveTime")
	private String leaveTime;

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public void setLeaveUser(String leaveUser) {
		this.leaveUser = leaveUser;
	}

	public void setReplyUser(String replyUser) {
		this.replyUser = replyUser;
	}

	public void setLeaveContent(String leaveContent) {
		this.leaveContent = leaveContent;
	}

	public void setLeaveTime(String leaveTime) {
		this.leaveTime = leaveTime;
	}

	public int getMsgId() {
		return msgId;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public String getLeaveUser() {
		return leaveUser;
	}

	public String getReplyUser() {
		return replyUser;
	}

	public String getLeaveContent() {
		return leaveContent;
	}

	public String getLeaveTime() {
		return leaveTime;
	}

}
