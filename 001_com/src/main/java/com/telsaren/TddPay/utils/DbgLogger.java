package com.telsaren.TddPay.utils;

import android.util.Log;

/**
 * Debug log of the device and native network code; a message is a format with its arguments.
 */
public class DbgLogger {

    private static final String TAG = "TddPay";

    public static void d(String tag, String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    public static void i(String tag, String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    private static String format(String format, Object... args) {
        return args == null || args.length == 0 ? String.valueOf(format) : String.format(format, args);
    }
}
