package com.td.app.bean.request;

public class TopicDetailRequest {
	/**
	 * topicId : 31 lat : 24.493714 lng : 118.203478 address : 厦门 userCode :
	 */

	public String topicId;
	public String lng = "118.203478";
	public String lat = "24.493714";
	/**
	 * address defaults to "000", and lat and lng default to fixed coordinate strings.
	 */
	public String address = "000";
	public String userCode = "";

}
