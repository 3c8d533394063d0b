package com.telsaren.TddPay.activity.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.user.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.AppHosts;
import standin.PaySession;

@RunWith(RobolectricTestRunner.class)
public class NetLocationActivityTest {

    @Before
    public void setUp() {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        AppHosts.start().reset();
        UserManager.getInstance().setUserToGuest();
        System.setProperty("sdk.amap.latitude", "22.543");
        System.setProperty("sdk.amap.longitude", "114.057");
        System.setProperty("sdk.amap.city", "深圳市");
    }

    @After
    public void tearDown() {
        System.clearProperty("sdk.amap.latitude");
        System.clearProperty("sdk.amap.longitude");
        System.clearProperty("sdk.amap.city");
    }

    /** A network fix is sent to the server, and the chest server address it answers becomes the app's. */
    @Test
    public void locationFixSwitchesTheChestServerAddress() throws Exception {
        URL.CONNECT_SERVER_IP = "";
        ActivityController<NetLocationActivity> controller = Robolectric.buildActivity(NetLocationActivity.class).setup();
        TextView ip = (TextView) controller.get().findViewById(R.id.location_ip_text);
        // The address comes with the server's answer: waited for as the other tests do, not for a fixed 5 s.
        PaySession.waitUntil(() -> ip.getText().length() > 0);
        assertEquals("深圳市", ((TextView) controller.get().findViewById(R.id.location_city_text)).getText().toString());
        assertFalse(ip.getText().toString().isEmpty());
        assertEquals(ip.getText().toString(), URL.CONNECT_SERVER_IP);
    }

    /** A fix the location service reports as null is passed over: the screen stays, with no address. */
    @Test
    public void aNullFixIsPassedOver() {
        System.clearProperty("sdk.amap.latitude");
        NetLocationActivity screen = Robolectric.buildActivity(NetLocationActivity.class).setup().get();
        screen.onLocationChanged((AMapLocation) null);
        assertFalse(screen.isFinishing());
        assertEquals("", ((TextView) screen.findViewById(R.id.location_ip_text)).getText().toString());
    }

    /** The look-up tapped with no coordinates typed is skipped: the screen stays. */
    @Test
    public void aLookupWithNoCoordinatesIsSkipped() {
        NetLocationActivity screen = Robolectric.buildActivity(NetLocationActivity.class).setup().get();
        screen.findViewById(R.id.location_time_button).performClick();
        assertFalse(screen.isFinishing());
    }

    /** Back on the screen after leaving it, location is asked for again: a new fix is shown. */
    @Test
    public void fixesArriveAgainAfterLeavingAndComingBack() throws Exception {
        ActivityController<NetLocationActivity> controller = Robolectric.buildActivity(NetLocationActivity.class).setup();
        TextView city = (TextView) controller.get().findViewById(R.id.location_city_text);
        PaySession.waitUntil(() -> "深圳市".equals(city.getText().toString()));
        controller.pause();
        System.setProperty("sdk.amap.city", "广州市");
        controller.resume();
        PaySession.waitUntil(() -> "广州市".equals(city.getText().toString()));
        assertEquals("广州市", city.getText().toString());
    }
}
