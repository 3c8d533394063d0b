/*
 * Checks the push path end to end under Robolectric. The registration id comes from a system
 * property and must reach RecordJPushRidPreference. Sign-in must then start VertokensService,
 * which puts that id on the member in StandInServer, and a paid order must yield a notification
 * whose intent opens the order screen. These steps run in that order, since the server's member
 * record must hold the id before the shipment notice is awaited.
 */
package com.telsaren.push.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.telsaren.TddPay.activity.shop.order.OrdersDetailActivity;
import com.telsaren.TddPay.control.RecordJPushRidPreference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import standin.OrderApi;
import standin.PaySession;
import standin.StandInServer;

/** A notice the server pushes to the phone shows as a notification; tapping it opens the notice's screen. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    /** This phone's id at the push service, which the app's start registers with (MyApplication, JPushInterface.init). */
    @BeforeClass
    public static void pushServiceId() {
        // Set before the tests run so it is in place when registration happens; rid-0002 is the id
        // the later checks expect.
        System.setProperty("sdk.jpush.registrationId", "rid-0002");
    }

    @AfterClass
    public static void noPushServiceId() {
        // Cleared so later test classes in the same JVM do not see this id.
        System.clearProperty("sdk.jpush.registrationId");
    }

    @Test
    public void aTappedShipmentNotificationOpensTheOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The push SDK's registration reaches the app's receiver (a singleton: bound to this test's application).
        ReflectionHelpers.setStaticField(RecordJPushRidPreference.class, "instance", null);
        // Runs queued main-thread work so the registration is stored before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("rid-0002", RecordJPushRidPreference.getInstance(app).getJPushRidInfo());
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        // Robolectric only records startService calls, so each queued VertokensService intent is
        // run by hand and other services are skipped.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (VertokensService.class.getName().equals(next.getComponent().getClassName())) {
                Robolectric.buildService(VertokensService.class, next).create().startCommand(0, 1);
            }
        }
        // Registration completes off the main thread, so the test waits until the server's member
        // record holds the id.
        PaySession.waitUntil(() -> "rid-0002".equals(server.store.member(PaySession.MEMBER).pushId));

        // The seller ships the member's order: its notice is pushed to the phone.
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String order;
        // shipDelayMillis is static, shared state; it is set to 0 so shipping follows payment at
        // once, and the finally restores it even if the wait times out.
        long delay = OrderApi.shipDelayMillis;
        OrderApi.shipDelayMillis = 0;
        try {
            order = PaySession.paidOrder(server, PaySession.MEMBER, "1003");
            PaySession.waitUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        } finally {
            OrderApi.shipDelayMillis = delay;
        }
        // The first notification posted is taken as the shipment notice.
        Notification notice = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("订单已发货", shadowOf(notice).getContentText().toString());

        // Sending the content PendingIntent acts as the tap; the activity it starts is then
        // checked for the order screen and the order id extra.
        notice.contentIntent.send();
        PaySession.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The data string is also the failure message, so a wrong target shows in the report.
        assertTrue(opened.getDataString(), opened.getDataString().endsWith(OrdersDetailActivity.class.getName()));
        assertEquals(order, opened.getStringExtra("ordersOrdersID"));
    }
}
