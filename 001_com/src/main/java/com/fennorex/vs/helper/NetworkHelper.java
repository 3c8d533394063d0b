/*
 * Maps the active network to a coarse level: Wi-Fi gives 2, mobile gives 0 or 1 by subtype, and no
 * network or any other type gives -1. NETWORKTYPE_POOR_WIFI is never returned here.
 */
package com.fennorex.vs.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkHelper {
	final static public int NETWORKTYPE_GPRS = 0;
	final static public int NETWORKTYPE_EDGE = 0;
	final static public int NETWORKTYPE_3G = 1;
	final static public int NETWORKTYPE_WIFI = 2;
	final static public int NETWORKTYPE_POOR_WIFI = 3;
	final static public int NETWORKTYPE_UNKNOWN  = -1;
	
	public static int currentNetLevel(Context c){
		int nettype = NETWORKTYPE_UNKNOWN;
		ConnectivityManager connectivityManager = (ConnectivityManager) c
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			VSLogger.LOGW("", "null == connectivityManager");
		} else {
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			if (info == null) {
				VSLogger.LOGD("1111", "1");
			} else {
				VSLogger.LOGI("vs", "net type"+ info.getType());
				if (info.getType() == ConnectivityManager.TYPE_WIFI) {
					nettype = NETWORKTYPE_WIFI;
				} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
					TelephonyManager tm = (TelephonyManager) c
							.getSystemService(Context.TELEPHONY_SERVICE);
					if (tm == null) {
						// A missing TelephonyManager counts as the slowest level, 0.
						nettype = NETWORKTYPE_EDGE;
					} else {
						VSLogger.LOGI("vs", "tm.subtype:"+info.getSubtype());
						VSLogger.LOGI("vs", "tm.subtype:"+info.getSubtypeName());
						VSLogger.LOGI("vs", "tm.getNetworkType()"+tm.getNetworkType());
						// The subtype comes from NetworkInfo; the TelephonyManager is only
						// null-checked and logged. GPRS, EDGE and UMTS give 0, and any other
						// subtype gives 1 (3G).
						switch (info.getSubtype()) {
						case TelephonyManager.NETWORK_TYPE_GPRS:
						case TelephonyManager.NETWORK_TYPE_EDGE:
						case TelephonyManager.NETWORK_TYPE_UMTS:
							nettype = NETWORKTYPE_EDGE;
							break;
						default:
							nettype = NETWORKTYPE_3G;
						}
					}
				}
			}
		}
		return nettype;
	}
}
