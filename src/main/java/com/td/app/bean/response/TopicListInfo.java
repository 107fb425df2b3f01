/*
 * Binds a topic list page: "TopicCount" as a String, the "TopicList" array as TopicItemBean
 * objects, and a top-level "Distance" string.
 */
package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopicListInfo{
	
	@SerializedName("TopicCount")
    private String TopicCount;
    @SerializedName("TopicList")
    private List<TopicItemBean> TopicList;
    /**
     * distance is public and also has accessors, so it can be changed directly as well as through
     * setDistance.
     */
    @SerializedName("Distance")
    public String distance;
	public List<TopicItemBean> getTopicList() {
		return TopicList;
	}
	public void setTopicList(List<TopicItemBean> topicList) {
		TopicList = topicList;
	}
	public String getTopicCount() {
		return TopicCount;
	}
	public void setTopicCount(String topicCount) {
		TopicCount = topicCount;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
    
}
