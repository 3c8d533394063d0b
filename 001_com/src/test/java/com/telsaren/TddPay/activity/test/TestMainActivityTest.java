/*
 * Checks that the developer tools' server choice reaches the app: the main test screen starts
 * UrlSelectActivity for a result, and the first preset is picked and then overwritten by hand.
 * Confirming returns the hosts, and handing that result back to the main screen leaves BaseURL
 * with each of the four hosts typed.
 */
package com.telsaren.TddPay.activity.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.network.http.BaseURL;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import standin.AppHosts;

@RunWith(RobolectricTestRunner.class)
public class TestMainActivityTest {

    /**
     * This test leaves BaseURL on the 10.0.2.x hosts it chose, so AppHosts.start() runs after it
     * and the next test starts from the hosts that call sets.
     */
    @After
    public void pointTheAppBackAtTheStandIn() {
        AppHosts.start();
    }

    /** The developer tools pick a server set: what is chosen in the URL screen becomes the app's hosts. */
    @Test
    public void chosenServersBecomeTheAppsHosts() {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        TestMainActivity main = Robolectric.buildActivity(TestMainActivity.class).setup().get();
        main.findViewById(R.id.test_url_select).performClick();
        // The screen is started for a result, so it is read as IntentForResult; its intent is used
        // again later to route the result back.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(UrlSelectActivity.class.getName(), request.intent.getComponent().getClassName());

        UrlSelectActivity select = Robolectric.buildActivity(UrlSelectActivity.class, request.intent).setup().get();
        ListView presets = (ListView) select.findViewById(R.id.url_list);
        // Position 0 picks the first preset, which fills the edit boxes that the next lines then
        // overwrite.
        presets.performItemClick(null, 0, 0);
        // The edit boxes (the preset rows use the same ids): the picked preset, changed by hand.
        ReflectionHelpers.<EditText>getField(select, "chat_ip").setText("10.0.2.2");
        ReflectionHelpers.<EditText>getField(select, "web_server_ip").setText("10.0.2.2:8080");
        ReflectionHelpers.<EditText>getField(select, "login_server_ip").setText("10.0.2.3");
        ReflectionHelpers.<EditText>getField(select, "main_server_ip").setText("10.0.2.4");
        select.findViewById(R.id.sure).performClick();
        Intent chosen = shadowOf(select).getResultIntent();
        // The result only reaches BaseURL once it is handed to the main screen's result handling;
        // the asserts below depend on this step.
        shadowOf(main).receiveResult(request.intent, shadowOf(select).getResultCode(), chosen);

        assertEquals("10.0.2.2", BaseURL.getChatHost());
        // The web host keeps the ":8080" port it was typed with; the other three hosts are plain
        // addresses.
        assertEquals("10.0.2.2:8080", BaseURL.getWebHost());
        assertEquals("10.0.2.3", BaseURL.getLoginHost());
        assertEquals("10.0.2.4", BaseURL.getMainHost());
    }
}
