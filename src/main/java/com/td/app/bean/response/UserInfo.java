/*
 * Gson maps the five keys. Only the token and nick name can be changed after parsing, so a
 * sign-out or rename alters the stored object in place.
 */
package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The signed-in user as login and registration return it; stored by ExPreferenceManager. A null
 * token means signed out.
 */
public class UserInfo implements Serializable {
    /**
     * The code is sent as a request header together with the token.
     */
    @SerializedName("userCode")
    private String userCode;
    @SerializedName("userToken")
    private String userToken;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("headImgUrl")
    private String headImgUrl;

    public String getUserCode() {
        return userCode;
    }

    public String getUserToken() {
        return userToken;
    }

    /**
     * HttpClient adds the userCode and userToken headers only while this token is non-empty, so
     * setting null or empty stops them.
     */
    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }
}
