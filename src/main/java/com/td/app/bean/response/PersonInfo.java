/*
 * Holds a user's summary as parsed from JSON by Gson: identity fields plus topic, skill and fans
 * counts.
 */
package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

/**
 * Plain data holder whose setters and getters do no checking or conversion. Each annotated name
 * matches its field, so renaming a field needs the annotation kept to stay in step with the JSON.
 */
public class PersonInfo {

    /**
     * The three counts are ints, so Gson parses them as numbers and leaves 0 for any absent key;
     * PersonCenterInfo reads the same keys into strings.
     */
    @SerializedName("topicCount")
    private int topicCount;
    @SerializedName("skillCount")
    private int skillCount;
    @SerializedName("headUrl")
    private String headUrl;
    @SerializedName("fansCount")
    private int fansCount;
    @SerializedName("offAddress")
    private String offAddress;
    /**
     * isIdentification stays a string, so any flag test must compare text.
     */
    @SerializedName("isIdentification")
    private String isIdentification;
    @SerializedName("sex")
    private String sex;
    @SerializedName("userCode")
    private String userCode;
    @SerializedName("nickName")
    private String nickName;

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    public void setSkillCount(int skillCount) {
        this.skillCount = skillCount;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setOffAddress(String offAddress) {
        this.offAddress = offAddress;
    }

    public void setIsIdentification(String isIdentification) {
        this.isIdentification = isIdentification;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public int getSkillCount() {
        return skillCount;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getFansCount() {
        return fansCount;
    }

    public String getOffAddress() {
        return offAddress;
    }

    public String getIsIdentification() {
        return isIdentification;
    }

    public String getSex() {
        return sex;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getNickName() {
        return nickName;
    }
}
