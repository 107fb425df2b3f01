/*
 * Holds a single public string field, AttentionUserCode, which is null by default; there are no
 * constructors or methods.
 */
package com.td.app.bean.request;

public class AttentionAtMeCountRequest {
	/**
	 * AttentionUserCode :
	 */

	public String AttentionUserCode;

}
