/*
 * Maps another user's personal-centre response: profile fields, counts of skills, topics and fans,
 * paging values and a list of that user's skills. It extends BaseModel, so Gson fills any fields
 * declared there alongside these. Every value, counts and page numbers included, is kept as a
 * String as sent. Every getter returns its field unchanged, so null means the key was absent.
 */
package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 个人中心（其他人）返回数据
 */
public class MyPersonCenterInfo extends BaseModel {

    @SerializedName("userCode")
    private String userCode;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("sex")
    private String sex;
    @SerializedName("offAddress")
    private String offAddress;
    /**
     * isIdentification is a String, not a boolean, so callers must compare its text rather than
     * test it as a flag. It is null when the key is missing.
     */
    @SerializedName("isIdentification")
    private String isIdentification;
    @SerializedName("headUrl")
    private String headUrl;
    @SerializedName("skillCount")
    private String skillCount;
    @SerializedName("topicCount")
    private String topicCount;
    @SerializedName("fansCount")
    private String fansCount;
    /**
     * pageNo and pageRows are Strings. Using them for paging requires parsing, which fails on null
     * or non-numeric text.
     */
    @SerializedName("pageNo")
    private String pageNo;
    @SerializedName("pageRows")
    private String pageRows;
    /**
     * Skills come as SkillInfo entries. The list is null, not empty, when the key is absent.
     */
    @SerializedName("skillList")
    private List<SkillInfo> skillList;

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

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageRows(String pageRows) {
        this.pageRows = pageRows;
    }

    public void setSkillList(List<SkillInfo> skillList) {
        this.skillList = skillList;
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

    public String getPageNo() {
        return pageNo;
    }

    public String getPageRows() {
        return pageRows;
    }

    public List<SkillInfo> getSkillList() {
        return skillList;
    }

    /**
     * One skill in the user's list. distance, saleCount and servicePrice stay as the server's
     * text, with no formatting or defaults applied, unlike the price getter of the order rows.
     */
    public static class SkillInfo {
        @SerializedName("skillId")
        private String skillId;
        @SerializedName("skillTitle")
        private String skillTitle;
        @SerializedName("serviceType")
        private String serviceType;
        @SerializedName("distance")
        private String distance;
        @SerializedName("saleCount")
        private String saleCount;
        @SerializedName("servicePrice")
        private String servicePrice;

        public void setSkillId(String skillId) {
            this.skillId = skillId;
        }

        public void setSkillTitle(String skillTitle) {
            this.skillTitle = skillTitle;
        }

        public void setServicePrice(String servicePrice) {
            this.servicePrice = servicePrice;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setSaleCount(String saleCount) {
            this.saleCount = saleCount;
        }

        public String getSkillId() {
            return skillId;
        }

        public String getSkillTitle() {
            return skillTitle;
        }

        public String getServicePrice() {
            return servicePrice;
        }

        public String getServiceType() {
            return serviceType;
        }

        public String getDistance() {
            return distance;
        }

        public String getSaleCount() {
            return saleCount;
        }
    }
}
