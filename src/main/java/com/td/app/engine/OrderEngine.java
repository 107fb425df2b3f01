/*
 * Sends the order requests: list, detail, place, cancel, confirm, start, end, reject, delete,
 * evaluate, pay and refund. Most methods wrap a Gson-serialized bean in one "json" body field and
 * POST it through HttpClient, with results on the listener. payBack and endService instead add
 * each field as its own form value and attach images as numbered file parts, with no JSON wrapper.
 * No fields are kept, and payBack is static, so it needs no instance.
 */
package com.td.app.engine;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.td.app.bean.request.OrderDetailRequest;
import com.td.app.bean.request.OrderEndServiceRequest;
import com.td.app.bean.request.OrderEvaluationReplyRequest;
import com.td.app.bean.request.OrderEvaluationRequest;
import com.td.app.bean.request.OrderIdRequest;
import com.td.app.bean.request.OrderListRequest;
import com.td.app.bean.request.OrderPayRequest;
import com.td.app.bean.request.OrderStartServiceRequest;
import com.td.app.bean.request.PayBackRequest;
import com.td.app.net.HttpClient;

import java.io.File;

import zjz.network.IHttpListener;

/** 订单 **/
public class OrderEngine {

	public void getOrderList(OrderListRequest request, IHttpListener l) {
		RequestParams param = new RequestParams();
		param.addBodyParameter("json", new Gson().toJson(request));
		LogUtils.d("获取订单列表 RequestParams:" + new Gson().toJson(param));
		// List filters travel inside the request bean, since only the single "json" field is sent.
		HttpClient.request(HttpRequest.HttpMethod.POST, "/SkillOrder/OrderList", param, l);
	}

	public void placeOrder(OrderIdRequest request, IHttpListener l) {
		RequestParams param = new RequestParams();
		param.addBodyParameter("json", new Gson().toJson(request));
		LogUtils.d(" 下订单 RequestParams:" + new Gson().toJson(param));
		// Placing an order takes an OrderIdRequest, a different bean from the later status calls.
		HttpClient.request(HttpRequest.HttpMethod.POST, "/SkillOrder/OrderStill", param, l);
	}

	/**
	 * Cancel, confirm, start, reject and delete all take the same OrderStartServiceRequest bean
	 * and differ only in their path.
	 */
	public void cancelOrder(OrderStartServiceRequest request, IHttpListener l) {
		RequestParams param = new RequestParams();
		param.addBodyParameter("json", new Gson().toJson(request));
		LogUtils.d(" 取消订单 RequestParams:" + new Gson().toJson(param));
		HttpClient.request(HttpRequest.HttpMethod.POST, "/SkillOrder/CancleOrderStill", param,
				l);
	}

	public void confirmOrder(OrderStartServiceRequest request, IHttpListener l) {
		RequestParams param = new RequestParams();
		param.addBodyParameter("json", new Gson().toJson(request));
		LogUtils.d(" 确认订单 RequestParams:" + new Gson().toJson(param));
		HttpClient.request(HttpRequest.HttpMethod.POST, "/SkillOrder/CommitOrderStill", param,
				l);
	}

	public void evaluateOrder(OrderEvaluationRequest request, IHttpListener l) {
		RequestParams param = new RequestParams();
		param.addBodyParameter("json", new Gson().toJson(request));
		LogUtils.d(" 订单评价 RequestParams:" + new Gson().toJson(param));
		HttpClient.request(HttpRequest.HttpMethod.POST, "/JudgeSkill/JudgeOrerStill", param,
				l);
	}

	public void evaluateReplyOrder(OrderEvaluationReplyRequest request,
			IHttpListener l) {
		RequestParams param = new RequestParams();
		param.addBodyParameter("json", new Gson().toJson(request));
		LogUtils.d(" 订单评价 RequestParams:" + new Gson().toJson(param));
		// Posts to the same path as evaluateOrder, so only the bean type, and with it the JSON,
		// differs.
		HttpClient.request(HttpRequest.HttpMethod.POST, "/JudgeSkill/JudgeOrerStill", param,
				l);
	}

