package com.td.app.bean.response;

/**
 * The unread-notice count answer as TabDFragment parses it.
 */
public class NoticeCount {
    public int noticeCount;
}
