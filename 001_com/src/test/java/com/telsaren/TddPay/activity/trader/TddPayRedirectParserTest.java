/*
 * Drives the app's dynamic redirect router with in-app routes of type 1001, built as the server
 * sends them. Each test resolves the produced intent to an activity class and checks its extras.
 * Covered cases: a product page, a category search scoped by memberNo, a guest diverted to sign-in
 * with the cart kept as the target, a member sent straight to the cart, and a signed seller
 * activity page. A page whose path would leave the web host gets no intent.
 */
package com.telsaren.TddPay.activity.trader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.router.DynamicRedirectManager;
import com.telsaren.TddPay.router.RedirectEntity;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.string.StringConverter;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The mall's redirect router: server type codes to screens, guests to sign-in first. */
@RunWith(RobolectricTestRunner.class)
public class TddPayRedirectParserTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs before every test; only the member tests set an account afterwards, so the cart
        // route is tried here as a guest.
        MallTesting.server();
    }

    /** An in-app redirect as the server sends it (type 1001, Base64 "TddPay://route/<code>?..."), through the app's router. */
    private Intent redirect(String route) throws Exception {
        RedirectEntity entity = new RedirectEntity("1001", StringConverter.encryptBase64("TddPay://route/" + route));
        // The parser class comes from the build flavor's settings, so the tests follow whichever
        // parser the flavor configures.
        return DynamicRedirectManager.getInstance().buildRedirectIntent(app, entity, FlavorSettings.getInstance().redirectParserClass);
    }

    private String screenOf(Intent intent) {
        // Answers with the activity class the package manager resolves for the intent, matching
        // how the app would start it.
        return app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    @Test
    public void productCodeOpensTheProductDetail() throws Exception {
        Intent intent = redirect("1006?goodsId=1002&whereCome=1001");
        assertEquals("com.telsaren.TddPay.activity.shop.product.ProductDetailActivity", screenOf(intent));
        assertEquals("1002", intent.getStringExtra("goodsId"));
    }

    @Test
    public void categoryCodeSearchesInTheShopOrEverywhere() throws Exception {
        Intent inShop = redirect("1009?goodsTypeId=12&memberNo=13900000000");
        assertEquals("com.telsaren.TddPay.activity.shop.search.SearchListActivity", screenOf(inShop));
        // A memberNo scopes the search to that shop, marked by logo 1006; without it the logo is
        // 1003, searching everywhere.
        assertEquals("1006", inShop.getStringExtra("logo"));
        assertEquals("1003", redirect("1009?goodsTypeId=12").getStringExtra("logo"));
        // A memberNo with no goodsTypeId produces no intent at all.
        assertNull(redirect("1009?memberNo=13900000000"));
    }

    @Test
    public void guestIsSentToSignInWithTheTargetKept() throws Exception {
        Intent intent = redirect("1048");
        assertEquals("com.telsaren.TddPay.common.activity.sign.SignInActivity", screenOf(intent));
        // The guest's sign-in intent carries the cart as payload_host, with result_type 1003, so
        // the cart can follow the sign-in.
        assertEquals("com.telsaren.TddPay.activity.shop.cart.CartContainer", intent.getStringExtra("payload_host"));
        assertEquals(1003, intent.getIntExtra("result_type", 0));
    }

    @Test
    public void memberGoesStraightToTheTarget() throws Exception {
        UserManager.getUser().setCurrentAccount(MallTesting.MEMBER);
        assertEquals("com.telsaren.TddPay.activity.shop.cart.CartContainer", screenOf(redirect("1048")));
    }

    /** A seller's activity page is signed for the member (MD5 of the id and account halves) and must stay on the web host. */
    @Test
    public void activityPageIsSignedAndKeptOnTheWebHost() throws Exception {
        UserManager.getUser().setCurrentAccount(MallTesting.MEMBER);
        Intent intent = redirect("1045?signId=abcd&type=1001&urlstr=/act/e1.html");
        // "%032x" pads the unsigned digest to 32 hex digits, keeping any leading zeros. The input
        // puts "ab" and "cd", the halves of signId abcd, around the account 13800000001 split into
        // its last 5 digits "00001" and its first 6 "138000".
        String sign = String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest(("ab" + "00001" + "138000" + "cd").getBytes("UTF-8"))));
        // The memberNo and sign are appended after the original query, and the page is served from
        // the web host.
        assertEquals("http://" + URL.getWebHost() + "/act/e1.html?signId=abcd&type=1001&memberNo=13800000001&sign=" + sign,
                intent.getStringExtra("url"));
        assertEquals("com.telsaren.TddPay.activity.WebActivity", screenOf(intent));

        // An encoded "@" right after the host would make the web host the URL's user part and
        // point elsewhere; the router returns null instead.
        assertNull(redirect("1045?signId=abcd&type=1001&urlstr=" + Uri.encode("@elsewhere.example/x")));
    }
}
