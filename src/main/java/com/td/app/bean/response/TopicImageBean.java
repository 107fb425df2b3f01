package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One image of a topic. Serializable because it travels in a Bundle; lastIndex is client state.
 */
public class TopicImageBean implements Serializable {
    @SerializedName("imgUrl")
    private String imgUrl;
    private transient boolean lastIndex;

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isLastIndex() {
        return lastIndex;
    }

    public void setIsLastIndex(boolean lastIndex) {
        this.lastIndex = lastIndex;
    }
}
