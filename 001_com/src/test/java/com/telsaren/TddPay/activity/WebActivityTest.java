/*
 * Robolectric tests that open WebActivity with url and title extras and check the title bar, the
 * URL handed to the WebView, and how the back key uses the page history. The expected query is
 * rebuilt from GlobalVariable's current state, so the tests follow whatever account, version and
 * login status it holds.
 */
package com.telsaren.TddPay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web page screen: its title, and the page it loads with the member and app fields added. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Before
    public void setUp() {
        standin.AppHosts.start();
    }

    private WebActivity open(String url, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", url).putExtra("title", title);
        // setup() takes the activity through create, start and resume; idling the main looper then
        // runs anything it posted before the checks.
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String fields() {
        // For a signed-out user isloging is 1002 and for a signed-in one it is 1001; osName is
        // always 1002.
        GlobalVariable global = GlobalVariable.getInstance();
        return "memberNo=" + global.GetCurrentAccount() + "&versions=" + global.GetcurAppVersion()
                + "&osName=1002&isloging=" + (global.isLogin() ? "1001" : "1002");
    }

    @Test
    public void loadsThePageWithTheMemberFields() {
        WebActivity activity = open("http://127.0.0.1/help.html", "帮助");
        WebView web = (WebView) activity.findViewById(R.id.wv_web);
        // A URL without a query gets "?" before the fields.
        assertEquals("http://127.0.0.1/help.html?" + fields(), shadowOf(web).getLastLoadedUrl());
        assertEquals("帮助", ((TextView) activity.findViewById(R.id.tv_center)).getText().toString());
    }

    /** Back after following a link goes back to the first page; the screen stays open. */
    @Test
    public void backReturnsToThePreviousPage() {
        WebActivity activity = open("http://127.0.0.1/help.html", "帮助");
        WebView web = (WebView) activity.findViewById(R.id.wv_web);
        // Two entries give the WebView a history it can go back in, with the linked page last.
        shadowOf(web).pushEntryToHistory("http://127.0.0.1/help.html");
        shadowOf(web).pushEntryToHistory("http://127.0.0.1/page?id=7");
        // Sends the full key press, down then up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();

        // The screen must step back in the page history rather than close.
        assertEquals("http://127.0.0.1/help.html", web.getUrl());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aUrlWithAQueryGetsTheFieldsAppended() {
        WebActivity activity = open("http://127.0.0.1/page?id=7", "活动");
        WebView web = (WebView) activity.findViewById(R.id.wv_web);
        // A URL that already has a query gets "&" instead.
        assertEquals("http://127.0.0.1/page?id=7&" + fields(), shadowOf(web).getLastLoadedUrl());
    }

    /** The title bar shows the picture a screen sets in its middle. */
    @Test
    public void theTitleBarShowsItsPicture() {
        WebActivity activity = open("http://127.0.0.1/help.html", "帮助");
        activity.setTopImage(new android.graphics.drawable.ColorDrawable(0xFF0000FF));
        // isShown is true only if the view and all its ancestors are visible.
        org.junit.Assert.assertTrue(activity.findViewById(R.id.imv_top).isShown());
    }
}
