/*
 * Groups a list of topics under one distance value with a topic count, plus paging state
 * (lastIndex and hasLoadMore) that callers can set. No field has a key annotation, so Gson binds
 * JSON keys by the exact field names, such as "Distance" and "TopicList".
 */
package com.td.app.bean.response;

import java.util.List;

public class DistanceInfo {
    private String Distance;
    private int TopicCount;
    private List<TopicItemBean> TopicList;
    private int lastIndex;

    private boolean hasLoadMore;

    public boolean isHasLoadMore() {
        return hasLoadMore;
    }

    public void setHasLoadMore(boolean hasLoadMore) {
        this.hasLoadMore = hasLoadMore;
    }

    public List<TopicItemBean> getTopicList() {
        return TopicList;
    }

    public void setTopicList(List<TopicItemBean> topicList) {
        TopicList = topicList;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public int getTopicCount() {
        return TopicCount;
    }

    public void setTopicCount(int topicCount) {
        TopicCount = topicCount;
    }

    public int getLastIndex() {
        return lastIndex;
    }

    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }
}
