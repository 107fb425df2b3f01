/*
 * Title and content pair for sharing, set through the fields or the two-argument constructor.
 */
package com.td.app.bean;

public class ShareModel {
    public String title;
    public String content;

    public ShareModel() {
    }

    public ShareModel(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
