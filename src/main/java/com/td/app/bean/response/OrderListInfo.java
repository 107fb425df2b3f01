/*
 * Declares nothing beyond what it inherits from BaseModel.
 */
package com.td.app.bean.response;

public class OrderListInfo extends BaseModel {

}
