/*
 * Reads facts about the installed app and device through the context from ApplicationContext:
 * package name, version name and code, manifest meta-data, whether the calling process is the main
 * one, the Wi-Fi MAC address, and an app-generated identifier kept in shared preferences. Failed
 * package lookups give "", 0 or null instead of throwing. isMainProcess alone takes its own
 * Context.
 */
package com.telsaren.TddPay.util.env;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Process;

import com.telsaren.TddPay.api.ApplicationContext;

import java.util.List;
import java.util.UUID;

/**
 * 应用信息：包名、版本、进程、清单meta-data、设备标识
 */
public class AppInfoUtil {

    private static final String PREF_NAME = "app_info";
    private static final String KEY_UUID = "uuid";

    public static String getPackageName() {
        return ApplicationContext.getContext().getPackageName();
    }

    /**
     * Returns null on NameNotFoundException, which getVersionName and getVersionCode turn into ""
     * and 0.
     */
    private static PackageInfo getPackageInfo() {
        try {
            return ApplicationContext.getContext().getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 当前进程名与包名相同即为主进程
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    // A process declared with a suffix such as ":push" is named "package:push",
                    // which does not equal the package name.
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        // With no process list, or with this pid not in it, the process is taken to be the main
        // one.
        return true;
    }

    /**
     * application节点下的meta-data，没有时返回null
     */
    public static Bundle getManifestMetaData() {
        try {
            ApplicationInfo info = ApplicationContext.getContext().getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 本机的设备标识：首次生成后保存，之后不变
     */
    public static synchronized String getUUID() {
        SharedPreferences sp = ApplicationContext.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String uuid = sp.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    public static String getCurrentMac() {
        WifiManager wifi = (WifiManager) ApplicationContext.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        // A missing Wi-Fi service or missing connection info gives an empty string.
        return info == null ? "" : info.getMacAddress();
    }
}
