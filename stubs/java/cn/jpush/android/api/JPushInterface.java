package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for JPush's JPushInterface (push SDK; the served io.github.jpush artifact is a server
 * SDK without it). No push service is reached: init registers with the id that the system
 * property sdk.jpush.registrationId gives, sending the app's receivers the registration broadcast
 * the real SDK sends; with no id set nothing is registered.
 */
public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        String id = System.getProperty("sdk.jpush.registrationId");
        if (id == null || id.length() == 0) {
            return;
        }
        Intent intent = new Intent(ACTION_REGISTRATION_ID);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_REGISTRATION_ID, id);
        context.sendBroadcast(intent);
    }
}
