/*
 * Starts and stops MessagePushService with explicit intents, and stores a notification icon id in
 * private preferences.
 */
package com.telsaren.push.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.telsaren.TddPay.service.MessagePushService;

/**
 * 推送服务的开关：启动或停止消息推送服务，并保存通知栏图标供 Notifier 使用。
 */
public class ServiceManager {

	private final Context context;
	private final SharedPreferences sharedPrefs;

	public ServiceManager(Context context) {
		this.context = context;
		sharedPrefs = context.getSharedPreferences("com.telsaren.push_preferences", Context.MODE_PRIVATE);
	}

	public void setNotificationIcon(int iconId) {
		// apply() updates the in-memory value at once and writes it to disk in the background.
		sharedPrefs.edit().putInt("NOTIFICATION_ICON", iconId).apply();
	}

	public void startService() {
		// Calling this while the service runs makes no second instance; Android hands the new
		// start to the running one.
		context.startService(new Intent(context, MessagePushService.class));
	}

	public void stopService() {
		context.stopService(new Intent(context, MessagePushService.class));
	}
}
