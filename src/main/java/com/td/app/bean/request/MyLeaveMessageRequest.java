/*
 * Paging with int pageNo and pageRows, zero unless set, plus a keyword string that may be null.
 */
package com.td.app.bean.request;

/**
 * 我的留言
 */
public class MyLeaveMessageRequest {

    /**
     * 页码
     */
    public int pageNo;
    public String keyword;

    /**
     * 每页行数
     */
    public int pageRows;

}
