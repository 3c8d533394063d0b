/*
 * Records failures in two ways. saveException writes app, OS and stack-trace details to a file
 * and, in debug builds, broadcasts that file's path. uploadLogInfo hands an error report to the
 * native network layer along with a network-type code and a province and city name. The location
 * comes from getLocality and then getLocalityInfo, and each falls back to "无". All methods are
 * static and get system services through ApplicationContext.getContext().
 */
package com.telsaren.TddPay.log;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.nativeJNI.wrapper.WrappedNetworkJNI;
import com.telsaren.TddPay.storage.file.FilePathManager;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.env.AppInfoUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;
import java.util.Locale;

/**
 * 异常信息记录
 */
public class LogManager {
    /**
     * Action of the debug-build broadcast; the receiver gets the app's root directory name under
     * AppName and the report's absolute path under FilePath.
     */
    private static final String RECEIVER_ACTION = "com.telsaren.devtool.debug.SendLogReceiver";

    private static final String APP_NAME = "AppName";
    private static final String FILEPATH = "FilePath";

    public static void saveException(Throwable ex) {
        try {
            // FileWriter without append mode truncates, so each call replaces any earlier report
            // at the returned path.
            File file = FilePathManager.toExceptionLogPath();

            // 错误信息
            PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file)));

            // 写入app信息
            pw.println(String.format("============%s============", "APP INFO"));
            pw.println(String.format("packageName : [%s]", AppInfoUtil.getPackageName()));
            pw.println(String.format("versionName : [%s]", AppInfoUtil.getVersionName()));
            pw.println(String.format("versionCode : [%d]", AppInfoUtil.getVersionCode()));

            // 写入手机信息
            pw.println(String.format("============%s============", "OS INFO"));
            pw.println(String.format("version : [%s]", Build.VERSION.RELEASE));
            pw.println(String.format("sdk : [%s]", Build.VERSION.SDK_INT));
            pw.println(String.format("manufacturer : [%s]", Build.MANUFACTURER));
            pw.println(String.format("model : [%s]", Build.MODEL));

            // 错误栈信息
            pw.println(String.format("============%s============", "STACK INFO"));
            ex.printStackTrace(pw);
            Throwable cause = ex.getCause();
            while (cause != null) {
                cause.printStackTrace(pw);
                cause = cause.getCause();
            }
            // Closing before the broadcast ensures the report is fully written when the receiver
            // reads the path.
            pw.flush();
            pw.close();

            // 测试环境则发送广播
            if (Constant.DEBUG_MODEL) {
                Intent intent = new Intent(RECEIVER_ACTION);
                intent.putExtra(APP_NAME,FilePathManager.getAppFileRootDirectoryName());
                intent.putExtra(FILEPATH,file.getAbsolutePath());
                ApplicationContext.getContext().sendBroadcast(intent);
            }
        } catch (IOException e) {
            // A write failure is only printed, and since the broadcast comes later in the try
            // block it is skipped.
            e.printStackTrace();
        }
    }

    /**
     * 上传异常信息
     *
     * @param biz       接口名
     * @param method    接口方法
     * @param errorCode 错误码
     * @param errorInfo 错误信息
     */
    public static void uploadLogInfo(String biz, String method, String errorCode, String errorInfo) {

        // Network status and locality are computed on the calling thread before the async upload,
        // so this call may wait on the geocoder lookup.
        WrappedNetworkJNI.uploadLogInfoAsync(escapeNetworkStatus(), biz, method, errorCode, errorInfo, getLocality());
    }

    /**
     * Maps the connected type to a code string: -1 (no network) gives "0", mobile "1", Wi-Fi "2",
     * Ethernet "3"; any other type leaves null, passed on as is.
     */
    private static String escapeNetworkStatus() {
        String ret = null;
        final int type = ConnectionUtil.getConnectedType(ApplicationContext.getContext());
        switch (type) {
            case -1: // 无网络
                ret = "0";
                break;
            case ConnectivityManager.TYPE_MOBILE:
                ret = "1";
                break;
            case ConnectivityManager.TYPE_WIFI:
                ret = "2";
                break;
            case ConnectivityManager.TYPE_ETHERNET:
                ret = "3";
                break;
            default:
                break;
        }

        return ret;
    }

    /**
     * Uses only the last cached fix of the best enabled coarse, no-cost provider and never
     * requests a new one. Returns "无" when there is no such provider, no cached fix or no location
     * permission.
     */
    private static String getLocality() {
        String ret = "无";

        //获取用户位置信息
        LocationManager lm = (LocationManager) ApplicationContext.getContext().getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        //不允许产生费用
        criteria.setCostAllowed(false);
        //位置精确度
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        // Passing true limits the choice to enabled providers; if none fits, the result is null
        // and "无" is returned.
        String providerName = lm.getBestProvider(criteria, true);

        if (providerName != null) {
            Location location = null;
            try {
                // Throws SecurityException without location permission; it is printed and location
                // stays null.
                location = lm.getLastKnownLocation(providerName);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            if (location != null) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                ret = getLocalityInfo(latitude, longitude);
            }
        }


        return ret;
    }

    /**
     * Reverse-geocodes with the device locale and joins the first result's admin area and locality
     * with a space; gives "无" when there is no result or IOException is thrown.
     */
    private static String getLocalityInfo(double Latitude, double Longitude) {
        String ret = "无";

        Geocoder geocoder = new Geocoder(ApplicationContext.getContext(), Locale.getDefault());
        try {
            // Up to five addresses are requested, but only the first is read.
            List<Address> address = geocoder.getFromLocation(Latitude, Longitude, 5);
            if (address != null && address.size() > 0) {
                // 省份 + 城市
                ret = address.get(0).getAdminArea() + " " + address.get(0).getLocality();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ret;
    }
}
