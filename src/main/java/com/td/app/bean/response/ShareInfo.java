/*
 * Holds a share count and a list of share entries, each with an int type and id plus title,
 * content, image and URL strings.
 */
package com.td.app.bean.response;

import java.util.List;

public class ShareInfo {

    /**
     * Without key annotations, a name-based JSON mapping reads each field under its own name, so
     * renaming a field changes the key it expects.
     */
    private int shareCount;
    private List<ShareList> shareList;

    public void setShareList(List<ShareList> shareList) {
        this.shareList = shareList;
    }

    public List<ShareList> getShareList() {
        return shareList;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    /**
     * One share entry; every field starts null or 0 until set.
     */
    public static class ShareList {

        /**
         * ptType and shareId are ints, so they read as 0 until a value is set.
         */
        private int ptType;
        private int shareId;
        private String content;
        private String title;
        private String shareImage;
        private String shareUrl;

        public void setPtType(int ptType) {
            this.ptType = ptType;
        }

        public int getPtType() {
            return ptType;
        }

        public void setShareId(int shareId) {
            this.shareId = shareId;
        }

        public int getShareId() {
            return shareId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setShareImage(String shareImage) {
            this.shareImage = shareImage;
        }

        public String getShareImage() {
            return shareImage;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getShareUrl() {
            return shareUrl;
        }
    }
}
