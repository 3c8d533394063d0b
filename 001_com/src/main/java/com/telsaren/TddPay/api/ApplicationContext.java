package com.telsaren.TddPay.api;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

/**
 * The application context and a main-thread handler for code that has no context of its own.
 * SDKManager.init sets the context once at start; every getter needs it set.
 */
public class ApplicationContext {

    private static Context context;
    private static Handler uiHandler;

    public static void initContext(Context ctx) {
        context = ctx;
        uiHandler = new Handler(Looper.getMainLooper());
    }

    public static Context getContext() {
        return context;
    }

    public static Handler getUIHandler() {
        return uiHandler;
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static int getDimensionPixelOffset(int resId) {
        return context.getResources().getDimensionPixelOffset(resId);
    }

    /**
     * 系统控件的id（android包下），如SearchView内部的子控件
     */
    public static int getSystemId(String name) {
        return context.getResources().getIdentifier(name, "id", "android");
    }
}
