/*
 * A mutable holder with only public String fields, so every value stays text, counts and distance
 * included.
 */
package com.td.app.bean.response;

public class UserOrderItemBean {
    public String HeaderUrl;
    public String NickName;
    public String Sort;
    public String UserCode;
    public String Distance;
    public String AttentionCount; //关注数量
    public String DataAddCount;
}
