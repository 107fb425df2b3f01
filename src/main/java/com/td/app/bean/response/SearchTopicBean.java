package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

/**
 * One topic hit of the search list ("SearchInfo").
 */
public class SearchTopicBean {
    @SerializedName("topicId")
    private String topicId;
    @SerializedName("topicTitle")
    private String topicTitle;

    public String getTopicId() {
        return topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }
}
