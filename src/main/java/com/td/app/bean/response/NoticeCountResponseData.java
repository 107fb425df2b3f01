/*
 * Holds the notice count from a response; an absent value leaves it at 0.
 */
package com.td.app.bean.response;

public class NoticeCountResponseData {
    private int noticeCount;

    public int getNoticeCount() {
        return noticeCount;
    }

    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
    }
}
