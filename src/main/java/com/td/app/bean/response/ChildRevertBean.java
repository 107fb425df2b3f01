/*
 * Holds one revert entry: its id, time, author name and text, plus the user code read from the
 * JSON key "replyUserCode". It also holds a link to the parent TopicRevertItem. The class is
 * Serializable, so it can pass through Java serialization together with parentRevert.
 */
package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;
import com.td.app.bean.request.TopicRevertItem;

import java.io.Serializable;

public class ChildRevertBean implements Serializable {
    /**
     * Has no key annotation. When non-null it is serialized along with this object, so its type
     * must be serializable at that time or serialization fails.
     */
    private TopicRevertItem parentRevert;
    @SerializedName("replyUserCode")
    private String userCode;

    public TopicRevertItem getParentRevert() {
        return parentRevert;
    }

    public void setParentRevert(TopicRevertItem parentRevert) {
        this.parentRevert = parentRevert;
    }

    private String revertTime;
    private int revertId;
    private String userName;
    private String revertContent;

    public String getRevertTime() {
        return revertTime;
    }

    public void setRevertTime(String revertTime) {
        this.revertTime = revertTime;
    }

    public int getRevertId() {
        return revertId;
    }

    public void setRevertId(int revertId) {
        this.revertId = revertId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRevertContent() {
        return revertContent;
    }

    public void setRevertContent(String revertContent) {
        this.revertContent = revertContent;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
