/*
 * Maps a personal-centre response: profile fields plus skill, topic and fan counts, all as
 * Strings. It uses the same profile keys as MyPersonCenterInfo but has no paging values or skill
 * list. It also extends BaseModel, so Gson fills fields declared there too. Getters return fields
 * unchanged, so an absent key reads as null.
 */
package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

/**
 * 个人中心返回数据
 */
public class MyPersonInfo extends BaseModel {
    @SerializedName("userCode")
    private String userCode;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("sex")
    private String sex;
    @SerializedName("offAddress")
    private String offAddress;
    /**
     * This is kept as text rather than a boolean, so compare its string value.
     */
    @SerializedName("isIdentification")
    private String isIdentification;
    @SerializedName("headUrl")
    private String headUrl;
    /**
     * The counts are Strings. Arithmetic or numeric comparison needs Integer.parseInt, which
     * throws on null or non-numeric values.
     */
    @SerializedName("skillCount")
    private String skillCount;
    @SerializedName("topicCount")
    private String topicCount;
    @SerializedName("fansCount")
    private String fansCount;

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setOffAddress(String offAddress) {
        this.offAddress = offAddress;
    }

    public void setIsIdentification(String isIdentification) {
        this.isIdentification = isIdentification;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setSkillCount(String skillCount) {
        this.skillCount = skillCount;
    }

    public void setTopicCount(String topicCount) {
        this.topicCount = topicCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public String getOffAddress() {
        return offAddress;
    }

    public String getIsIdentification() {
        return isIdentification;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getSkillCount() {
        return skillCount;
    }

    public String getTopicCount() {
        return topicCount;
    }

    public String getFansCount() {
        return fansCount;
    }
}
