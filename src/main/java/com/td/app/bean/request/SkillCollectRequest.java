/*
 * Holds type, collectId and userCode strings; the static TYPE_SKILL "1" and TYPE_TOPIC "2" supply
 * values for type.
 */
package com.td.app.bean.request;

public class SkillCollectRequest {
	/**
	 * type : 1 collectId : 2 userCode :
	 */
	public static String TYPE_SKILL = "1";
	public static String TYPE_TOPIC = "2";

	public String type;
	public String collectId;
	public String userCode;

}
