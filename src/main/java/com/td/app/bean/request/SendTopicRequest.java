package com.td.app.bean.request;

public class SendTopicRequest {
	/**
	 * topicId : 0 topicTitle : 送东西 topicContent : 老婆给老公的礼物 topicAddress : shortAddr :
	 * userCode : T200000013 topiclat : 39.922819 topiclng : 116.434786 topicImages :
	 */

	public int topicId;
	public String topicTitle;
	public String topicContent;
	public String topicAddress;
	public String shortAddr = "";
	public String userCode;
	/**
	 * topiclat and topiclng are strings, unlike the double lat and lng in the list requests.
	 */
	public String topiclat;
	public String topiclng;
	public String topicImages;

}
