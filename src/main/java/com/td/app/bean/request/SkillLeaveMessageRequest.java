/*
 * All fields are strings; leaveId alone defaults to "0" and the rest start null.
 */
package com.td.app.bean.request;

public class SkillLeaveMessageRequest {

    /**
     * skillId :
     * userCode :
     * replyContent :
     * leaveId : 0
     */

    public String skillId;
    public String userCode;
    public String replyContent;
    public String leaveId = "0";

}
