/*
 * Wraps a single userCode string, null until set; nothing else is declared.
 */
package com.td.app.bean.request;

public class NotictCountRequest {
	/**
	 * userCode :
	 */

	public String userCode;

}
