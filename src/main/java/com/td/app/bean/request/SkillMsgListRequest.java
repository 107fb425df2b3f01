/*
 * String paging and id fields; pageRows defaults to "20" and the rest start null.
 */
package com.td.app.bean.request;

public class SkillMsgListRequest {

    /**
     * pageRows :
     * skillId :
     * pageNo:
     * userCode :
     */

    public String pageRows = "20";
    public String skillId;
    public String pageNo;
    /**
     * 获取技能详情人的userCode
     */
    public String userCode;
    /**
     * replyUserCode has no Javadoc entry and no default value.
     */
    public String replyUserCode;
}
