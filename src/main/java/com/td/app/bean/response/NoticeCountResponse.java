package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

/**
 * The unread-notice count answer as SystemFragment reads it: the count sits in a nested "data".
 */
public class NoticeCountResponse {
    @SerializedName("data")
    private NoticeCountResponseData data;

    public NoticeCountResponseData getData() {
        return data;
    }
}
