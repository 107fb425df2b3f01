/*
 * Holds string order identifiers plus a List of image files; the list is not created here and
 * stays null until a caller assigns one.
 */
package com.td.app.bean.request;

import java.io.File;
import java.util.List;

public class OrderEndServiceRequest {

    /**
     * imageFile : Count = 0
     * OrderNo : 1
     * SkillOrderId : 1
     * UserCode : 1
     */

    public String OrderNo;
    public String SkillOrderId;
    public String UserCode;
    public List<File> imageFile;

}
