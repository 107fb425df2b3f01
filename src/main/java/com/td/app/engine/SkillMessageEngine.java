/*
 * Groups three instance calls for skill messages: fetching the message list, posting a message and
 * uploading a message image. Each builds its parameters and hands the listener to
 * HttpClient.request.
 */
package com.td.app.engine;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.td.app.bean.request.LeaveMsgRequest;
import com.td.app.bean.request.LeaveUploadRequest;
import com.td.app.bean.request.SkillMsgListRequest;
import com.td.app.net.HttpClient;

import zjz.network.IHttpListener;

public class SkillMessageEngine {
	/**获取入驻消息分类列表*/
	public void getMessageList(SkillMsgListRequest p,IHttpListener listener){
		RequestParams params = new RequestParams();
		// The JSON is added as a body parameter even though the request is a GET;
		// SkillEngine.getSkillMessageList reaches the same /Skill/SkillMsgList path with the JSON
		// in the query string instead.
		params.addBodyParameter("json", new Gson().toJson(p));
		LogUtils.d("消息分类列表( RequestParams:"+ new Gson().toJson(params));
		HttpClient.request(HttpMethod.GET, "/Skill/SkillMsgList", params, listener);
	}
	/**对消息分类留言*/
	public void postLeaveMsg(LeaveMsgRequest p,IHttpListener listener){
		RequestParams params = new RequestParams();
		params.addBodyParameter("json", new Gson().toJson(p));
		LogUtils.d("消息分类列表( RequestParams:"+ new Gson().toJson(params));
		HttpClient.request(HttpMethod.POST, "/Skill/LeaveMsg", params, listener);
	}
	/**留言上传图片*/
	public void uploadImage(LeaveUploadRequest p,IHttpListener listener){
		RequestParams params = new RequestParams();
		// skillId and the leaveImg value are added as separate form parts rather than as a JSON
		// string, and this call writes no log.
		params.addBodyParameter("skillId", p.skillId);
		params.addBodyParameter("leaveImg",p.leaveImg);
		HttpClient.request(HttpMethod.POST, "/Skill/LeaveUpload", params, listener);
	}




}
