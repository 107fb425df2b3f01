/*
 * Pairs a java.io.File leaveImg with a skillId string; both are null until set.
 */
package com.td.app.bean.request;

import java.io.File;

/**
 * 留言板-图片上传的实体
 **/
public class LeaveUploadRequest {

    /**
     * 文件
     */
    public File leaveImg;
    public String skillId;

}
