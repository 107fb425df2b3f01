/*
 * Sends topic requests through HttpClient.request, each static method turning a request bean into
 * parameters and passing the listener through. The topic list, detail and reply lookups put the
 * Gson JSON into a "json" query-string parameter on a GET. Following, replying, liking, collecting
 * and removal post that JSON as a "json" body field instead. sendTopic spreads the bean's fields
 * into separate form parts, and the class keeps no state between calls.
 */
package com.td.app.engine;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.td.app.bean.request.DistanceTopicsRequest;
import com.td.app.bean.request.SearchRequest;
import com.td.app.bean.request.SendTopicRequest;
import com.td.app.bean.request.SkillCollectRequest;
import com.td.app.bean.request.TopicDetailRequest;
import com.td.app.bean.request.TopicFollowUserRequest;
import com.td.app.bean.request.TopicListRequest;
import com.td.app.bean.request.TopicRemoveRequest;
import com.td.app.bean.request.TopicRevertListRequest;
import com.td.app.bean.request.TopicRevertRequest;
import com.td.app.bean.request.TopiceClickGreateRequest;
import com.td.app.net.HttpClient;

import zjz.network.IHttpListener;

public class TopicEngine {
	/**获取话题列表*/
	public static void getTopicList(TopicListRequest p,IHttpListener listener){
		RequestParams params = new RequestParams();
		// Gson builds the string from the bean's fields, and with its default settings a field
		// left null is left out of the JSON.
		params.addQueryStringParameter("json", new Gson().toJson(p));
		LogUtils.d("话题列表 RequestParams:"+ new Gson().toJson(params));
		HttpClient.request(HttpMethod.GET, "/Topic/TopicList", params, listener);
	}
	/**获取话题详情*/
	public static void getTopicDetail(TopicDetailRequest p,IHttpListener listener){
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("json", new Gson().toJson(p));
		LogUtils.d("话题详情 RequestParams:"+ new Gson().toJson(params));
		HttpClient.request(HttpMethod.GET, "/Topic/TopicDetail", params, listener);
	}
	/**获取话题回复列表*/
	public static void getTopicRevertList(TopicRevertListRequest p,IHttpListener listener){
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("json", new Gson().toJson(p));
		LogUtils.d("话题回复列表 RequestParams:"+ new Gson().toJson(params));
		HttpClient.request(HttpMethod.GET, "/Topic/TopicRevertList", params, listener);
	}
	/**
	 * 发送话题
	*/
	public static void sendTopic(SendTopicRequest p,IHttpListener listener){
		RequestParams params = new RequestParams();
		// Each topic field becomes its own form part; appending "" converts topicId to a string,
		// topicImages goes as one value, and the set is posted to /Topic/SendTopicNew.
		params.addBodyParameter("topicId", p.topicId+"");
		params.addBodyParameter("topicContent", p.topicContent);
		params.addBodyParameter("topicAddress", p.topicAddress);
		params.addBodyParameter("topiclat", p.topiclat);
		params.addBodyParameter("topiclng", p.topiclng);
		params.addBodyParameter("userCode", p.userCode);
		params.addBodyParameter("shortAddr", p.shortAddr);
		params.addBodyParameter("topicImages", p.topicImages);
		LogUtils.d("RequestParams:"+ new Gson().toJson(params));
		HttpClient.request(HttpMethod.POST, "/Topic/SendTopicNew", params, listener);
	}
	/**
	 * 话题关注用户
	*/
	public static void toplicFollowUser(TopicFollowUserRequest p,IHttpListener listener){
		RequestParams params = new RequestParams();
		// Each of the next three actions posts the bean as one JSON body field and logs the
		// serialized params before sending.
		params.addBodyParameter("json", new Gson().toJson(p));
		LogUtils.d("RequestParams:"+ new Gson().toJson(params));
		HttpClient.request(HttpMethod.POST, "/Topic/FollowUser", params, listener);
	}
	/**话题回复*/
	public static void revertTopic(TopicRevertRequest p,IHttpListener listener){
		RequestParams params = new RequestParams();
		params.addBodyParameter("json", new Gson().toJson(p));
		LogUtils.d("RequestParams:"+ new Gson().toJson(params));
		HttpClient.request(HttpMethod.POST, "/Topic/RevertTopic", params, listener);
	}
	/**话题点赞/取消点赞*/
	public static void clickGreate(TopiceClickGreateRequest p,IHttpListener listener){
		RequestParams params = new RequestParams();
		// Like and unlike share this single endpoint, so the request bean's content, not the path,
		// tells the server which one to apply.
		params.addBodyParameter("json", new Gson().toJson(p));
		LogUtils.d("RequestParams:"+ new Gson().toJson(params));
		HttpClient.request(HttpMethod.POST, "/Topic/ClickGreat", params, listener);
	}
	/**收藏*/
	public static void getTopicCollection(SkillCollectRequest p,IHttpListener listener) {
		RequestParams params = new RequestParams();
		// Collecting a topic reuses SkillCollectRequest and posts to the skill endpoint
		// /Skill/SkillCollect, the same call SkillEngine.setSkillCollection makes.
		params.addBodyParameter("json", new Gson().toJson(p));
		LogUtils.d("技能收藏 RequestParams:"+ new Gson().toJson(params));
		HttpClient.request(HttpMethod.POST, "/Skill/SkillCollect", params, listener);
	}
	/**获取距离话题列表*/
	public static void getDistanceTopics(DistanceTopicsRequest p,
			IHttpListener listener)
	{
		RequestParams params = new RequestParams();
		// The distance and search lookups add the JSON as a body parameter on a GET, unlike the
		// list and detail lookups above, which use the query string.
		params.addBodyParameter("json", new Gson().toJson(p));
		LogUtils.d(" DistanceTopicsRequest:"+ new Gson().toJson(params));
		HttpClient.request(HttpMethod.GET, "/Topic/DistanceTopics", params, listener);
	}
	/**搜索话题*/
	public static void searchTopic(SearchRequest p,
			IHttpListener listener)
	{
		RequestParams params = new RequestParams();
		params.addBodyParameter("json", new Gson().toJson(p));
		LogUtils.d(" DistanceTopicsRequest:"+ new Gson().toJson(params));
		HttpClient.request(HttpMethod.GET, "/Topic/TopicSearch", params, listener);
	}
	/**删除话题*/
	public static void topicRemove(TopicRemoveRequest topicRemoveRequest,IHttpListener listener){
		RequestParams params = new RequestParams();
		// Removal posts the request bean as one JSON body field to /Topic/TopicRemove.
		params.addBodyParameter("json", new Gson().toJson(topicRemoveRequest));
		LogUtils.d("技能收藏 RequestParams:"+ new Gson().toJson(params));
		HttpClient.request(HttpMethod.POST, "/Topic/TopicRemove", params, listener);
	}


}
