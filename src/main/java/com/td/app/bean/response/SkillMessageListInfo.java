/*
 * Models a response whose "data" object carries a message count and a list of message entries,
 * each with a numeric id and the leaving and replying users' text. Gson fills the fields by
 * reflection through the @SerializedName keys, so absent string keys come back null and an absent
 * msgId comes back 0.
 */
package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SkillMessageListInfo extends BaseModel{

	@SerializedName("data")
	private DataEntity data;

	public void setData(DataEntity data) {
		this.data = data;
	}

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {

		/**
		 * The count is a String and is not tied to messageList's size; a missing or empty list and
		 * a count of "0" are separate cases for callers to check.
		 */
		@SerializedName("messageCount")
		private String messageCount;
		@SerializedName("messageList")
		private List<MessageListEntity> messageList;

		public void setMessageCount(String messageCount) {
			this.messageCount = messageCount;
		}

		public void setMessageList(List<MessageListEntity> messageList) {
			this.messageList = messageList;
		}

		public String getMessageCount() {
			return messageCount;
		}

		public List<MessageListEntity> getMessageList() {
			return messageList;
		}

		public static class MessageListEntity {

			/**
			 * msgId is a primitive int, so a message sent without an id cannot be told apart from
			 * one whose id is 0.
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
	}
}
