/*
 * Models a topic's reply-list response as nested beans filled by Gson. The outer object extends
 * BaseModel and holds one DataEntity under the "data" key. That entity carries a reply count and a
 * list of RevertListEntity rows. Gson writes the private fields directly from the annotated keys,
 * so the setters matter only to code that builds instances by hand. Every reply value, the floor
 * and the count included, is a String, so callers must parse any number themselves.
 */
package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopicRevertListInfo extends BaseModel {
    /**
     * The JSON key, not the Java name, decides the mapping, so the field can be renamed only while
     * this annotation keeps "data".
     */
    @SerializedName("data")
    private DataEntity data;
    public void setData(DataEntity data) {
        this.data = data;
    }
    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * The count is a String rather than an int, and nothing here parses it or checks it
         * against revertList.size().
         */
        @SerializedName("revertCount")
        private String revertCount;
        /**
         * This stays null when the key is missing from the response, so check it before iterating.
         */
        @SerializedName("revertList")
        private List<RevertListEntity> revertList;
        public void setRevertCount(String revertCount) {
            this.revertCount = revertCount;
        }
        public void setRevertList(List<RevertListEntity> revertList) {
            this.revertList = revertList;
        }
        public String getRevertCount() {
            return revertCount;
        }
        public List<RevertListEntity> getRevertList() {
            return revertList;
        }

        /**
         * Holds one reply row. No link between rows is resolved from parentId here, so grouping
         * replies into threads is left to the caller.
         */
        public static class RevertListEntity {
            @SerializedName("revertId")
            private String revertId;
            @SerializedName("userId")
            private String userId;
            @SerializedName("userName")
            private String userName;
            @SerializedName("headUrl")
            private String headUrl;
            @SerializedName("parentId")
            private String parentId;
            @SerializedName("floor")
            private String floor;
            /**
             * Unlike its neighbours, this key is capitalized, so it must stay exactly "Sex" to
             * match the response.
             */
            @SerializedName("Sex")
            private String Sex;
            @SerializedName("revertContent")
            private String revertContent;
            @SerializedName("revertTime")
            private String revertTime;
            public void setRevertId(String revertId) {
                this.revertId = revertId;
            }
            public void setUserId(String userId) {
                this.userId = userId;
            }
            public void setUserName(String userName) {
                this.userName = userName;
            }
            public void setHeadUrl(String headUrl) {
                this.headUrl = headUrl;
            }
            public void setParentId(String parentId) {
                this.parentId = parentId;
            }
            public void setFloor(String floor) {
                this.floor = floor;
            }
            public void setSex(String Sex) {
                this.Sex = Sex;
            }
            public void setRevertContent(String revertContent) {
                this.revertContent = revertContent;
            }
            public void setRevertTime(String revertTime) {
                this.revertTime = revertTime;
            }
            public String getRevertId() {
                return revertId;
            }
            public String getUserId() {
                return userId;
            }
            public String getUserName() {
                return userName;
            }
            public String getHeadUrl() {
                return headUrl;
            }
            public String getParentId() {
                return parentId;
            }
            public String getFloor() {
                return floor;
            }
            public String getSex() {
                return Sex;
            }
            public String getRevertContent() {
                return revertContent;
            }
            public String getRevertTime() {
                return revertTime;
            }
        }
    }
}
