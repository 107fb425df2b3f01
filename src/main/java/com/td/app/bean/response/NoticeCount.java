package com.td.app.bean.response;

/**
 * The unread-notice count answer as TabDFragment parses it; nothing reads its content.
 */
public class NoticeCount {
}
