/*
 * Keeps a flag in private SharedPreferences that records whether the screen has been turned off. A
 * screen-off broadcast sets it, reset clears it, and didOff reads it, defaulting to false when it
 * was never written. All three static methods synchronize on the class, so a read never
 * interleaves with a write from another thread.
 */
package com.telsaren.TddPay.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.telsaren.TddPay.api.ApplicationContext;

/**
 * 自定义广播接收，监听屏幕的开屏和锁屏。
 */
public class ScreenStateReceiver extends BroadcastReceiver {

	public static final String SCREEN_STATE = "screen_state";
	public static final String KEY_STATE = "state";
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
			setRecord(true);
		} else if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
		}
	}

	public synchronized static void reset(){
		setRecord(false);
	}

	private synchronized static void setRecord(boolean didOff) {
		SharedPreferences sp = ApplicationContext.getContext().getSharedPreferences(SCREEN_STATE , Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(KEY_STATE, didOff);
		// commit writes to storage before returning, unlike apply.
		editor.commit();
	}

	public synchronized static boolean didOff() {
		SharedPreferences sp = ApplicationContext.getContext().getSharedPreferences(SCREEN_STATE , Context.MODE_PRIVATE);
		return sp.getBoolean(KEY_STATE, false);
	}
}
