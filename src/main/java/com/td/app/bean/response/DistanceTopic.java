/*
 * Pairs a topic count with a list of topics, bound from keys named exactly "TopicCount" and
 * "DistanceTopics"; nothing checks that the count matches the list size.
 */
package com.td.app.bean.response;

import java.util.List;

public class DistanceTopic {
    private int TopicCount;
    private List<TopicItemBean> DistanceTopics;

    public List<TopicItemBean> getDistanceTopics() {
        return DistanceTopics;
    }

    public void setDistanceTopics(List<TopicItemBean> distanceTopics) {
        DistanceTopics = distanceTopics;
    }

    public int getTopicCount() {
        return TopicCount;
    }

    public void setTopicCount(int topicCount) {
        TopicCount = topicCount;
    }
}
