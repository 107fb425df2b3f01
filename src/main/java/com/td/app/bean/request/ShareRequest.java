/*
 * Keeps contentType and sourceId both as strings, null by default.
 */
package com.td.app.bean.request;

public class ShareRequest {

	/**
	 * contentType : 1 sourceId : 2
	 */

	public String contentType;
	public String sourceId;

}
