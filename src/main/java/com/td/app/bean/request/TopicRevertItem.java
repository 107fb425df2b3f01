/*
 * Serializable reply item whose private fields are reached only through plain getters and setters.
 * Nested replies sit in a ChildRevertBean list beside a separate childRevertCount, and nothing
 * here keeps the two in step. Both accessors hand over the same list reference, so changes made
 * through it show up in this object.
 */
package com.td.app.bean.request;

import com.td.app.bean.response.ChildRevertBean;

import java.io.Serializable;
import java.util.List;

public class TopicRevertItem implements Serializable{


    /**
     * childRevertCount : 0
     * userName :
     * floor : 1.
     * parentId : 0
     * childRevertList :
     * revertTime : 2016-06-06 10:51:16
     * revertContent : 第一个回复
     * headUrl :
     * revertId : 19
     * userCode :
     * Sex :
     */

    private int childRevertCount;
    private String userName;
    /**
     * floor is text, as the "1." sample in the Javadoc shows, not a number.
     */
    private String floor;
    private int parentId;
    private String revertTime;
    private String revertContent;
    private String headUrl;
    private int revertId;
    private String userCode;
    /**
     * The Sex field is capitalized, and its accessors are getSex and setSex.
     */
    private String Sex;
    /**
     * Null until setChildRevertList is called, because no list is created here.
     */
    private List<ChildRevertBean> childRevertList;

    public int getRevertId() {
        return revertId;
    }

    public void setRevertId(int revertId) {
        this.revertId = revertId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getChildRevertCount() {
        return childRevertCount;
    }

    /**
     * Does not touch childRevertList, so the count and the list size can disagree.
     */
    public void setChildRevertCount(int childRevertCount) {
        this.childRevertCount = childRevertCount;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public String getRevertTime() {
        return revertTime;
    }

    public void setRevertTime(String revertTime) {
        this.revertTime = revertTime;
    }

    public String getRevertContent() {
        return revertContent;
    }

    public void setRevertContent(String revertContent) {
        this.revertContent = revertContent;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns the stored list itself, or null, and never a copy.
     */
    public List<ChildRevertBean> getChildRevertList() {
        return childRevertList;
    }

    /**
     * Stores the caller's list without copying it, so the caller's later edits show here.
     */
    public void setChildRevertList(List<ChildRevertBean> childRevertList) {
        this.childRevertList = childRevertList;
    }
}
