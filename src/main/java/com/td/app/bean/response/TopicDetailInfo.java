/*
 * Holds one topic's detail for display, parsed by Gson and marked Serializable so a whole instance
 * can be written with Java serialization. Several JSON keys land in fields with other names:
 * "userCode" in userId, "topicTitle" in skillTitle and "topicId" in skillId, so callers read the
 * topic id through getSkillId. The reply list and image list are parsed into TopicRevertItem and
 * TopicImageBean objects. Only getIsAuthenticate adds logic, substituting fixed text when no value
 * was set.
 */
package com.td.app.bean.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.td.app.bean.request.TopicRevertItem;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also writes revertList and imgList, so their element types
 * must be serializable as well or writing fails with NotSerializableException.
 */
public class TopicDetailInfo extends BaseModel implements Serializable {

	@SerializedName("sex")
	private String sex;
	/**
	 * collect and isAttention are primitive ints, so an absent key reads as 0, while the counts
	 * below are Strings and read as null when absent.
	 */
	@SerializedName("collect")
    private int collect;
	@SerializedName("userName")
	private String userName;
	@SerializedName("headUrl")
	private String headUrl;
	@SerializedName("userCode")
	private String userId;
	@SerializedName("topicTitle")
	private String skillTitle;
	@SerializedName("distance")
	private String distance;
	@SerializedName("clickCount")
	private String clickCount;
	@SerializedName("publishTime")
	private String publishTime;
	@SerializedName("collectCount")
	private String collectCount;
	@SerializedName("revertCount")
	private String revertCount;
	@SerializedName("description")
	private String description;
	@SerializedName("topicId")
	private String skillId;
	@SerializedName("isAttention")
    private int isAttention;
	@SerializedName("revertList")
	private List<TopicRevertItem> revertList;
	/**
	 * isClick, isAuthenticate and prevenanceCount carry no annotation, so Gson uses their field
	 * names as the JSON keys.
	 */
	private int isClick;
	private String isAuthenticate; //认证信息
	
	@SerializedName("topicImgList")
	private List<TopicImageBean> imgList;
	
	public String getIsAuthenticate() {
		// TextUtils.isEmpty covers both null and "", so either case returns the fixed default
		// string; callers never get null or an empty string from this getter.
		if (TextUtils.isEmpty(isAuthenticate)) {
			return "未认证";
		}
		return isAuthenticate;
	}
	
	public void setIsAuthenticate(String isAuthenticate) {
		this.isAuthenticate = isAuthenticate;
	}

	/**
	 * prevenanceCount is declared between methods but is a normal instance field that Gson fills
	 * from a "prevenanceCount" key, defaulting to 0.
	 */
	private int prevenanceCount;

	public int getPrevenanceCount() {
		return prevenanceCount;
	}

	public void setPrevenanceCount(int prevenanceCount) {
		this.prevenanceCount = prevenanceCount;
	}

	public String getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(String collectCount) {
        this.collectCount = collectCount;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }
	
	public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }
	
	public String getRevertCount() {
		return revertCount;
	}
	
	public void setRevertCount(String revertCount) {
		this.revertCount = revertCount;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getClickCount() {
		return clickCount;
	}
	
	public void setClickCount(String clickCount) {
		this.clickCount = clickCount;
	}
	
	public String getPublishTime() {
		return publishTime;
	}
	
	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
	public int getIsClick() {
		return isClick;
	}
	
	public void setIsClick(int isClick) {
		this.isClick = isClick;
	}
	
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getHeadUrl() {
		return headUrl;
	}
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
	
	public List<TopicRevertItem> getRevertList() {
		return revertList;
	}
	
	public void setRevertList(List<TopicRevertItem> revertList) {
		this.revertList = revertList;
	}
	
	public List<TopicImageBean> getImgList() {
		return imgList;
	}
	public void setImgList(List<TopicImageBean> imgList) {
		this.imgList = imgList;
	}
	
	public void setSkillId(String skillId) {
		this.skillId = skillId;
	}
	public void setSkillTitle(String skillTitle) {
		this.skillTitle = skillTitle;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	
	public String getSkillId() {
		return skillId;
	}
	public String getSkillTitle() {
		return skillTitle;
	}
	public String getUserName() {
		return userName;
	}
	public String getUserId() {
		return userId;
	}
	public String getDistance() {
		return distance;
	}
	public String getDescription() {
		return description;
	}
	
}
