package com.td.app.bean.request;

/**
 * 申请的实体
 */
public class IdentityRequest {
    /**
     * realName :
     * realNCardNoame :
     * frontImg : D:\PhotoWall0000fd
     * oppositeImg : D:\PhotoWall0000fd
     */

    public String realName;
    public String realNCardNoame;
    /**
     * frontImg and oppositeImg are strings, unlike the File fields in the upload requests.
     */
    public String frontImg;
    public String oppositeImg;
}
