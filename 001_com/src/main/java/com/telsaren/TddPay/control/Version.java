/*
 * Reads this app's own PackageInfo from the PackageManager to return its version code or version
 * name. If the package lookup fails, the code falls back to 1 and the name falls back to null.
 */
package com.telsaren.TddPay.control;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 版本号
 */
public class Version {

	/**
	 * 获取APP版本号
	 */
	public static  int getAppVersionCode(Context context) {
		int versionCode=1;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// The fallback of 1 means callers cannot tell a failed lookup from a real version code
			// of 1.
			versionCode = 1;
		}

		return versionCode;
	}
	
		/**
	 * 获取APP版本名
	 */
	public static String getAppVersionName(Context context) {
		String versionCode = null;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Callers must handle null here, both from a failed lookup and from a package that
			// declares no versionName.
			versionCode = null;
		}
		return versionCode;
	}
}
