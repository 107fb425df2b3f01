/*
 * Holds type, clickId and userCode strings, the same shape as SkillCollectRequest but without its
 * constants.
 */
package com.td.app.bean.request;

public class TopiceClickGreateRequest {
	/**
	 * type : 1 clickId : 2 userCode :
	 */

	public String type;
	public String clickId;
	public String userCode;
}
