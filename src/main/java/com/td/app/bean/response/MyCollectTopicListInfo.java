/*
 * Carries the user's collected topics parsed from JSON: a count plus a list of
 * MyCollectTopicEntity rows. Each row holds a topic id, title, reply count, flag and send time.
 * Every value, counts included, is kept as a String, so numeric comparisons need parsing first.
 * MyCollectionTopicInfo reads the same outer keys but types the count as int.
 */
package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyCollectTopicListInfo {
	
	/**
	 * Stored separately from the list; nothing here checks that it equals the size of
	 * myCollectTopicList.
	 */
	@SerializedName("myCollectTopicCount")
	private String myCollectTopicCount;
	@SerializedName("myCollectTopicList")
	private List<MyCollectTopicEntity> myCollectTopicList;
	public void setMyCollectTopicCount(String myCollectTopicCount) {
		this.myCollectTopicCount = myCollectTopicCount;
	}
	public void setMyCollectTopicList(List<MyCollectTopicEntity> myCollectTopicList) {
		this.myCollectTopicList = myCollectTopicList;
	}
	public String getMyCollectTopicCount() {
		return myCollectTopicCount;
	}
	public List<MyCollectTopicEntity> getMyCollectTopicList() {
		return myCollectTopicList;
	}
	
	public static class MyCollectTopicEntity{
		@SerializedName("topicId")
		private String topicId;
		@SerializedName("topicTitle")
		private String topicTitle;
		@SerializedName("revertCount")
		private String revertCount;
		/**
		 * topicFlag is kept as raw text; its allowed values are not defined in this class.
		 */
		@SerializedName("topicFlag")
		private String topicFlag;
		@SerializedName("sendTime")
		private String sendTime;
		public void setTopicId(String topicId) {
			this.topicId = topicId;
		}
		public void setTopicTitle(String topicTitle) {
			this.topicTitle = topicTitle;
		}
		public void setRevertCount(String revertCount) {
			this.revertCount = revertCount;
		}
		public void setTopicFlag(String topicFlag) {
			this.topicFlag = topicFlag;
		}
		public void setSendTime(String sendTime) {
			this.sendTime = sendTime;
		}
		public String getTopicId() {
			return topicId;
		}
		public String getTopicTitle() {
			return topicTitle;
		}
		public String getRevertCount() {
			return revertCount;
		}
		public String getTopicFlag() {
			return topicFlag;
		}
		public String getSendTime() {
			return sendTime;
		}
		
	}
	
}
