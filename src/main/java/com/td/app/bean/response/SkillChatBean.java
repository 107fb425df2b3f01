/*
 * Mutable chat entry with public fields, read and written directly without accessors.
 */
package com.td.app.bean.response;

public class SkillChatBean {

    public boolean isMyMessage;
    public boolean isImage;
    public String contennt;
    public String url;
    public String time;
}
