package com.telsaren.TddPay.activity.shop.store;

import static com.telsaren.TddPay.activity.shop.MallTesting.screen;
import static com.telsaren.TddPay.activity.shop.MallTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = MallTesting.server();
    }

    private ShopMainActivity openShop() {
        Intent intent = new Intent().putExtra("memberNo", "13900000000");
        ShopMainActivity shop = Robolectric.buildActivity(ShopMainActivity.class, intent).setup().get();
        shop.findViewById(R.id.iv_shop_main_first_enter).performClick();   // the first visit's guide
        until(() -> screen(shop).contains("三维度自营店") && screen(shop).contains("智能手机 X1"));
        return shop;
    }

    /** The shop page shows the shop and its goods; a member follows it from there. */
    @Test
    public void memberFollowsTheShop() {
        MallTesting.signIn();
        ShopMainActivity shop = openShop();
        shop.findViewById(R.id.iv_collection).performClick();
        until(() -> server.store.member(MallTesting.MEMBER).followedShops.contains("1"));
    }

    /** A guest who taps follow is sent to sign in. */
    @Test
    public void guestIsSentToSignIn() {
        ShopMainActivity shop = openShop();
        shop.findViewById(R.id.iv_collection).performClick();
        Intent next = shadowOf(shop).getNextStartedActivity();
        assertEquals("com.telsaren.TddPay.common.activity.sign.SignInActivity",
                shop.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertTrue(server.store.member(MallTesting.MEMBER).followedShops.isEmpty());
    }
}
