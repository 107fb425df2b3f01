/*
 * Public paging and keyword fields for a message category query.
 */
package com.td.app.bean;

public class MessageCategoryRequest {
    public int pageNo;
    public int pageRows;
    public String keyword;
}
