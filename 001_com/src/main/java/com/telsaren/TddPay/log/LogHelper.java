/*
 * Thin wrapper over android.util.Log. The one-argument forms use the shared tag, and every message
 * passes through String.valueOf, so a null message logs as "null". trace finds the calling method
 * from a fresh stack trace and logs it through d, so it only prints in debug mode.
 */
package com.telsaren.TddPay.log;

import android.util.Log;

import com.telsaren.TddPay.constant.Constant;

/**
 * 日志输出。Calls without a tag use "TddPay". Verbose, debug and info print only in
 * Constant.DEBUG_MODEL; warnings and errors always print. trace prints the calling method.
 */
public class LogHelper {

    private static final String TAG = "TddPay";

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        if (Constant.DEBUG_MODEL) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (Constant.DEBUG_MODEL) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, Object msg) {
        if (Constant.DEBUG_MODEL) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }

    public static void trace() {
        trace("");
    }

    /**
     * 输出调用者的类名、方法名和行号
     */
    public static void trace(String msg) {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // stack[0] is trace(String) itself. When called through trace(), stack[1] is that overload
        // and the real caller sits at index 2. Otherwise the caller is at index 1, e.g. Foo.bar
        // calling trace("x") logs "Foo.bar(42) x".
        int index = stack.length > 1 && "trace".equals(stack[1].getMethodName()) ? 2 : 1;
        // Guards against a shortened stack trace, in which case nothing is logged.
        if (stack.length > index) {
            StackTraceElement caller = stack[index];
            d(TAG, caller.getClassName() + "." + caller.getMethodName() + "(" + caller.getLineNumber() + ") " + msg);
        }
    }
}
