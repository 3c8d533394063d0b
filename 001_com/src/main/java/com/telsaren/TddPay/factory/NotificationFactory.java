/*
 * Builds Android notifications from one lazily created NotificationCompat.Builder shared by every
 * call. Each call overwrites the ticker, time, title, text, small icon and content intent on that
 * builder and then calls build(). The caller's Intent is wrapped in a PendingIntent that opens an
 * activity when the notification is tapped.
 */
package com.telsaren.TddPay.factory;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;

public class NotificationFactory {

    private static NotificationCompat.Builder mBuilder;


    private NotificationFactory() {
    }

    public static Notification getNotification(String tickerText, String title, String content, Intent intent) {
        if (mBuilder == null) {
            synchronized (NotificationFactory.class) {
                // The second null check, inside the lock, stops two threads that both saw null
                // from each creating a builder.
                if (mBuilder == null) {
                    mBuilder = new NotificationCompat.Builder(ApplicationContext.getContext());
                }
            }
        }
        mBuilder.setTicker(tickerText).setWhen(System.currentTimeMillis()).setContentTitle(title).setContentText(content).setSmallIcon(FlavorSettings.getInstance().appIconResId).setContentIntent(getActivityIntent(intent));
        Notification notification = mBuilder.build();
        return notification;
    }

    private static PendingIntent getActivityIntent(Intent intent) {
        // Each call uses the same fixed request code with FLAG_UPDATE_CURRENT. An Intent that
        // matches an earlier one under Intent.filterEquals therefore reuses that PendingIntent
        // with its extras replaced, so older notifications also open with the latest extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(ApplicationContext.getContext(), 10086, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

}
