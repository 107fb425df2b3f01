/*
 * Represents one entry of TopicListInfo's TopicList, with most values bound through
 * @SerializedName keys and kept as Strings, image count included. The follow state has two parts:
 * isAttention, an int filled by Gson from its field-name key, and the public hasAttend flag.
 * isHasAttend reads only isAttention, so setHasAttend does not change what isHasAttend returns.
 */
package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopicItemBean {

	@SerializedName("topicId")
	private String topicId;
	@SerializedName("topicTitle")
	private String topicTitle;
	@SerializedName("topicDesc")
	private String topicDesc;
	@SerializedName("distance")
	private String distance;
	@SerializedName("position")
	private String position;
	@SerializedName("revertCount")
	private String revertCount;
	@SerializedName("collectCount")
	private String collectCount;
	@SerializedName("headUrl")
	private String headUrl;
	@SerializedName("userCode")
	private String userCode;
	@SerializedName("topicTime")
	private String topicTime;
	/**
	 * imgCount is the server's String and is not derived from topicImgList; the two are
	 * independent values.
	 */
	@SerializedName("imgCount")
	private String imgCount;
	@SerializedName("topicImgList")
	private List<TopicImageBean> topicImgList;
	/**
	 * hasAttend is public and written by setHasAttend, and having no annotation it can also be
	 * filled by Gson from a "hasAttend" key; either way isHasAttend ignores it.
	 */
	public boolean hasAttend;
	/**
	 * userName has no annotation, so it is filled only from a JSON key spelled exactly "userName".
	 */
	private String userName;
	private int isAttention;
	
    public boolean isHasAttend() {
        // Example: isAttention 1 gives true; 0, 2 or a missing key, which leaves 0, all give
        // false.
        return 1 == isAttention ? true : false;
    }
    public void setHasAttend(boolean hasAttend) {
        this.hasAttend = hasAttend;
    }
   
    
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }
	
	
	
	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}
	public void setTopicTitle(String topicTitle) {
		this.topicTitle = topicTitle;
	}
	public void setTopicDesc(String topicDesc) {
		this.topicDesc = topicDesc;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public void setRevertCount(String revertCount) {
		this.revertCount = revertCount;
	}
	public void setCollectCount(String collectCount) {
		this.collectCount = collectCount;
	}
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	public void setTopicTime(String topicTime) {
		this.topicTime = topicTime;
	}
	public void setImgCount(String imgCount) {
		this.imgCount = imgCount;
	}
	public void setTopicImgList(List<TopicImageBean> topicImgList) {
		this.topicImgList = topicImgList;
	}
	
	public String getTopicId() {
		return topicId;
	}
	public String getTopicTitle() {
		return topicTitle;
	}
	public String getTopicDesc() {
		return topicDesc;
	}
	public String getDistance() {
		return distance;
	}
	public String getPosition() {
		return position;
	}
	public String getRevertCount() {
		return revertCount;
	}
	public String getCollectCount() {
		return collectCount;
	}
	public String getHeadUrl() {
		return headUrl;
	}
	public String getUserCode() {
		return userCode;
	}
	public String getTopicTime() {
		return topicTime;
	}
	public String getImgCount() {
		return imgCount;
	}
	public List<TopicImageBean> getTopicImgList() {
		return topicImgList;
	}
	
}
