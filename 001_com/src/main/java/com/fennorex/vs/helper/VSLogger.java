package com.fennorex.vs.helper;

import android.util.Log;

/**
 * The client's log, one level per method, written to the Android log.
 */
public class VSLogger {
    public static void LOGD(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void LOGI(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void LOGW(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void LOGE(String tag, String msg) {
        Log.e(tag, msg);
    }
}
