/*
 * Sends skill requests to the /Skill endpoints through HttpClient.request, each method handing its
 * IHttpListener through for the response. Most lookups put the Gson-serialized request bean in a
 * "json" query-string parameter on a GET, while messages, collections and removal post the same
 * "json" string as a body field. The two publish methods instead spread the bean's fields into
 * separate form fields: one attaches image files and the other passes the bean's skillImages value
 * as one field. Every method but getEvaluationList is static, and the class keeps no fields
 * between calls.
 */
package com.td.app.engine;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.td.app.bean.request.SearchRequest;
import com.td.app.bean.request.SendKillRequest;
import com.td.app.bean.request.SkillCollectRequest;
import com.td.app.bean.request.SkillDetailRequest;
import com.td.app.bean.request.SkillEvalutionListRequest;
import com.td.app.bean.request.SkillLeaveMessageRequest;
import com.td.app.bean.request.SkillListRequest;
import com.td.app.bean.request.SkillMessageListRequest;
import com.td.app.bean.request.SkillRemoveRequest;
import com.td.app.bean.request.UploadImageRequest;
import com.td.app.net.HttpClient;

import java.io.File;

import zjz.network.IHttpListener;

public class SkillEngine {
	/**获取技能列表*/
	public static void getSkillList(SkillListRequest p,IHttpListener listener){
		RequestParams params = new RequestParams();
		// The JSON goes into the URL query string of the GET; the detail, message-list and
		// evaluation lookups below follow the same pattern.
		params.addQueryStringParameter("json", new Gson().toJson(p));
		LogUtils.d("技能列表 RequestParams:"+ new Gson().toJson(params));
		HttpClient.request(HttpMethod.GET, "/Skill/SkillList/", params, listener);
	}
	/**获取技能详情*/
	public static void getSkillDetail(SkillDetailRequest p,IHttpListener listener){
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("json", new Gson().toJson(p));
		LogUtils.d("技能详情 RequestParams:"+ new Gson().toJson(params));
		HttpClient.request(HttpMethod.GET, "/Skill/SkillDetail", params, listener);
	}
	/**获取技能留言列表*/
	public static void getSkillMessageList(SkillMessageListRequest p,IHttpListener listener){
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("json", new Gson().toJson(p));
		LogUtils.d("技能留言列表 RequestParams:"+ new Gson().toJson(params));
		HttpClient.request(HttpMethod.GET, "/Skill/SkillMsgList", params, listener);
	}
	/**
	 * 技能发布，上传图片文件
	 * @param p
	 * @param listener
	 */
	public static void sendSkill(SendKillRequest p,IHttpListener listener){
		// Each field becomes its own form part, so the server sees named fields rather than one
		// JSON string; appending "" turns non-string values such as skillId and serviceDistance
		// into their string form.
		RequestParams params = new RequestParams();
		params.addBodyParameter("skillId", p.skillId+"");
		params.addBodyParameter("skillTitle", p.skillTitle);
		params.addBodyParameter("skillPrice", p.skillPrice);
		params.addBodyParameter("skillDescription", p.skillDescription);
		params.addBodyParameter("serviceType", p.serviceType+"");
		params.addBodyParameter("serviceTime", p.serviceTime);
		params.addBodyParameter("Unit", p.Unit);
		params.addBodyParameter("skillExplain", p.skillExplain);
		params.addBodyParameter("serviceRange", p.serviceRange);
		params.addBodyParameter("serviceDistance", p.serviceDistance+"");
		params.addBodyParameter("startTime", p.startTime);
		params.addBodyParameter("endTime", p.endTime);
		params.addBodyParameter("lng", p.lng);
		params.addBodyParameter("lat", p.lat);
		params.addBodyParameter("userCode", p.userCode);
		params.addBodyParameter("shortAddr", p.shortAddr);
		// Numbers image parts from zero, so two files become parts skillImages0 and skillImages1.
		// An empty list adds no image part, and a null list makes the for-each throw
		// NullPointerException before any request is sent.
		int index = 0;
		for(File imgInfo : p.imageFile){
			params.addBodyParameter("skillImages"+ (index ++), imgInfo);
		}
		// Logs the Gson dump of the assembled params for debugging before the request goes out.
		LogUtils.d("RequestParams:"+ new Gson().toJson(params));
		HttpClient.request(HttpMethod.POST, "/Skill/SendSkill", params, listener);
		
	}

