/*
 * Supplies the static initialize and destory hooks that BootLoader calls by reflection. initialize
 * sets up the SDK manager, creates the shared push-message interface, installs the app's default
 * uncaught-exception handler and passes the flavor action to UserManager; destory stops the log
 * and payment services. getTddPayNetworkPushMsgInterface returns null until initialize has run.
 * deleteDir is a separate helper that removes push device-id database files.
 */
package com.telsaren.TddPay.framework;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.telsaren.TddPay.activity.life.jx.TddPay.utils.TddPayNetworkPushMsgInterface;
import com.telsaren.TddPay.activity.life.jx.telsaren.TddPayService;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.api.SDKManager;
import com.telsaren.TddPay.control.AppException;
import com.telsaren.TddPay.control.LogService;
import com.telsaren.TddPay.user.UserManager;

import java.io.File;

public class CommonLibraryApplication extends Application {
    private static TddPayNetworkPushMsgInterface mTddPayNetworkPushMsgInterface;

    public static void initialize(Context context) {
        //api
        SDKManager.getInstance().init(context);
        mTddPayNetworkPushMsgInterface = new TddPayNetworkPushMsgInterface();
        // 初始化捕获异常类
        Thread.setDefaultUncaughtExceptionHandler(AppException.getAppExceptionHandler());
        UserManager.getInstance().initFlavor(FlavorSettings.getInstance().action);
    }


    public static void destory(Context context) {
        context.stopService(new Intent(context, LogService.class));
        context.stopService(new Intent(context, TddPayService.class));
    }

    public static TddPayNetworkPushMsgInterface getTddPayNetworkPushMsgInterface() {
        return mTddPayNetworkPushMsgInterface;
    }

    /**
     * 删除目录下的推送SDK deviceId数据库文件
     */
    public static void deleteDir(String SDPATH) {
        File dir = new File(SDPATH);
        if (dir != null && dir.exists() && dir.isDirectory()) {
            // Only the direct children of the directory are checked; subdirectories are not
            // searched.
            File file[] = dir.listFiles();
            for (int i = 0; i < file.length; i++) {
                // The match is a substring test on the full path, so any file whose path contains
                // either name is deleted.
                if (file[i].toString().contains("com.getui.sdk.deviceId.db")
                        || file[i].toString().contains("com.igexin.sdk.deviceId.db")) {
                    file[i].delete();
                }
            }
        }
    }
}
