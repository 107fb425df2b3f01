/*
 * Holds a list of DistanceInfo topics together with a total count, behind plain getters and
 * setters with no validation.
 */
package com.td.app.bean.response;

import java.util.List;

public class TopicsBean {

    private int TotalCount;
    private List<DistanceInfo> Topics;

    public List<DistanceInfo> getTopics() {
        return Topics;
    }

    public void setTopics(List<DistanceInfo> topics) {
        Topics = topics;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }


}
