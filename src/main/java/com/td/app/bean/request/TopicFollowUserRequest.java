package com.td.app.bean.request;

/**
 * 关注发表者（话题详情，技能详情用）
 */
public class TopicFollowUserRequest {
	/**
	 * followedUserCode : tdads userCode :
	 */

	public String followedUserCode;
	/**
	 * userCode is sent alongside followedUserCode, and both stay null until assigned.
	 */
	public String userCode;

}
