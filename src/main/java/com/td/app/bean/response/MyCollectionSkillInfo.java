/*
 * Parsed form of the user's collected skills: an int count and a list of MyCollectSkillListEntity
 * items. Each item holds a skill id, title, distance, price unit, avatar URL and explanation text,
 * bound through the @SerializedName keys. The only logic is in getDistance, which substitutes a
 * fixed text when the distance is missing. MyCollectionSkillListInfo reads the same two outer keys
 * but with a String count and different item fields.
 */
package com.td.app.bean.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyCollectionSkillInfo {

	/**
	 * If the key is absent the int stays 0.
	 */
	@SerializedName("myCollectSkillCount")
	private int myCollectSkillCount;
	@SerializedName("myCollectSkillList")
	private List<MyCollectSkillListEntity> myCollectSkillList;

	public void setMyCollectSkillCount(int myCollectSkillCount) {
		this.myCollectSkillCount = myCollectSkillCount;
	}

	public void setMyCollectSkillList(List<MyCollectSkillListEntity> myCollectSkillList) {
		this.myCollectSkillList = myCollectSkillList;
	}

	public int getMyCollectSkillCount() {
		return myCollectSkillCount;
	}

	public List<MyCollectSkillListEntity> getMyCollectSkillList() {
		return myCollectSkillList;
	}

	public static class MyCollectSkillListEntity {
		@SerializedName("skillId")
		private String skillId;
		@SerializedName("skillTitle")
		private String skillTitle;
		@SerializedName("distance")
		private String distance;
		@SerializedName("priceUnit")
		private String priceUnit;
		@SerializedName("headUrl")
		private String headUrl;
		@SerializedName("skillExplan")
		private String skillExplan;

		public void setSkillExplan(String skillExplan) {
			this.skillExplan = skillExplan;
		}

		public void setDistance(String distance) {
			this.distance = distance;
		}
		public void setHeadUrl(String headUrl) {
			this.headUrl = headUrl;
		}

		public void setPriceUnit(String priceUnit) {
			this.priceUnit = priceUnit;
		}

		public void setSkillId(String skillId) {
			this.skillId = skillId;
		}

		public void setSkillTitle(String skillTitle) {
			this.skillTitle = skillTitle;
		}

		public String getSkillExplan() {
			return skillExplan;
		}

		/**
		 * Returns the stored distance when TextUtils.isEmpty reports it neither null nor
		 * zero-length, and otherwise returns "2km". For example, null or "" gives "2km", while
		 * "350m" is returned unchanged. A single space " " is also returned unchanged, since it
		 * has length 1.
		 */
		public String getDistance() {
			if (!TextUtils.isEmpty(distance) && !distance.equals(""))
				return distance;
			return "2km";
		}

		public String getHeadUrl() {
			return headUrl;
		}

		public String getPriceUnit() {
			return priceUnit;
		}

		public String getSkillId() {
			return skillId;
		}

		public String getSkillTitle() {
			return skillTitle;
		}

	}

}
