/*
 * Gson fills the fields from the keys named in the annotations. Only getters are exposed, so an
 * instance is read-only once parsed, and Serializable lets it travel as a single value in an
 * Intent or Bundle.
 */
package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One evaluation of a skill with the seller's optional reply (no replyUserCode: no reply).
 * star is the grade, 1-5 or 20-100.
 */
public class EvalutaionInfoBean implements Serializable {
    /**
     * headUrl through star describe the reviewer and the review; the five reply fields from
     * replyUserCode on describe the seller's answer.
     */
    @SerializedName("headUrl")
    private String headUrl;
    @SerializedName("userName")
    private String userName;
    @SerializedName("evaluationTime")
    private String evaluationTime;
    @SerializedName("evaluationContent")
    private String evaluationContent;
    /**
     * An absent star key leaves 0, which lies outside both grade ranges.
     */
    @SerializedName("star")
    private int star;
    @SerializedName("replyUserCode")
    private String replyUserCode;
    @SerializedName("replyName")
    private String replyName;
    @SerializedName("replyTime")
    private String replyTime;
    @SerializedName("replyContent")
    private String replyContent;
    @SerializedName("replyHeadUrl")
    private String replyHeadUrl;

    public String getHeadUrl() {
        return headUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getEvaluationTime() {
        return evaluationTime;
    }

    public String getEvaluationContent() {
        return evaluationContent;
    }

    /**
     * Callers must tell the two scales apart: 4 means four of five, and 80 means four fifths of
     * 100.
     */
    public int getStar() {
        return star;
    }

    public String getReplyUserCode() {
        return replyUserCode;
    }

    public String getReplyName() {
        return replyName;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getReplyHeadUrl() {
        return replyHeadUrl;
    }
}
