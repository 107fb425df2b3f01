package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One image of a skill. Serializable because it travels in a Bundle; lastIndex is client state.
 */
public class SkillImgBean implements Serializable {
    @SerializedName("imgUrl")
    private String imgUrl;
    private transient boolean lastIndex;

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isLastIndex() {
        return lastIndex;
    }
}
