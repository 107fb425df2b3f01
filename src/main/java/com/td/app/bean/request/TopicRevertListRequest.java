/*
 * Paging defaults to pageNo 2 and pageRows 5; topicId starts null.
 */
package com.td.app.bean.request;

public class TopicRevertListRequest {


    /**
     * topicId : 0
     * pageNo : 1
     * pageRows : 10
     */
    public int pageNo = 2;
    public  int pageRows = 5;

    public String topicId;

}
