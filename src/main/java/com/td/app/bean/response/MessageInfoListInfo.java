/*
 * Holds a list of information messages parsed from a JSON reply. The outer object carries a total
 * count and the list. Each nested Information item carries one message's title, ids, description
 * and send time. Gson fills each field from the key named in its @SerializedName annotation.
 */
package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageInfoListInfo {
	
	/**
	 * The count arrives as a String, so callers that need a number must parse it.
	 */
	@SerializedName("infoCount")
	private String infoCount;
	/**
	 * The key is spelled "infortionList"; changing it without the server key changing too would
	 * leave the list null after parsing.
	 */
	@SerializedName("infortionList")
	private List<Information> infortionList;
	public void setInfoCount(String infoCount) {
		this.infoCount = infoCount;
	}
	public void setInfortionList(List<Information> infortionList) {
		this.infortionList = infortionList;
	}
	public String getInfoCount() {
		return infoCount;
	}
	public List<Information> getInfortionList() {
		return infortionList;
	}

	public static class Information{
		@SerializedName("infoTitle")
		private String infoTitle;
		@SerializedName("infoId")
		private String infoId;
		@SerializedName("cateId")
		private String cateId;
		@SerializedName("infoDesc")
		private String infoDesc;
		/**
		 * sendTime is kept as the raw text from the JSON; no date parsing happens here.
		 */
		@SerializedName("sendTime")
		private String sendTime;
		public void setInfoTitle(String infoTitle) {
			this.infoTitle = infoTitle;
		}
		public void setInfoId(String infoId) {
			this.infoId = infoId;
		}
		public void setCateId(String cateId) {
			this.cateId = cateId;
		}
		public void setInfoDesc(String infoDesc) {
			this.infoDesc = infoDesc;
		}
		public void setSendTime(String sendTime) {
			this.sendTime = sendTime;
		}
		public String getInfoTitle() {
			return infoTitle;
		}
		public String getInfoId() {
			return infoId;
		}
		public String getCateId() {
			return cateId;
		}
		public String getInfoDesc() {
			return infoDesc;
		}
		public String getSendTime() {
			return sendTime;
		}
		
	}
	
}
