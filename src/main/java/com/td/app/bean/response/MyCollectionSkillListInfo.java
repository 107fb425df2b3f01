/*
 * Holds the user's collected skills parsed from JSON: a String count plus a list of
 * MyCollectSkillEntity rows. Each row has an id, image, title, sale count, flag and send time.
 * Gson binds each field by its @SerializedName key and leaves absent ones null. The outer keys are
 * the same as in MyCollectionSkillInfo, but the count type and item fields differ.
 */
package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyCollectionSkillListInfo {
	/**
	 * The count is a String here, not an int, so callers must parse it before any arithmetic.
	 */
	@SerializedName("myCollectSkillCount")
	private String myCollectSkillCount;
	@SerializedName("myCollectSkillList")
	private List<MyCollectSkillEntity> myCollectSkillList;
	public void setMyCollectSkillCount(String myCollectSkillCount) {
		this.myCollectSkillCount = myCollectSkillCount;
	}
	public void setMyCollectSkillList(List<MyCollectSkillEntity> myCollectSkillList) {
		this.myCollectSkillList = myCollectSkillList;
	}
	public String getMyCollectSkillCount() {
		return myCollectSkillCount;
	}
	public List<MyCollectSkillEntity> getMyCollectSkillList() {
		return myCollectSkillList;
	}
	
	public static class MyCollectSkillEntity {
		@SerializedName("skillId")
		private String skillId;
		@SerializedName("skillImg")
		private String skillImg;
		@SerializedName("skillTitle")
		private String skillTitle;
		/**
		 * saleCount is also text; an empty or missing value is not turned into zero.
		 */
		@SerializedName("saleCount")
		private String saleCount;
		@SerializedName("skillFlag")
		private String skillFlag;
		@SerializedName("sendTime")
		private String sendTime;
		public void setSkillId(String skillId) {
			this.skillId = skillId;
		}
		public void setSkillImg(String skillImg) {
			this.skillImg = skillImg;
		}
		public void setSkillTitle(String skillTitle) {
			this.skillTitle = skillTitle;
		}
		public void setSaleCount(String saleCount) {
			this.saleCount = saleCount;
		}
		public void setSkillFlag(String skillFlag) {
			this.skillFlag = skillFlag;
		}
		public void setSendTime(String sendTime) {
			this.sendTime = sendTime;
		}
		public String getSkillId() {
			return skillId;
		}
		public String getSkillImg() {
			return skillImg;
		}
		public String getSkillTitle() {
			return skillTitle;
		}
		public String getSaleCount() {
			return saleCount;
		}
		public String getSkillFlag() {
			return skillFlag;
		}
		public String getSendTime() {
			return sendTime;
		}
		
	}
	
	
}
