/*
 * Skill list query with string paging (pageRows defaults to "20"), double lng and lat defaulting
 * to 0.0, and keyword and sort strings.
 */
package com.td.app.bean.request;

public class SkillListRequest {
    /**
     * pageNo : 1
     * pageRows : 10
     * lng : 116.350706
     * lat : 39.933925
     * keyword :
     * sort :
     */

    public String pageNo;
    public String pageRows = "20";
    public double lng;
    public double lat;
    public String keyword;
    public String sort;

}
