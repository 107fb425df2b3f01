/*
 * Holds int skillId and Grade, both zero by default, and strings for the order, the user, the
 * judge user, the reply user and a Remark.
 */
package com.td.app.bean.request;

public class OrderEvaluationReplyRequest {
    /**
     * skillId : 1
     * OrderNo : 1
     * UserCode : 1
     * JudgeUserCode : 1
     * ReplyUserCode : 1
     * Grade : 1
     * Remark : 1
     */

    public int skillId;
    public String OrderNo;
    public String UserCode;
    public String JudgeUserCode;
    public String ReplyUserCode;
    public int Grade;
    public String Remark;

}
