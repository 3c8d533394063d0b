package com.telsaren.TddPay.activity.trader.coupon;

import static com.telsaren.TddPay.activity.shop.MallTesting.screen;
import static com.telsaren.TddPay.activity.shop.MallTesting.until;

import android.content.Intent;

import com.telsaren.TddPay.activity.shop.MallTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The older "my coupons" (the older shell's account tab, entry 1015). */
@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest {
    @Before
    public void setUp() {
        StandInServer server = MallTesting.server();
        MallTesting.signIn();
        server.store.member(MallTesting.MEMBER).coupons.add("C1");   // claimed earlier in the coupon centre
    }

    /** The unused tab lists the coupon the member holds, with its condition. */
    @Test
    public void listsTheMembersCoupons() {
        MyCouponActivity mine = Robolectric.buildActivity(MyCouponActivity.class, new Intent().putExtra("type", 1)).setup().get();
        until(() -> screen(mine).contains("满100减10") && screen(mine).contains("满100元可用") && MallTesting.settled());
    }
}
