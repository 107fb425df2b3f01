/*
 * Models a list of message categories read from JSON: a category count and a "categList" array.
 * Each entry gives an id, image, name, description and item count. The class extends BaseModel, so
 * any fields that class declares are bound from the same JSON.
 */
package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageCategoryListInfo extends BaseModel {

    /**
     * The count is a String, not a number. Nothing ties it to categList's size, and numeric use
     * needs parsing with a null check.
     */
    @SerializedName("cateCount")
    private String cateCount;
    @SerializedName("categList")
    private List<CategListEntity> categList;

    public void setCateCount(String cateCount) {
        this.cateCount = cateCount;
    }

    public void setCategList(List<CategListEntity> categList) {
        this.categList = categList;
    }

    public String getCateCount() {
        return cateCount;
    }

    public List<CategListEntity> getCategList() {
        return categList;
    }

    public static class CategListEntity {
        @SerializedName("cateId")
        private String cateId;
        @SerializedName("cateImg")
        private String cateImg;
        @SerializedName("cateName")
        private String cateName;
        @SerializedName("cateDesc")
        private String cateDesc;
        /**
         * Also a String: Integer.parseInt on null or non-digits throws, so guard before using it
         * as a number.
         */
        @SerializedName("infoCount")
        private String infoCount;

        public void setCateId(String cateId) {
            this.cateId = cateId;
        }

        public void setCateImg(String cateImg) {
            this.cateImg = cateImg;
        }

        public void setCateName(String cateName) {
            this.cateName = cateName;
        }

        public void setCateDesc(String cateDesc) {
            this.cateDesc = cateDesc;
        }

        public void setInfoCount(String infoCount) {
            this.infoCount = infoCount;
        }

        public String getCateId() {
            return cateId;
        }

        public String getCateImg() {
            return cateImg;
        }

        public String getCateName() {
            return cateName;
        }

        public String getCateDesc() {
            return cateDesc;
        }

        public String getInfoCount() {
            return infoCount;
        }
    }
}
