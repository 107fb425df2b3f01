/*
 * Declares no fields or methods, so an instance carries no data at all.
 */
package com.td.app.bean.request;

public class MyGetFundRequest {

}
