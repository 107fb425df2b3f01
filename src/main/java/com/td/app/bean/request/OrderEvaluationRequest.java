/*
 * Holds every field of OrderEvaluationReplyRequest plus ReplyContent and JudgeSkillId.
 */
package com.td.app.bean.request;

/**
 * 评价
 */
public class OrderEvaluationRequest {
    /**
     * skillId : 1
     * OrderNo : 1
     * UserCode : 1
     * JudgeUserCode : 1
     * Grade : 1
     * Remark : 1
     */

    public int skillId;
    public String OrderNo;
    public String UserCode;
    public String JudgeUserCode;
    public int Grade;
    public String Remark;

    /**
     * These three fields are not in the Javadoc list above, and JudgeSkillId is a string while
     * skillId is an int.
     */
    public String ReplyUserCode;
    public String ReplyContent;
    public String JudgeSkillId;
}
