/*
 * Holds a submitted comment: a userCode string, an int type that defaults to zero, a mobile and
 * the submitContent text.
 */
package com.td.app.bean.request;

/**
 * 评论我们的
 */
public class CommitCommentRequest {
    /**
     * type :
     * mobile :
     * submitContent :
     */

    public String userCode;
    public int type;
    public String mobile;
    public String submitContent;

}
