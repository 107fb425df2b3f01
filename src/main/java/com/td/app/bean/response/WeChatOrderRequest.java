/*
 * Gson fills the fields from the server's snake_case and mixed-case keys. There are getters only,
 * and every value stays a String.
 */
package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

/**
 * The server-built WeChat prepay order, copied field by field into the SDK's PayReq.
 */
public class WeChatOrderRequest {
    @SerializedName("appid")
    private String appid;
    @SerializedName("mch_id")
    private String mch_id;
    @SerializedName("prepay_id")
    private String prepay_id;
    /**
     * package is a Java keyword, so the field is named packageX and SerializedName keeps the JSON
     * key "package".
     */
    @SerializedName("package")
    private String packageX;
    @SerializedName("nonce_str")
    private String nonce_str;
    @SerializedName("timeStamp")
    private String timeStamp;
    @SerializedName("sign")
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
