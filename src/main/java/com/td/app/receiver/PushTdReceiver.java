/*
 * Turns push-service broadcasts into system notifications. onReceive switches on the integer
 * action in the extras. For pass-through data it sends a receipt, records the payload text, parses
 * it as JSON into a PushMessageInfo and dispatches on msg.type to one of the set*Notification
 * helpers. Each helper builds a legacy Notification whose tap intent opens a screen chosen from
 * the message, wraps it in a PendingIntent and posts it under a fixed id.
 */
package com.td.app.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.td.app.R;
import com.td.app.bean.PushMessageInfo;
import com.td.app.bean.response.MyOrderListInfo;
import com.td.app.ui.MainActivity;
import com.td.app.ui.OrderDetailBuyActivity;
import com.td.app.ui.OrderDetailSellActivity;
import com.td.app.ui.SkillDetailActivity;
import com.td.app.ui.TopicDetailActivity;
import com.td.app.utils.LogUtil;

import zjz.network.DataParse;

public class PushTdReceiver extends BroadcastReceiver {
	/**
	 * Shared by every receiver instance: each payload text is appended with a trailing newline, so
	 * it holds every payload received while the process lives; nothing in this class reads or
	 * clears it.
	 */
	public static StringBuilder payloadData = new StringBuilder();

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));

		switch (bundle.getInt("action")) {
		// Pass-through message: the receipt below is sent with code 90001 for the task and message
		// ids whether or not a payload is present.
		case 10001:
			// 获取透传数据
			byte[] payload = bundle.getByteArray("payload");

			String taskid = bundle.getString("taskid");
			String messageid = bundle.getString("messageid");
			// 第三方回执调用接口
			boolean result = PushManager.getInstance().sendFeedbackMessage(
					context, taskid, messageid, 90001);
			System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));

			if (payload != null) {
				// Decodes the bytes with the platform default charset.
				String data = new String(payload);
				Log.d("GetuiSdkDemo", "receiver payload : " + data);
				payloadData.append(data);
				payloadData.append("\n");
				// A null parse result skips every notification; a parsed message whose type is
				// outside 1 to 6 is still recorded in payloadData but shows nothing.
				PushMessageInfo msg = DataParse.parseObjectJson(
						PushMessageInfo.class, data);
				if (msg != null) {
					switch (msg.type) {
					case 1:
						setOrderNotification(context, msg);
						break;
					case 2:
						setOrderSellNotification(context, msg);
						break;
					case 3:
						setSkillNotificatoin(context, msg);
						break;
					case 4:
						setTopicNotificatoin(context, msg);
						break;
					// Types 5 and 6 share one handler, so both open the same main-screen tab.
					case 5:
					case 6:
						setMessageNotificatoin(context, msg);
						break;
					}

				}

			}

			break;
		case 10002:
			// 获取ClientID(CID)
			bundle.getString("clientid");
			break;
		// Online-state change: only logged.
		case 10007:
			boolean online = bundle.getBoolean("onlineState");
			Log.d("GetuiSdkDemo", "online = " + online);
			break;
		default:
			break;
		}
	}

	private NotificationCompat.Builder getBuilder(Context context, PushMessageInfo msg) {
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.push).setContentTitle(msg.title)
				.setContentText(msg.content);
		return mBuilder;
	}

	/**
	 * Topic message: relateId is passed as the topic id for the detail intent; posted under id 4,
	 * so a newer topic notification replaces the previous one.
	 */
	private void setTopicNotificatoin(Context context, PushMessageInfo msg) {
		// 获取NotificationManager
		NotificationManager mNM = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// 创建Notification
		Notification notification = new Notification(R.drawable.push,
				msg.title, System.currentTimeMillis());
		Intent intent = TopicDetailActivity.getIntent(context, msg.relateId);
		// FLAG_ACTIVITY_NEW_TASK is needed because the activity is launched from a receiver
		// context rather than from an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 with FLAG_UPDATE_CURRENT: if a matching PendingIntent for the same target
		// already exists, its extras are overwritten with this intent's instead of a new one being
		// made.
		PendingIntent contentItent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, msg.title, msg.content,
				contentItent);
		mNM.notify(4, notification);
	}

	/**
	 * Types 5 and 6: the tap opens MainActivity with extra index 4, and the notification is posted
	 * under id 5.
	 */
	private void setMessageNotificatoin(Context context, PushMessageInfo msg) {
		// 获取NotificationManager
		NotificationManager mNM = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// 创建Notification
		Notification notification = new Notification(R.drawable.push,
				msg.title, System.currentTimeMillis());
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("index", 4);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent contentItent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, msg.title, msg.content,
				contentItent);
		mNM.notify(5, notification);
	}

	private void setSkillNotificatoin(Context context, PushMessageInfo msg) {
		// 获取NotificationManager
		NotificationManager mNM = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// 创建Notification
		Notification notification = new Notification(R.drawable.push,
				msg.title, System.currentTimeMillis());
		Intent intent = SkillDetailActivity.getIntent(context, msg.relateId);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent contentItent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, msg.title, msg.content,
				contentItent);
		// Id 1 is also used by both order notifications, so a skill, buyer-order or seller-order
		// notification replaces whichever of those three was shown last.
		mNM.notify(1, notification);
	}

	/**
	 * 买家订单状态提醒
	 */
	private void setOrderNotification(Context context, PushMessageInfo msg) {
		// 获取NotificationManager
		NotificationManager mNM = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// 创建Notification
		Notification notification = new Notification(R.drawable.push,
				msg.title, System.currentTimeMillis());
		// Rebuilds a minimal order entry from the push fields so the buyer detail screen can open
		// from the push alone; relateId is stored as the order number.
		MyOrderListInfo.OrderListEntity order = new MyOrderListInfo.OrderListEntity();
		order.setOrderNo(msg.relateId);
		order.setUserCode(msg.userCode);
		order.setOrderUserCode(msg.orderUserCode);
		order.setSkillOrderId(msg.skillOrderId);
		order.setOrderSatus(msg.status);
		LogUtil.d("test", "userCode = " + msg.userCode);
		LogUtil.d("test", "orderUserCode = " + msg.orderUserCode);
		LogUtil.d("test", "orderId = " + msg.skillOrderId);
		Intent intent = OrderDetailBuyActivity.getIntent(context, order);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent contentItent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, msg.title, msg.content,
				contentItent);
		mNM.notify(1, notification);
	}

	/**
	 * 卖家订单状态提醒
	 */
	private void setOrderSellNotification(Context context, PushMessageInfo msg) {
		// 获取NotificationManager
		NotificationManager mNM = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// 创建Notification
		Notification notification = new Notification(R.drawable.push,
				msg.title, System.currentTimeMillis());
		// Same order entry as the buyer case, but the tap opens the seller detail screen; also
		// posted under id 1.
		MyOrderListInfo.OrderListEntity order = new MyOrderListInfo.OrderListEntity();
		order.setOrderNo(msg.relateId);
		order.setUserCode(msg.userCode);
		order.setOrderUserCode(msg.orderUserCode);
		order.setSkillOrderId(msg.skillOrderId);
		order.setOrderSatus(msg.status);
		LogUtil.d("test", "userCode = " + msg.userCode);
		LogUtil.d("test", "orderUserCode = " + msg.orderUserCode);
		Intent intent = OrderDetailSellActivity.getIntent(context, order);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent contentItent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, msg.title, msg.content,
				contentItent);
		mNM.notify(1, notification);
	}
}
