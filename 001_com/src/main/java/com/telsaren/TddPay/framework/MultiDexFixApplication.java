/*
 * Application base class that installs MultiDex itself on devices below API 21, except in a
 * process whose name contains ":install". In attachBaseContext it compares the SHA1 digest of
 * classes2.dex from the APK manifest with the value saved in preferences named after the version
 * name. If they differ, it launches MultiDexLoadingUI and polls every 200 ms for up to 20 seconds
 * until that activity saves the digest through installFinish. Subclasses supply onFlavorLoading,
 * which runs before any of this, and onCreated, which onCreate runs outside the install process.
 * The needAbortOnCreate flag is only stored and returned here.
 */
package com.telsaren.TddPay.framework;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.telsaren.TddPay.util.ToastUtil;

import java.util.List;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public abstract class MultiDexFixApplication extends Application {
    public static final String TAG = "MultiDexFix";
    public static final String KEY_DEX2_SHA1 = "dex2-SHA1-Digest";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        onFlavorLoading();
        // From API 21 on this returns true, so both the wait and MultiDex.install are skipped.
        if (!isNewSDKorInstallProc(base)) {
            if (needWait(base)) {
                waitForDexopt(base);
            }

            Log.i(TAG, "attachBaseContext:invoke MultiDex.install(base)");
            // MultiDex.install also runs after waitForDexopt has given up at its timeout.
            MultiDex.install(base);
        }

    }

    @Override
    public void onCreate() {
        //onCreate时执行完installMultiDex

        super.onCreate();
        Log.i(TAG, "MultiDexFixApplication onCreate");

        if (!isInstallProc(this)) {
            onCreated();
        }
    }

    protected abstract void onFlavorLoading();

    protected abstract void onCreated();


    public void waitForDexopt(Context base) {
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName(base.getPackageName(), MultiDexLoadingUI.class.getName());
        intent.setComponent(componentName);

        //非Activity的Context启动Activity需要新任务栈
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        base.startActivity(intent);

        Log.i(TAG, "start MultiDexLoadingUI");

        long startWait = System.currentTimeMillis();
        long waitTime = 20 * 1000;//毫秒

        // needWait rereads preferences on every pass. Example: if the digest is still unsaved at
        // 20,100 ms, timeTail is at least 20,000, so the method returns without the toast. An
        // interrupt is printed and the loop goes on polling.
        while (needWait(base)) {
            try {
                long timeTail = System.currentTimeMillis() - startWait;

                Log.i(TAG, "waited ms :" + timeTail);

                if (timeTail < waitTime) {
                    Thread.sleep(200);
                } else {
                    return;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // This is reached only when the digest matched before the timeout.
        long totalWaited = System.currentTimeMillis() - startWait;
        Log.i(TAG, "total waited ms :" + totalWaited);
        ToastUtil.showDebug(this, "安装后第一次启动app，耗时（秒）：" + totalWaited / 1000);
    }

    /**
     * android5+是art模式，不需要dexopt
     */
    private boolean isNewSDKorInstallProc(Context base) {
        boolean ret = false;
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            ret = true;
            Log.i(TAG, "isNewSDKorInstallProc : isNewSDK:" + android.os.Build.VERSION.SDK_INT);
        } else {
            ret = isInstallProc(base);
            Log.i(TAG, "isNewSDKorInstallProc : isInstallProc : " + ret);
        }

        return ret;
    }

    private boolean isInstallProc(Context base) {
        boolean ret = false;

        // A null process name, either not found or caused by a caught exception, counts as not the
        // install process.
        String curProcessName = getCurProcessName(this);
        if (!TextUtils.isEmpty(curProcessName)) {
            if (curProcessName.contains(":install")) {
                ret = true;
                Log.i(TAG, "isInstallProc : it's install process!");
            } else {
                Log.i(TAG, "isInstallProc : it's not install process!");
            }
        }
        return ret;
    }


    private static String getCurProcessName(Context context) {
        Log.i(TAG, "enter getCurProcessName");
        int pid = android.os.Process.myPid();
        String ret = null;
        try {

            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager.getRunningAppProcesses();
            // Any exception here, including a null process list, is swallowed and leaves ret null.
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
                if (appProcess.pid == pid) {
                    ret = appProcess.processName;
                }
            }
        } catch (Exception e) {

        }
        return ret;
    }

    private boolean needWait(Context context) {

        String dex2Sha1 = get2thDexSHA1(context);
        Log.i(TAG, "needWait : dex2-sha1 " + dex2Sha1);
        // The preference file is named after the version name, so after an upgrade the saved
        // digest reads as "" and a wait is needed once per version.
        SharedPreferences sharedPreferences = context.getSharedPreferences(getPackageInfo(context).versionName,
                Context.MODE_MULTI_PROCESS);

        String saveValue = sharedPreferences.getString(KEY_DEX2_SHA1, "");

        // A null digest never equals the saved string, so in that case needWait stays true and the
        // wait runs until its timeout.
        boolean ret = !saveValue.equals(dex2Sha1);
        Log.i(TAG, "needWait : " + ret);
        return ret;
    }

    private String get2thDexSHA1(Context context) {
        ApplicationInfo ai = context.getApplicationInfo();
        String source = ai.sourceDir;
        String value = null;
        JarFile jar = null;
        try {
            jar = new JarFile(source);

            Manifest mf = jar.getManifest();
            Map<String, Attributes> map = mf.getEntries();

            // If the manifest has no classes2.dex entry, a is null; the resulting exception is
            // caught and the method returns null.
            Attributes a = map.get("classes2.dex");
            value = a.getValue("SHA1-Digest");

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (jar != null) {
                try {
                    jar.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return value;
    }

    public static PackageInfo getPackageInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;

        try {

            pi = pm.getPackageInfo(context.getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getLocalizedMessage());


            // An empty PackageInfo is returned instead of null, so callers can read versionName
            // without a null check on pi.
            pi = new PackageInfo();

        }

        return pi;
    }

    public void installFinish(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                getPackageInfo(context).versionName, Context.MODE_MULTI_PROCESS);

        // commit writes synchronously, so the digest is on disk before the loading activity exits
        // its process; MODE_MULTI_PROCESS lets the waiting process see it when it polls.
        sharedPreferences.edit().putString(KEY_DEX2_SHA1, get2thDexSHA1(context)).commit();
        Log.i(TAG, "installFinish:save tag");

    }
    //------是否提前终止onCreated()的判断------//

    private boolean needAbortOnCreate = false;

    public synchronized boolean isNeedAbortOnCreate() {
        return needAbortOnCreate;
    }

    public synchronized void setNeedAbortOnCreate(boolean needAbortOnCreate) {
        this.needAbortOnCreate = needAbortOnCreate;
    }

}
