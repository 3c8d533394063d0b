/*
 * Checks IntentBuilder against the package manager and intent filters that Robolectric builds from
 * the app's manifest. The first test builds a scheme intent for each listed screen and resolves it
 * to an activity, so a renamed class or a dropped manifest entry fails here. The second test
 * builds a broadcast filter for one host and matches intents for two hosts against it.
 */
package com.telsaren.TddPay.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.telsaren.TddPay.api.FlavorSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IntentBuilderTest {

    /** Screens open each other by "TddPay://<class name>"; the manifest routes each to its class. */
    @Test
    public void schemeIntentsReachTheNamedScreen() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Each host is a full activity class name, and resolveActivity must return that same class
        // for the URI.
        String[] hosts = {
                "com.telsaren.TddPay.common.activity.init.SplashActivity",
                "com.telsaren.TddPay.activity.common.init.GuideActivity",
                "com.telsaren.TddPay.activity.home.HomeActivity",
                "com.telsaren.TddPay.common.activity.sign.SignInActivity",
                "com.telsaren.TddPay.activity.WebActivity",
        };
        ArrayList<String> data = new ArrayList<String>();
        // The list travels as a serializable extra under PARAM_DATA and must come back equal.
        data.add("1001");
        for (String host : hosts) {
            Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), host, data);
            assertEquals(Uri.parse("TddPay://" + host), intent.getData());
            assertEquals(data, intent.getSerializableExtra(IntentBuilder.PARAM_DATA));
            // MATCH_DEFAULT_ONLY only finds activities whose filter takes the default category, as
            // startActivity needs.
            ResolveInfo info = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            assertNotNull(host, info);
            assertEquals(host, info.activityInfo.name);
        }
    }

    /** Broadcasts are told apart by host under the same scheme. */
    @Test
    public void broadcastFilterMatchesItsHostsOnly() {
        IntentFilter filter = IntentBuilder.setBroadcastFilter("broadcast.alert.new.message");
        Intent alert = IntentBuilder.setIntent("broadcast.alert.new.message");
        Intent other = IntentBuilder.setIntent("broadcast.downloaded.shop.ad");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // IntentFilter.match returns a non-negative code on a match and a negative one otherwise;
        // the last argument is only a log tag.
        assertTrue(filter.match(resolver, alert, false, "test") >= 0);
        assertTrue(filter.match(resolver, other, false, "test") < 0);
    }
}
