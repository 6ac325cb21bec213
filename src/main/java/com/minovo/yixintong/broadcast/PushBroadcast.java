/*
 * Listens for push intents from the JPush SDK and reacts by action: a received notification is
 * re-broadcast inside the app, and an opened notification is reported back to JPush, clears the
 * shown notifications and starts a screen. onReceive stores the extras JSON string in the extra
 * field before it branches, and showNotification reads that field. This means showNotification
 * gives the intended screen only after onReceive has run on the same instance.
 */
package com.minovo.yixintong.broadcast;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.minovo.yixintong.ui.ChildrenCourseAppointmentActivity;
import com.minovo.yixintong.ui.ChildrenLinshiActivity;
import com.minovo.yixintong.ui.MessageActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PushBroadcast extends BroadcastReceiver {

	private static final String TAG = "JPush";

	/**
	 * Overwritten on every onReceive call, and null when the intent carries no extras string; it
	 * is the only state shared with showNotification.
	 */
	String extra = null;

	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction()
				+ ", extras: " + printBundle(bundle));
		// The message id is needed only to report an opened notification back to JPush.
		String str = bundle.getString(JPushInterface.EXTRA_MSG_ID);
		if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction()))
			JPushInterface.reportNotificationOpened(context, str);
		extra = bundle.getString(JPushInterface.EXTRA_EXTRA, null);
		Log.i("info", extra + "1111");
		if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle
					.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			// Any component registered for this action is told that a new message arrived; nothing
			// here shows the notification itself.
			context.sendBroadcast(new Intent("com.minovo.yixintong.newmssage"));

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
			// Removes the notifications still shown before the target screen opens, so the tapped
			// one does not linger.
			JPushInterface.clearAllNotifications(context);
			// Relies on extra having been set at the start of this same onReceive call.
			showNotification(context);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	/**
	 * 通知点击事件
	 * 
	 * @param context
	 */
	public void showNotification(Context context) {
		String to = null;
		try {
			// If there are no extras, or they are not valid JSON or have no "to", "to" stays null
			// and MessageActivity opens.
			if (extra != null)
				to = new JSONObject(extra).getString("to");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		Intent i = new Intent();
		// The choice is made from the "to" value, e.g. extras {"to":"appointment"} open
		// ChildrenCourseAppointmentActivity, while {"to":"news"} or no extras fall through to
		// MessageActivity.
		if ("activity".equals(to)) {
			i.setClass(context, ChildrenLinshiActivity.class);
		} else if ("appointment".equals(to)) {
			i.setClass(context, ChildrenCourseAppointmentActivity.class);
		} else {
			i.setClass(context, MessageActivity.class);

		}

		// A receiver context is not an Activity, so starting an activity from it needs NEW_TASK;
		// without the flag startActivity throws.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 关键的一步，设置启动模式
		context.startActivity(i);
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			// The notification id is stored as an int, so it is read with getInt; reading it with
			// getString would print null.
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

}
