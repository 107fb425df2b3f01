package com.td.app.bean.request;

public class ReplyLeaveMessageRequest {

    /**
     * ReplyTopicId : 0
     * UserCode :
     * TopicId : 0
     * ParentId : 0
     * Title : rules
     * Remark : rules
     * ReplyUserCode : 回复留言.
     * AnswerUserCode : 回复留言.
     */

    public int ReplyTopicId;
    public String UserCode;
    /**
     * TopicId and ParentId are ints that read 0 unless set; only the string fields start null.
     */
    public int TopicId;
    public int ParentId;
    public String Title;
    public String Remark;
    public String ReplyUserCode;
    public String AnswerUserCode;



}
