/*
 * Parsed form of a list of left messages, with record and page totals. The list is read from the
 * JSON key "Data". Each row carries a row id, title, parent id, timestamp, remark, topic id, user
 * code, header URL and reply user code, all bound by @SerializedName keys. Two more fields,
 * NickName and UserCodeHeaderUrl, have no annotation, so Gson matches them by their own field
 * names.
 */
package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyLeaveMessageInfo {
	@SerializedName("totalRecord")
	private int totalRecord;
	@SerializedName("totalPage")
	private int totalPage;
	/**
	 * The JSON key is "Data", not "leaveMessage", so the field and accessor names do not match the
	 * wire format.
	 */
	@SerializedName("Data")
	private List<LeaveMessageEntity> leaveMessage;

	public void setTotalRecord(int totalRecord) {
		this.totalRecord = totalRecord;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public void setLeaveMessage(List<LeaveMessageEntity> leaveMessage) {
		this.leaveMessage = leaveMessage;
	}

	public int getTotalRecord() {
		return totalRecord;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public List<LeaveMessageEntity> getLeaveMessage() {
		return leaveMessage;
	}

	public static class LeaveMessageEntity {
		@SerializedName("rowId")
		private String rowId;
		/**
		 * These keys are capitalised ("Title", "ParentId" and so on), except "rowId". They must
		 * match the JSON exactly, because Gson compares names case-sensitively.
		 */
		@SerializedName("Title")
		private String Title;
		/**
		 * ParentId is kept as a String; nothing here links a row to its parent row.
		 */
		@SerializedName("ParentId")
		private String ParentId;
		@SerializedName("AddDateTime")
		private String AddDateTime;
		@SerializedName("Remark")
		private String Remark;
		@SerializedName("TopicId")
		private String TopicId;
		@SerializedName("UserCode")
		private String UserCode;
		@SerializedName("HeaderUrl")
		private String HeaderUrl;
		@SerializedName("ReplyUserCode")
		private String ReplyUserCode;
		private String NickName;
		private String UserCodeHeaderUrl;

		public String getNickName() {
			return NickName;
		}

		public void setNickName(String nickName) {
			NickName = nickName;
		}

		public String getUserCodeHeaderUrl() {
			return UserCodeHeaderUrl;
		}

		public void setUserCodeHeaderUrl(String userCodeHeaderUrl) {
			UserCodeHeaderUrl = userCodeHeaderUrl;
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

		public void setTopicId(String TopicId) {
			this.TopicId = TopicId;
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

		public void setParentId(String ParentId) {
			this.ParentId = ParentId;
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

		public String getTopicId() {
			return TopicId;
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

		public String getParentId() {
			return ParentId;
		}

		public String getTitle() {
			return Title;
		}

	}
}
