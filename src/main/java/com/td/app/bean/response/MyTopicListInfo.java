/*
 * Maps a topic list response into a count and a list of topic entries. Each entry has a title,
 * position, distance, reply and collect counts, image count, time and image list. Entries also
 * carry day, month and index fields that are not bound to an annotated key. getDistance is the
 * only getter that alters a value on read.
 */
package com.td.app.bean.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 我的话题信息
 **/
public class MyTopicListInfo {

    /**
     * TopicCount and TopicList use capitalised keys, while the entry fields below use camel-case
     * keys, so each must follow its own spelling in the response.
     */
    @SerializedName("TopicCount")
    private int TopicCount;
    @SerializedName("TopicList")
    private List<TopicListEntity> TopicList;

    public void setTopicCount(int TopicCount) {
        this.TopicCount = TopicCount;
    }

    public void setTopicList(List<TopicListEntity> TopicList) {
        this.TopicList = TopicList;
    }

    public int getTopicCount() {
        return TopicCount;
    }

    public List<TopicListEntity> getTopicList() {
        return TopicList;
    }

    public static class TopicListEntity {
        private String day;
        private String month;
        private int index;
        @SerializedName("topicId")
        private String topicId;
        @SerializedName("topicTitle")
        private String topicTitle;
        @SerializedName("position")
        private String position;
        @SerializedName("distance")
        private String distance;
        @SerializedName("revertCount")
        private String revertCount;
        @SerializedName("collectCount")
        private String collectCount;
        /**
         * imgCount is an int, so it is 0 when absent. Nothing in this class keeps it equal to the
         * size of topicImgList.
         */
        @SerializedName("imgCount")
        private int imgCount;
        @SerializedName("topicTime")
        private String topicTime;
        @SerializedName("topicImgList")
        private List<TopicImageBean> topicImgList;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setTopicTitle(String topicTitle) {
            this.topicTitle = topicTitle;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setRevertCount(String revertCount) {
            this.revertCount = revertCount;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public void setImgCount(int imgCount) {
            this.imgCount = imgCount;
        }

        public void setTopicTime(String topicTime) {
            this.topicTime = topicTime;
        }

        public void setCollectCount(String collectCount) {
            this.collectCount = collectCount;
        }

        public void setTopicImgList(List<TopicImageBean> topicImgList) {
            this.topicImgList = topicImgList;
        }

        public String getTopicTitle() {
            return topicTitle;
        }

        public String getPosition() {
            return position;
        }

        public String getRevertCount() {
            return revertCount;
        }

        /**
         * A null or empty distance reads as "1km": "" gives "1km", while "3km" is returned as is.
         * The stored field is left unchanged.
         */
        public String getDistance() {
            return TextUtils.isEmpty(distance) || distance.equals("") ? "1km" : distance;
        }

        public String getTopicId() {
            return topicId;
        }

        public int getImgCount() {
            return imgCount;
        }

        public String getTopicTime() {
            return topicTime;
        }

        public String getCollectCount() {
            return collectCount;
        }

        public List<TopicImageBean> getTopicImgList() {
            return topicImgList;
        }
    }
}
