/*
 * Message fields, all of them strings, including an optional imgUrl.
 */
package com.td.app.bean.request;

public class LeaveMsgRequest {

    /**
     * skillId : 1
     * leaveId : 0
     * replyContent : 留言测试内容  skillMessageList
     * replyUserCode :
     * userCode :
     */

    public String skillId;
    /**
     * leaveId starts as "0", so an unset request carries that value rather than null.
     */
    public String leaveId = "0";
    public String replyContent;
    public String replyUserCode;
    public String userCode;
    public String imgUrl;

}
