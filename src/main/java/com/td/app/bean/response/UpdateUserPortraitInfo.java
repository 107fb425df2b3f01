/*
 * Carries the single "headUrl" value of a portrait update response, which Gson maps from the
 * annotated key.
 */
package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

public class UpdateUserPortraitInfo {
    @SerializedName("headUrl")
    private String headUrl;

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getHeadUrl() {
        return headUrl;
    }
}
