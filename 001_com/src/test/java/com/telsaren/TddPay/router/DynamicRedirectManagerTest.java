/*
 * Exercises DynamicRedirectManager.buildRedirectIntent with server redirect entities whose URL is
 * Base64 encoded through StringConverter, as build does for every case. PathParser is handed in as
 * the parser class and turns the redirect path into a scheme intent through IntentBuilder, so the
 * assertions see the intents that path produces. The first test covers each redirect type and the
 * null cases. The second checks that signing a web link keeps its query parameters in place.
 */
package com.telsaren.TddPay.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.string.StringConverter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DynamicRedirectManagerTest {

    /** Answers an app redirect with the screen named by the path. */
    public static class PathParser implements IRedirectParser {
        @Override
        public Intent parse(Context context, String path, Uri uri, IRedirectEntity entity) {
            // Ignores the uri and the entity; only the path chosen by the manager decides the
            // screen.
            return IntentBuilder.setIntent(path);
        }
    }

    private Application app;
    /**
     * Fetched once per test object; setUp still installs the current application before each test.
     */
    private final DynamicRedirectManager manager = DynamicRedirectManager.getInstance();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ApplicationContext.initContext(app);
    }

    private Intent build(String type, String url) throws Exception {
        // The URL is Base64 encoded before it goes into the entity, and the assertions expect the
        // plain URL back in the built intent.
        return manager.buildRedirectIntent(app, new RedirectEntity(type, StringConverter.encryptBase64(url)), PathParser.class);
    }

    /** Server redirects: 1001 opens an app screen by path, 1002 a web page, path 1000 nothing. */
    @Test
    public void redirectTypesPickTheirTarget() throws Exception {
        Intent app1001 = build("1001", "http://mshop.example/com.telsaren.TddPay.activity.home.HomeActivity");
        assertEquals(Uri.parse("TddPay://com.telsaren.TddPay.activity.home.HomeActivity"), app1001.getData());
        assertTrue((app1001.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Intent web = build("1002", "http://mshop.example/bsm/phone/help.html");
        assertEquals(Uri.parse("TddPay://" + DynamicRedirectManager.WEB_VIEW), web.getData());
        assertEquals("http://mshop.example/bsm/phone/help.html", web.getStringExtra("url"));
        assertEquals(FlavorSettings.getInstance().defaultTitle, web.getStringExtra("title"));

        // Here the URL field itself is 1000, so no intent is built; an empty type also gives null.
        assertNull(build("1001", "1000"));
        assertNull(build("", "http://mshop.example/x"));
    }

    /** A web redirect (1002) with a signature id keeps its other parameters after the signature. */
    @Test
    public void signedWebLinkKeepsItsParameters() throws Exception {
        // Starts from a guest user, so the signed link does not depend on whichever user earlier
        // tests left behind.
        UserManager.getInstance().setUserToGuest();
        String url = build("1002", "http://mshop.example/act/page.html?signId=S1&actId=7").getStringExtra("url");
        // The url is passed as the message, so a failing assertion shows the whole rebuilt link.
        // sign= must follow signId directly, and actId must end the link.
        assertTrue(url, url.startsWith("http://mshop.example/act/page.html?signId=S1&sign=") && url.endsWith("&actId=7"));
    }
}
