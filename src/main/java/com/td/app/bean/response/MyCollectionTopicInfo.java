/*
 * Parsed form of the user's collected topics: an int count and a list of MyCollectTopicListEntity
 * items, bound from JSON by the @SerializedName keys. Each item holds a topic's title, id,
 * description, time, reply and collect counts, avatar URL, user code, position, distance, an image
 * count and a list of TopicImageBean entries. The only logic is getDistance, which returns a fixed
 * "1km" text when the distance is missing.
 */
package com.td.app.bean.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyCollectionTopicInfo {

	/**
	 * If the key is absent the int stays 0.
	 */
	@SerializedName("myCollectTopicCount")
	private int myCollectTopicCount;
	@SerializedName("myCollectTopicList")
	private List<MyCollectTopicListEntity> myCollectTopicList;

	public void setMyCollectTopicCount(int myCollectTopicCount) {
		this.myCollectTopicCount = myCollectTopicCount;
	}

	public void setMyCollectTopicList(List<MyCollectTopicListEntity> myCollectTopicList) {
		this.myCollectTopicList = myCollectTopicList;
	}

	public int getMyCollectTopicCount() {
		return myCollectTopicCount;
	}

	public List<MyCollectTopicListEntity> getMyCollectTopicList() {
		return myCollectTopicList;
	}

	/**
	 * Some fields (topicDesc, topicTime, collectCount, topicImgList) are declared after the
	 * accessors at the end of the class. Java allows this, and Gson binds them by annotation
	 * regardless of where they appear.
	 */
	public static class MyCollectTopicListEntity {

		@SerializedName("topicTitle")
		private String topicTitle;
		@SerializedName("topicId")
		private String topicId;
		@SerializedName("revertCount")
		private String revertCount;
		@SerializedName("headUrl")
		private String headUrl;
		@SerializedName("distance")
		private String distance;
		/**
		 * imgCount is read on its own from the JSON; nothing here keeps it equal to the size of
		 * topicImgList.
		 */
		@SerializedName("imgCount")
		private int imgCount;
		@SerializedName("userCode")
		private String userCode;
		@SerializedName("position")
		private String position;

		public void setTopicTitle(String topicTitle) {
			this.topicTitle = topicTitle;
		}

		public void setUserCode(String userCode) {
			this.userCode = userCode;
		}

		public void setPosition(String position) {
			this.position = position;
		}

		public void setRevertCount(String revertCount) {
			this.revertCount = revertCount;
		}

		public void setDistance(String distance) {
			this.distance = distance;
		}

		public void setTopicDesc(String topicDesc) {
			this.topicDesc = topicDesc;
		}

		public void setHeadUrl(String headUrl) {
			this.headUrl = headUrl;
		}

		public void setTopicId(String topicId) {
			this.topicId = topicId;
		}

		public void setImgCount(int imgCount) {
			this.imgCount = imgCount;
		}

		public void setTopicTime(String topicTime) {
			this.topicTime = topicTime;
		}

		public void setCollectCount(String collectCount) {
			this.collectCount = collectCount;
		}

		public void setTopicImgList(List<TopicImageBean> topicImgList) {
			this.topicImgList = topicImgList;
		}

		public String getTopicTitle() {
			return topicTitle;
		}

		public String getUserCode() {
			return userCode;
		}

		public String getPosition() {
			return position;
		}

		public String getRevertCount() {
			return revertCount;
		}

		/**
		 * Returns distance when it is neither null nor zero-length, and otherwise "1km". For
		 * example, null gives "1km" and "800m" gives "800m". This fallback differs from the "2km"
		 * used in MyCollectionSkillInfo.
		 */
		public String getDistance() {
			if (!TextUtils.isEmpty(distance) && !distance.equals(""))
				return distance;
			return "1km";
		}

		public String getTopicDesc() {
			return topicDesc;
		}

		public String getHeadUrl() {
			return headUrl;
		}

		public String getTopicId() {
			return topicId;
		}

		public int getImgCount() {
			return imgCount;
		}

		public String getTopicTime() {
			return topicTime;
		}

		public String getCollectCount() {
			return collectCount;
		}

		public List<TopicImageBean> getTopicImgList() {
			return topicImgList;
		}

		@SerializedName("topicDesc")
		private String topicDesc;
		@SerializedName("topicTime")
		private String topicTime;
		@SerializedName("collectCount")
		private String collectCount;
		/**
		 * topicImgList stays null when the key is missing, so callers must check it before
		 * iterating.
		 */
		@SerializedName("topicImgList")
		private List<TopicImageBean> topicImgList;

	}

}
