/*
 * Keeps the bound device id and bound device count in private SharedPreferences through one shared
 * instance. updateBindDevicePreferences writes both values. getBindDevieInfo rereads them on every
 * call into a static two-slot array and returns that same array.
 */
package com.telsaren.TddPay.control;

import android.content.Context;
import android.content.SharedPreferences;

import com.telsaren.TddPay.constant.Constant;

/**
 * 记录用户绑定设备信息
 * 
 */
public class RecordUserBindInfoPreferences {
	private SharedPreferences bindDeviceSharedPreferences;// 记录用户绑定的设备信息（记录deviceId及绑定的设备个数）
	private Context context;
	private static RecordUserBindInfoPreferences instance;
	private String bindDeviceId;// 绑定设备id
	private int bindDevceCount;// 绑定总个数
	private static String[] bindInfo;

	public static RecordUserBindInfoPreferences getInstance(Context applicationContext) {
		if (instance == null) {
			instance = new RecordUserBindInfoPreferences(applicationContext);
		}
		return instance;
	}

	private RecordUserBindInfoPreferences(Context applicationContext) {
		context = applicationContext.getApplicationContext();
		bindDeviceSharedPreferences = applicationContext.getSharedPreferences(Constant.BINDDEVICESHAREDPREFERENCES,
				Context.MODE_PRIVATE);
		bindInfo = new String[2];
	}

	/**
	 * 更新绑定完设备数据保存
	 * 
	 * @param deviceId
	 *            设备id
	 * 
	 */
	public void updateBindDevicePreferences(String deviceId, int devceCount) {
		SharedPreferences.Editor editor = bindDeviceSharedPreferences.edit();
		editor.putString("bindDeviceId", deviceId);
		editor.putInt("bindDevceCount", devceCount);
		// commit writes synchronously, so a read right after this sees the new values.
		editor.commit();
	}

	/**
	 * 从本地读取绑定设备信息
	 */
	private void getBindDeviceInfoPreferences() {
		// With nothing stored, the defaults give ["", "0"]; after update("d1", 2) the array holds
		// ["d1", "2"].
		bindDeviceId = bindDeviceSharedPreferences.getString("bindDeviceId", "");
		bindDevceCount = bindDeviceSharedPreferences.getInt("bindDevceCount", 0);
		if (bindInfo != null && bindInfo.length > 1) {
			bindInfo[0] = bindDeviceId;
			bindInfo[1] = "" + bindDevceCount;
		}
	}

	/**
	 * 返回绑定的设备信息
	 * 
	 */
	public String[] getBindDevieInfo() {
		getBindDeviceInfoPreferences();
		// Callers share this array, so a later call overwrites any copy they kept.
		return bindInfo;
	}
}