	public void getOrderDetail(OrderDetailRequest request, IHttpListener l) {
		RequestParams param = new RequestParams();
		param.addBodyParameter("json", new Gson().toJson(request));
		LogUtils.d(" 订单详情 RequestParams:" + new Gson().toJson(param));
		HttpClient.request(HttpRequest.HttpMethod.POST, "/SkillOrder/OrderStillDetail", param, l);
	}

	public void payOrder(OrderPayRequest request, IHttpListener l) {
		RequestParams param = new RequestParams();
		param.addBodyParameter("json", new Gson().toJson(request));
		LogUtils.d(" 付款 RequestParams:" + new Gson().toJson(param));
		// The path prefix here is spelled "/SKillOrder".
		HttpClient.request(HttpRequest.HttpMethod.POST, "/SKillOrder/PayOrderStill", param, l);
	}

	public void startService(OrderStartServiceRequest request, IHttpListener l) {
		RequestParams param = new RequestParams();
		param.addBodyParameter("json", new Gson().toJson(request));
		LogUtils.d(" 卖家开始订单服务 RequestParams:" + new Gson().toJson(param));
		HttpClient.request(HttpRequest.HttpMethod.POST, "/SkillOrder/StartServiceOrderStill", param,
				l);
	}

	public void rejectOrder(OrderStartServiceRequest request, IHttpListener l) {
		RequestParams param = new RequestParams();
		param.addBodyParameter("json", new Gson().toJson(request));
		LogUtils.d(" 拒单 RequestParams:" + new Gson().toJson(param));
		HttpClient.request(HttpRequest.HttpMethod.POST, "/SkillOrder/RefundOrderStill", param, l);
	}

	public void deleteOrder(OrderStartServiceRequest request, IHttpListener l) {
		RequestParams param = new RequestParams();
		param.addBodyParameter("json", new Gson().toJson(request));
		LogUtils.d(" 删除订单 RequestParams:" + new Gson().toJson(param));
		HttpClient.request(HttpRequest.HttpMethod.POST, "/SkillOrder/DeleteOrderStill", param, l);
	}

	/**
	 * 申请退款
	 */
	public static void payBack(PayBackRequest request, IHttpListener l) {
		RequestParams params = new RequestParams();
		// Fields are sent one by one as form values rather than as one JSON string, so these exact
		// names become the form field names.
		params.addBodyParameter("Remark", request.Remark);
		params.addBodyParameter("OrderNo", request.OrderNo);
        // Double.toString turns the price into text: 12.5 becomes "12.5" and 100 becomes "100.0".
        // Values of 10000000 or more switch to exponent form, such as "1.0E7".
        params.addBodyParameter("Price", Double.toString(request.Price));
		params.addBodyParameter("SkillOrderId", request.SkillOrderId);
		params.addBodyParameter("RefundType", request.RefundType);
		params.addBodyParameter("RefundTypeName", request.RefundTypeName);


		// A null or empty image list sends no file parts.
		if (request.imageFile != null && request.imageFile.size() > 0) {
			int i = 0;

			for (File file : request.imageFile) {
				// Parts are named by position, so two images go out as "file0" and "file1".
				params.addBodyParameter("file" + i, file);
				i++;
			}
		}
		LogUtils.d(" 申请退款 RequestParams:" + new Gson().toJson(params));

		// The file parts from the loop above go out in the same POST as the form fields.
		HttpClient.request(HttpRequest.HttpMethod.POST, "/RefundOrder/RefundOrderSKillOrder", params, l);

	}

	public void endService(OrderEndServiceRequest request, IHttpListener l) {
		RequestParams params = new RequestParams();
		// Same field-by-field shape as payBack, with the user code in place of the refund fields
		// and no price.
		params.addBodyParameter("OrderNo", request.OrderNo);
		params.addBodyParameter("SkillOrderId", request.SkillOrderId);
		params.addBodyParameter("UserCode", request.UserCode);
		if (request.imageFile != null && request.imageFile.size() > 0) {
			int i = 0;

			for (File file : request.imageFile) {
				params.addBodyParameter("file" + i, file);
				i++;
			}
		}
		// Here the log runs after the request is handed to HttpClient, unlike the other methods in
		// this class.
		HttpClient.request(HttpRequest.HttpMethod.POST, "/SkillOrder/EndServiceOrderStill", params, l);
		LogUtils.d(" 卖家结束服务 RequestParams:" + new Gson().toJson(params));
	}

}
