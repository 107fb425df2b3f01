/*
 * Sets revertId and parentId explicitly to zero, while topicId, answerCode, revertContent and
 * userCode start as null strings.
 */
package com.td.app.bean.request;

public class TopicRevertRequest {
	/**
	 * revertId : 0 parentId : 0 topicId : 31 answerCode :14 revertContent : 2212
	 * userCode :
	 */

	public int revertId = 0;
	public int parentId = 0;
	public String topicId;
	public String answerCode;
	public String revertContent;
	public String userCode;

}
