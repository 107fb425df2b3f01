/*
 * Mutable holder for one title string, set through the public field, the setter or the
 * one-argument constructor.
 */
package com.td.app.bean;

public class DetailTitleBean {
    public String titleText;

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public DetailTitleBean(String titleText){
        this.titleText = titleText;
    }
    public DetailTitleBean(){}
}
