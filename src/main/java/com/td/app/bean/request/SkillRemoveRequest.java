/*
 * Holds an int flag and skillId, both zero by default, plus a userCode string.
 */
package com.td.app.bean.request;

public class SkillRemoveRequest {
	/**
	 * flag : 0 skillId : 1
	 * userCode :1
	 */

	public int flag;
	public int skillId;
	public String userCode;

}
