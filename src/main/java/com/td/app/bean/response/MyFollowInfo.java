/*
 * Parsed form of the user's follow list: an int count and a list of AttentionListEntity items,
 * bound from JSON by the @SerializedName keys. Each item holds an avatar URL, an attention id, a
 * nickname and a user code. The class only stores and returns these values.
 */
package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyFollowInfo {

	/**
	 * The count is stored as sent and is not checked against the size of attentionList.
	 */
	@SerializedName("attentionCount")
	private int attentionCount;
	@SerializedName("attentionList")
	private List<AttentionListEntity> attentionList;

	public void setAttentionCount(int attentionCount) {
		this.attentionCount = attentionCount;
	}

	public void setAttentionList(List<AttentionListEntity> attentionList) {
		this.attentionList = attentionList;
	}

	public int getAttentionCount() {
		return attentionCount;
	}

	public List<AttentionListEntity> getAttentionList() {
		return attentionList;
	}

	public static class AttentionListEntity {
		@SerializedName("headUrl")
		private String headUrl;
		/**
		 * attentionId is an int, so a non-numeric JSON value fails parsing, while a missing key
		 * leaves 0.
		 */
		@SerializedName("attentionId")
		private int attentionId;
		@SerializedName("nickName")
		private String nickName;
		@SerializedName("userCode")
		private String userCode;

		public void setUserCode(String userCode) {
			this.userCode = userCode;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public void setAttentionId(int attentionId) {
			this.attentionId = attentionId;
		}

		public void setHeadUrl(String headUrl) {
			this.headUrl = headUrl;
		}

		public String getUserCode() {
			return userCode;
		}

		public String getNickName() {
			return nickName;
		}

		public int getAttentionId() {
			return attentionId;
		}

		public String getHeadUrl() {
			return headUrl;
		}

	}
}
