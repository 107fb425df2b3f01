/*
 * Holds an int flag with topicId and userCode strings; the id is a string here, where
 * SkillRemoveRequest uses an int.
 */
package com.td.app.bean.request;

public class TopicRemoveRequest {
	/**
	 * flag : 0 topicId : 1
	 * userCode : 1
	 */

	public int flag;
	public String topicId;
	public String userCode;

}