	/**
	 * 新的技能发布，使用图片url
	 * @param p
	 * @param listener
	 */
	public static void sendSkillImageUrl(SendKillRequest p,IHttpListener listener){
		RequestParams params = new RequestParams();
		// Same fields as sendSkill, but the images travel as the single skillImages value taken
		// from the bean, not as file parts, and the call goes to /Skill/SendSkillNew.
		params.addBodyParameter("skillId", p.skillId+"");
		params.addBodyParameter("skillTitle", p.skillTitle);
		params.addBodyParameter("skillPrice", p.skillPrice);
		params.addBodyParameter("skillDescription", p.skillDescription);
		params.addBodyParameter("serviceType", p.serviceType+"");
		params.addBodyParameter("serviceTime", p.serviceTime);
		params.addBodyParameter("Unit", p.Unit);
		params.addBodyParameter("skillExplain", p.skillExplain);
		params.addBodyParameter("serviceRange", p.serviceRange);
		params.addBodyParameter("serviceDistance", p.serviceDistance+"");
		params.addBodyParameter("startTime", p.startTime);
		params.addBodyParameter("endTime", p.endTime);
		params.addBodyParameter("lng", p.lng);
		params.addBodyParameter("lat", p.lat);
		params.addBodyParameter("userCode", p.userCode);
		params.addBodyParameter("shortAddr", p.shortAddr);
		params.addBodyParameter("skillImages", p.skillImages);
		LogUtils.d("RequestParams:" + new Gson().toJson(params));
		HttpClient.request(HttpMethod.POST, "/Skill/SendSkillNew", params, listener);
	}
	/**上传图片*/
	public static void uploadImage(UploadImageRequest p,IHttpListener listener){
		RequestParams params = new RequestParams();
		// The type number is turned into a string and the image file goes as the uploadImg part;
		// unlike the other methods, this one writes no debug log.
		params.addBodyParameter("type", p.type+"");
		params.addBodyParameter("uploadImg", p.imageFile);
		HttpClient.request(HttpMethod.POST, "/Skill/UploadImage", params, listener);
	}
	/**技能评价列表*/
	public void getEvaluationList(SkillEvalutionListRequest p,IHttpListener listener){
		// getEvaluationList is an instance method, so callers need a SkillEngine object, unlike
		// the static methods around it.
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("json", new Gson().toJson(p));
		LogUtils.d("技能评价列表 RequestParams:"+ new Gson().toJson(params));
		HttpClient.request(HttpMethod.GET, "/Skill/EvaluationList", params, listener);
	}
	/**技能留言*/
	public static void skillLeaveMessage(SkillLeaveMessageRequest p,IHttpListener listener){
		RequestParams params = new RequestParams();
		// Posts the message as one JSON body field to /Skill/LeaveMsg, the same endpoint
		// SkillMessageEngine.postLeaveMsg uses.
		params.addBodyParameter("json", new Gson().toJson(p));
		LogUtils.d("技能留言 RequestParams:"+ new Gson().toJson(params));
		HttpClient.request(HttpMethod.POST, "/Skill/LeaveMsg", params, listener);
	}
	
	/**技能收藏*/
	public static void setSkillCollection(SkillCollectRequest p,IHttpListener listener){
		RequestParams params = new RequestParams();
		// TopicEngine.getTopicCollection posts to this same /Skill/SkillCollect endpoint with the
		// same request type.
		params.addBodyParameter("json", new Gson().toJson(p));
		LogUtils.d("技能收藏 RequestParams:"+ new Gson().toJson(params));
		HttpClient.request(HttpMethod.POST, "/Skill/SkillCollect", params, listener);
	}
	/**删除技能*/
	public static void removeSkill(SkillRemoveRequest p,IHttpListener listener){
		RequestParams params = new RequestParams();
		params.addBodyParameter("json", new Gson().toJson(p));
		LogUtils.d("技能下架或删除 RequestParams:"+ new Gson().toJson(params));
		HttpClient.request(HttpMethod.POST, "/Skill/SkillRemove", params, listener);
	}
	
	/**搜索技能*/
	public static void searchSkil(SearchRequest entity,IHttpListener listener){
		RequestParams params = new RequestParams();
		// Unlike the GET lookups above, the search JSON is added as a body parameter rather than a
		// query-string parameter, and nothing is logged.
		params.addBodyParameter("json", new Gson().toJson(entity));
		HttpClient.request(HttpMethod.GET, "/Skill/SkillSearch", params, listener);
	}
}
