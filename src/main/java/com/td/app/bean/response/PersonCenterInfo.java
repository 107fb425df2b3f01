/*
 * Holds data for one user as parsed from JSON: identity fields, counts, paging values, a follow
 * flag and a list of skill entries. Gson fills the annotated fields from same-named keys. The
 * counts and paging numbers are all strings, so callers must parse them before doing arithmetic.
 * The nested SkillListEntity describes each entry in that list.
 */
package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PersonCenterInfo {

    @SerializedName("userCode")
    private String userCode;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("sex")
    private String sex;
    @SerializedName("offAddress")
    private String offAddress;
    @SerializedName("isIdentification")
    private String isIdentification;
    @SerializedName("headUrl")
    private String headUrl;
    /**
     * skillCount, topicCount and fansCount are strings here, while PersonInfo holds the same keys
     * as ints, so the two classes are not interchangeable for arithmetic.
     */
    @SerializedName("skillCount")
    private String skillCount;
    @SerializedName("topicCount")
    private String topicCount;
    @SerializedName("fansCount")
    private String fansCount;
    /**
     * pageNo and pageRows stay strings as received. Numeric use needs conversion such as
     * Integer.parseInt, which throws NumberFormatException on null or non-numeric text.
     */
    @SerializedName("pageNo")
    private String pageNo;
    @SerializedName("pageRows")
    private String pageRows;
    /**
     * Null, not empty, when the response lacks "skillList".
     */
    @SerializedName("skillList")
    private List<SkillListEntity> skillList;

    /**
     * Returns the int flag as parsed; with no key in the response it is 0.
     */
    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    private int isAttention;//是否关注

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

    public void setSkillList(List<SkillListEntity> skillList) {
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

    public List<SkillListEntity> getSkillList() {
        return skillList;
    }

    /**
     * One skill entry. Price, type, distance and sale count are strings, so sorting or totals need
     * conversion first.
     */
    public static class SkillListEntity {

        @SerializedName("skillId")
        private String skillId;
        @SerializedName("skillTitle")
        private String skillTitle;
        @SerializedName("servicePrice")
        private String servicePrice;
        @SerializedName("serviceType")
        private String serviceType;
        @SerializedName("distance")
        private String distance;
        @SerializedName("saleCount")
        private String saleCount;
        /**
         * The only field here without an annotation; it is matched by its field name, "skillImg".
         */
        private String skillImg;

        public String getSkillImg() {
            return skillImg;
        }

        public void setSkillImg(String skillImg) {
            this.skillImg = skillImg;
        }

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
