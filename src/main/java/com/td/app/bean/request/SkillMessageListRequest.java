/*
 * Holds SkillId and pageNo strings, with pageRows defaulting to the string "20".
 */
package com.td.app.bean.request;

public class SkillMessageListRequest {
    /**
     * SkillId :
     * pageNo:
     * pageRows :
     */
    public String SkillId;
    public String pageNo;
    public String pageRows = "20";
}
