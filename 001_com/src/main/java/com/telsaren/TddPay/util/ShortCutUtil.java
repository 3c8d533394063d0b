/*
 * Adds or removes a launcher shortcut named after the app that opens its launch activity, by
 * sending the launcher's install or uninstall broadcast. The result is recorded in a private
 * preference that isExist reads. The flag is set as soon as the broadcast is sent; whether the
 * launcher acted on it is not checked.
 */
package com.telsaren.TddPay.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;

/**
 * The app's shortcut on the launcher's home screen: made through the launcher's install
 * broadcast, and remembered so it is made once.
 */
public class ShortCutUtil {

    private static final String PREF = "shortcut";
    private static final String KEY_CREATED = "created";
    private static final String ACTION_INSTALL = "com.android.launcher.action.INSTALL_SHORTCUT";
    private static final String ACTION_UNINSTALL = "com.android.launcher.action.UNINSTALL_SHORTCUT";

    public static boolean isExist() {
        // Reads through the application context, so no Context is needed. It is true only after
        // add, and false again after delete.
        return prefs(ApplicationContext.getContext()).getBoolean(KEY_CREATED, false);
    }

    public static void add(Context context, int iconRes) {
        Intent shortcut = new Intent(ACTION_INSTALL);
        fill(context, shortcut);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, iconRes));
        // Asks the launcher not to add a second copy of a shortcut it already has.
        shortcut.putExtra("duplicate", false);
        context.sendBroadcast(shortcut);
        prefs(context).edit().putBoolean(KEY_CREATED, true).apply();
    }

    public static void delete(Context context) {
        Intent shortcut = new Intent(ACTION_UNINSTALL);
        fill(context, shortcut);
        context.sendBroadcast(shortcut);
        prefs(context).edit().putBoolean(KEY_CREATED, false).apply();
    }

    /**
     * Both broadcasts carry the same name and launch intent, so delete describes the same shortcut
     * that add made.
     */
    private static void fill(Context context, Intent shortcut) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }
}
