/*
 * Sends the message-screen requests: reply categories, follower counts and lists, left messages
 * and replies, and system notices with their count. Each method serializes its bean with Gson into
 * a single "json" parameter, logs it and hands it to HttpClient with a fixed path. The listener
 * gets the result. The class holds no state, so calls need no particular order.
 */
package com.td.app.engine;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.td.app.bean.MessageCategoryRequest;
import com.td.app.bean.request.AttentionAtMeCountRequest;
import com.td.app.bean.request.AttentionAtMeListRequest;
import com.td.app.bean.request.MyLeaveMessageRequest;
import com.td.app.bean.request.NotictCountRequest;
import com.td.app.bean.request.ReplyLeaveMessageRequest;
import com.td.app.bean.request.SystemNoticeRequest;
import com.td.app.net.HttpClient;

import zjz.network.IHttpListener;

public class MessageEngine {

	public void getMessageCategoryList(MessageCategoryRequest request, IHttpListener l) {
		RequestParams param = new RequestParams();
		param.addBodyParameter("json", new Gson().toJson(request));
		LogUtils.d("消息分类列表( RequestParams:" + new Gson().toJson(param));
		HttpClient.request(HttpRequest.HttpMethod.POST, "/ReplySkill/ReplySkillList", param, l);
	}
	public void attentionAtMeCount(AttentionAtMeCountRequest request,IHttpListener l){
		RequestParams param = new RequestParams();
		// Unlike every other method here, this is a GET, so the JSON is added as a query-string
		// parameter instead of a body field and ends up in the URL.
		param.addQueryStringParameter("json", new Gson().toJson(request));
		LogUtils.d("关注我的统计( RequestParams:" + new Gson().toJson(param));
		HttpClient.request(HttpRequest.HttpMethod.GET, "/UserAttention/UserAttentionTotal", param, l);
	}
	public void attentionAtMeList(AttentionAtMeListRequest request,IHttpListener l){
		RequestParams param = new RequestParams();
		param.addBodyParameter("json", new Gson().toJson(request));
		LogUtils.d("我的关注列表( RequestParams:" + new Gson().toJson(param));
		HttpClient.request(HttpRequest.HttpMethod.POST, "/UserAttention/UserAttentionList", param, l);
	}
	
	/**
	 * Left messages are read from the /ReplyTopic group, the same group that replyLeaveMesage
	 * posts to.
	 */
	public void getMyLeaveMessageList(MyLeaveMessageRequest request,IHttpListener l){
		RequestParams param = new RequestParams();
		param.addBodyParameter("json", new Gson().toJson(request));
		LogUtils.d("我的留言列表( RequestParams:" + new Gson().toJson(param));
		HttpClient.request(HttpRequest.HttpMethod.POST, "/ReplyTopic/ReplyTopicList", param, l);
	}
	
	/**
	 * Sends the reply as one JSON field, the same shape as the list calls, so every reply detail
	 * must be a field of the bean.
	 */
	public void replyLeaveMesage(ReplyLeaveMessageRequest replyLeaveMessageRequest,IHttpListener l){
		RequestParams param = new RequestParams();
		param.addBodyParameter("json", new Gson().toJson(replyLeaveMessageRequest));
		LogUtils.d("回复( RequestParams:" + new Gson().toJson(param));
		HttpClient.request(HttpRequest.HttpMethod.POST, "/ReplyTopic/ReplyTopic", param, l);
	}
	
	public void getSystemNotice(SystemNoticeRequest request,IHttpListener l){
		RequestParams param = new RequestParams();
		param.addBodyParameter("json", new Gson().toJson(request));
		LogUtils.d("回复( RequestParams:" + new Gson().toJson(param));
		HttpClient.request(HttpRequest.HttpMethod.POST, "/Notice/NoticeNewList", param, l);
	}
	
	/**
	 * The notice count has its own endpoint beside the /Notice list call, so the count can be
	 * fetched without loading the notice list.
	 */
	public void getSystemNoticCount(NotictCountRequest request,IHttpListener l){
		RequestParams param = new RequestParams();
		param.addBodyParameter("json", new Gson().toJson(request));
		LogUtils.d("获取系统消息数:" + new Gson().toJson(param));
		HttpClient.request(HttpRequest.HttpMethod.POST, "/Notice/GetNoticeCount", param, l);
	}
	
}
