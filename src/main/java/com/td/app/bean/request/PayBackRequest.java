package com.td.app.bean.request;

import java.io.File;
import java.util.List;

public class PayBackRequest {

    /**
     * RefundType : 0
     * Price : 2.0
     * OrderNo : WF20161034171292
     * RefundTypeName : 退款退货
     * SkillOrderId : 16
     * Remark : nihao
     * imageFile : Count = 2
     */

    public String RefundType;
    /**
     * Price is a double amount; RefundType above is a string even though its sample is 0.
     */
    public double Price;
    public String OrderNo;
    public String RefundTypeName;
    public String SkillOrderId;
    public String Remark;
    public List<File> imageFile;

}
