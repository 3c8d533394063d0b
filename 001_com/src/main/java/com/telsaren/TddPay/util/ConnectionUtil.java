/*
 * Reports whether a network connection is up and runs network work on the common thread pool only
 * when one is. When there is no connection it prompts the user instead. RequestNetInterface adds a
 * one-second guard against repeated taps, then hands off to RequestNetInterfaceWithoutCheckClick,
 * which chooses between the pool and setNetworkMethod.
 */
package com.telsaren.TddPay.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.Toast;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.factory.ThreadPoolProxyFactory;

/**
 * 网络连接判断，以及在有网络时把请求放到后台线程执行
 */
public class ConnectionUtil {

    /** 两次请求的最小间隔，毫秒 */
    private static final long CLICK_INTERVAL = 1000;
    /**
     * Time of the last call to RequestNetInterface, with -1 meaning none yet. It is shared by all
     * callers and read and written only under the class lock.
     */
    private static long lastRequestTime = -1;

    public static boolean isConn() {
        // Uses the context from ApplicationContext.getContext(), for callers that hold none.
        return isConn(ApplicationContext.getContext());
    }

    /**
     * 是否有可用的网络连接
     */
    public static boolean isConn(Context context) {
        return getConnectedType(context) != -1;
    }

    /**
     * 当前连接的类型（ConnectivityManager.TYPE_*），无网络时返回-1
     */
    public static int getConnectedType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // The network must be both available and connected. Only then is its
        // ConnectivityManager.TYPE_* value returned, and that value is never -1.
        if (info != null && info.isAvailable() && info.isConnected()) {
            return info.getType();
        }
        return -1;
    }

    /**
     * 有网络时在后台线程执行请求；与上一次请求间隔不足1秒的重复点击被忽略；无网络时提示设置网络
     */
    public static void RequestNetInterface(Context context, Runnable runnable) {
        synchronized (ConnectionUtil.class) {
            long now = System.currentTimeMillis();
            // The time is stored even for ignored calls, so the gap is measured from the latest
            // tap. Taps at 0, 600 and 1200 ms run only the first, because 600 and 1200 are each
            // 600 ms after the one before.
            boolean tooFast = lastRequestTime != -1 && now - lastRequestTime < CLICK_INTERVAL;
            lastRequestTime = now;
            if (tooFast) {
                return;
            }
        }
        // Runs outside the lock, which only guards the timestamp, so the connection check and any
        // dialog don't block other callers.
        RequestNetInterfaceWithoutCheckClick(context, runnable);
    }

    /**
     * 同RequestNetInterface，但不检查重复点击
     */
    public static void RequestNetInterfaceWithoutCheckClick(Context context, Runnable runnable) {
        if (isConn(context)) {
            // The runnable runs on a pool thread, so any view updates inside it must be posted
            // back to the main thread.
            ThreadPoolProxyFactory.getCommonThreadPoolProxy().execute(runnable);
        } else {
            setNetworkMethod(context);
        }
    }

    /**
     * 网络不可用时提示用户打开网络设置
     */
    public static void setNetworkMethod(final Context context) {
        // An AlertDialog needs a live Activity window; any other or finishing context gets a short
        // toast instead.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            Toast.makeText(context, "当前网络不可用，请检查你的网络设置", Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("网络设置提示")
                .setMessage("网络连接不可用，是否进行设置？")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button opens the system settings screen; the negative
                        // button only closes the dialog.
                        context.startActivity(new Intent(Settings.ACTION_SETTINGS));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
