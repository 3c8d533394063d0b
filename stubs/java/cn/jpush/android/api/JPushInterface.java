package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for JPush's JPushInterface (push SDK; the served io.github.jpush artifact is a server
 * SDK without it). No push service is reached: init registers with the id that the system
 * property sdk.jpush.registrationId gives, sending the app's receivers the registration broadcast
 * the real SDK sends; with no id set nothing is registered. A push that the app's server sends to
 * the registered id (push) is shown as a notification, and tapping it broadcasts NOTIFICATION_OPENED
 * with the push's extras and the notification's id, as the real SDK does.
 */
public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

    /** The registered app and its id (none before init, or when no id is set). */
    private static Context registered;
    private static String registrationId;
    private static int lastNotificationId;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        String id = System.getProperty("sdk.jpush.registrationId");
        registrationId = id == null || id.length() == 0 ? null : id;
        registered = registrationId == null ? null : context.getApplicationContext();
        if (registrationId == null) {
            return;
        }
        Intent intent = new Intent(ACTION_REGISTRATION_ID);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_REGISTRATION_ID, id);
        context.sendBroadcast(intent);
    }

    /**
     * The push service's delivery of a notification (its text, and its extras as JSON) to the device registered under the id;
     * another id is not this device's.
     */
    public static void push(final String to, final String text, final String extras) {
        final Context context = registered;
        if (context == null || !to.equals(registrationId)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.createNotificationChannel(new NotificationChannel("jpush", "JPush", NotificationManager.IMPORTANCE_DEFAULT));
                int id = ++lastNotificationId;
                Intent opened = new Intent(ACTION_NOTIFICATION_OPENED).setPackage(context.getPackageName())
                        .putExtra(EXTRA_EXTRA, extras).putExtra(EXTRA_NOTIFICATION_ID, id);
                int icon = context.getApplicationInfo().icon;
                Notification notification = new Notification.Builder(context, "jpush")
                        .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                        .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                        .setContentText(text)
                        .setAutoCancel(true)
                        .setContentIntent(PendingIntent.getBroadcast(context, id, opened,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                        .build();
                manager.notify(id, notification);
            }
        });
    }
}
