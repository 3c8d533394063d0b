package com.telsaren.TddPay.activity.trader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.telsaren.TddPay.activity.login.LoginActivity;
import com.telsaren.TddPay.activity.login.WithoutLoginToolClass;
import com.telsaren.TddPay.user.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older mall router of the home modules, ads and menus: server type codes to screens, guests to the login first. */
@RunWith(RobolectricTestRunner.class)
public class ItemOnClickRedirectUtilsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        UserManager.getInstance().setUserToGuest();
        WithoutLoginToolClass.c();   // no login screen left open by an earlier test
    }

    /** An in-app link (type 1001) to a product opens that product's page. */
    @Test
    public void productLinkOpensTheProduct() {
        Intent intent = ItemOnClickRedirectUtils.getInstance().buildRedirectIntent(1001, "1006?goodsId=1002&whereCome=1001", app, null);
        assertEquals("com.telsaren.TddPay.activity.shop.product.ProductDetailActivity",
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        assertEquals("1002", intent.getStringExtra("goodsId"));
    }

    /** A link that needs an account sends a guest to the login screen and opens nothing else. */
    @Test
    public void guestIsSentToLogin() {
        assertNull(ItemOnClickRedirectUtils.getInstance().buildRedirectIntent(1001, "1047", app, null));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** An outside link (type 1002) with a signature id keeps its other parameters after the signature. */
    @Test
    public void signedLinkKeepsItsParameters() {
        Intent intent = ItemOnClickRedirectUtils.getInstance().buildRedirectIntent(1002, "http://127.0.0.1/act/page.html?signId=S1&actId=7", app, null);
        String url = intent.getStringExtra("url");
        assertTrue(url, url.startsWith("http://127.0.0.1/act/page.html?signId=S1&sign=") && url.endsWith("&actId=7"));
    }
}
