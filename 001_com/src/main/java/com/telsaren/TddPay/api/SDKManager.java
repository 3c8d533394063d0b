/*
 * Prepares app-wide state: stores the context, points FilePathManager at the flavor's file
 * directory name and listens for screen on and off broadcasts.
 */
package com.telsaren.TddPay.api;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.telsaren.TddPay.storage.file.FilePathManager;
import com.telsaren.TddPay.util.ScreenStateReceiver;

public class SDKManager {

    private SDKManager() {
    }

    public static SDKManager getInstance() {
        return SDKManagerHolder.instance;
    }

    public void init(Context context) {
        ApplicationContext.initContext(context);
        String fileDirectoryName = FlavorSettings.getInstance().getFileDirectoryName();
        // A null or empty name leaves FilePathManager's root directory as it was.
        if (!TextUtils.isEmpty(fileDirectoryName)){
            FilePathManager.setAppFileRootDirectoryName(fileDirectoryName);
        }
        //注册屏幕状态变更监听器
        ScreenStateReceiver mScreenStateReceiver = new ScreenStateReceiver();
        IntentFilter it = new IntentFilter();
        it.addAction(Intent.ACTION_SCREEN_ON);
        it.addAction(Intent.ACTION_SCREEN_OFF);
        // Registered on the stored application context, so initContext must run first; each init
        // call registers another receiver.
        ApplicationContext.getContext().registerReceiver(mScreenStateReceiver, it);
    }

    private static class SDKManagerHolder {
        static SDKManager instance = new SDKManager();
    }
}
