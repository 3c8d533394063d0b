/*
 * Checks that signing in makes the app start VertokensService, and that running the service puts
 * the device's push id on the member's record in StandInServer. The id is stored in
 * RecordJPushRidPreference before sign-in, and the test waits for that same value to appear on the
 * server.
 */
package com.telsaren.push.service;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.telsaren.TddPay.control.RecordJPushRidPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.PaySession;
import standin.StandInServer;

/** Signing in registers the device's push id with the server, on the member. */
@RunWith(RobolectricTestRunner.class)
public class VertokensServiceTest {

    @Test
    public void signInRegistersThePushId() {
        Application app = RuntimeEnvironment.getApplication();
        // The push SDK stored this device's id earlier (a singleton: bound to this test's application).
        ReflectionHelpers.setStaticField(RecordJPushRidPreference.class, "instance", null);
        RecordJPushRidPreference.getInstance(app).updateJPushRidPreferences("rid-0001");

        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        Intent started = null;
        // Takes the first VertokensService intent among the recorded service starts; the loop
        // stops once one is found or the queue is empty.
        for (Intent next; started == null && (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (VertokensService.class.getName().equals(next.getComponent().getClassName())) started = next;
        }
        assertNotNull("sign-in started no VertokensService", started);
        // Robolectric does not run started services by itself, so the service is created and its
        // start command run by hand.
        Robolectric.buildService(VertokensService.class, started).create().startCommand(0, 1);
        // The registration request runs off the main thread; waitUntil polls the server record for
        // up to 30 s.
        PaySession.waitUntil(() -> "rid-0001".equals(server.store.member(PaySession.MEMBER).pushId));
    }
}
