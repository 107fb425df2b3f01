/*
 * Maps a skill list response into a count and a list of skill entries, each with an id, title,
 * image, flag, send time, sale count and price. Unlike the other list types here, the count, id,
 * flag and sale count are ints. Both classes implement Serializable, so the object can be written
 * with Java serialization.
 */
package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 我的技能信息
 **/
public class MySkillInfo implements Serializable {

    /**
     * An int field stays 0 when its key is missing. A non-numeric JSON value makes Gson throw
     * during parsing instead.
     */
    @SerializedName("mySkillCount")
    private int mySkillCount;
    @SerializedName("mySkillList")
    private List<MySkillListEntity> mySkillList;

    public void setMySkillCount(int mySkillCount) {
        this.mySkillCount = mySkillCount;
    }

    public void setMySkillList(List<MySkillListEntity> mySkillList) {
        this.mySkillList = mySkillList;
    }

    public int getMySkillCount() {
        return mySkillCount;
    }

    public List<MySkillListEntity> getMySkillList() {
        return mySkillList;
    }

    public static class MySkillListEntity implements Serializable {

        /**
         * skillId is an int here, while SkillInfo and the order rows hold skill ids as Strings, so
         * comparing across those types needs a conversion.
         */
        @SerializedName("skillId")
        private int skillId;
        @SerializedName("skillTitle")
        private String skillTitle;
        @SerializedName("skillImg")
        private String skillImg;
        @SerializedName("skillFlag")
        private int skillFlag;
        @SerializedName("sendTime")
        private String sendTime;
        @SerializedName("saleCount")
        private int saleCount;
        /**
         * The price stays a String, with no formatting applied on read.
         */
        @SerializedName("skillPrice")
        private String skillPrice;

        public void setSkillImg(String skillImg) {
            this.skillImg = skillImg;
        }

        public void setSkillFlag(int skillFlag) {
            this.skillFlag = skillFlag;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public void setSaleCount(int saleCount) {
            this.saleCount = saleCount;
        }

        public void setSkillId(int skillId) {
            this.skillId = skillId;
        }

        public void setSkillPrice(String skillPrice) {
            this.skillPrice = skillPrice;
        }

        public void setSkillTitle(String skillTitle) {
            this.skillTitle = skillTitle;
        }

        public String getSkillImg() {
            return skillImg;
        }

        public int getSkillFlag() {
            return skillFlag;
        }

        public String getSendTime() {
            return sendTime;
        }

        public int getSaleCount() {
            return saleCount;
        }

        public int getSkillId() {
            return skillId;
        }

        public String getSkillPrice() {
            return skillPrice;
        }

        public String getSkillTitle() {
            return skillTitle;
        }
    }
}
