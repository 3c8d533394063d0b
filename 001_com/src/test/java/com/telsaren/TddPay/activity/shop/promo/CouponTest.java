package com.telsaren.TddPay.activity.shop.promo;

import static com.telsaren.TddPay.activity.shop.MallTesting.click;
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
public class CouponTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = MallTesting.server();
    }

    /** A member claims a coupon in the coupon centre, reached from the home's entry (route 1047); it is then listed among the member's unused coupons. */
    @Test
    public void claimedCouponIsListedInMyCoupons() {
        MallTesting.signIn();
        CouponCenterActivity centre = MallTesting.follow(MallTesting.homeTap(R.id.rv_template_1021_list, 1), CouponCenterActivity.class);
        until(() -> click(centre.getWindow().getDecorView(), "满100减10"));
        until(() -> server.store.member(MallTesting.MEMBER).coupons.contains("C1"));

        MyCouponActivity mine = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        until(() -> screen(mine).contains("满100减10"));
    }

    /** A guest who taps a coupon is sent to sign in, and nothing is claimed. */
    @Test
    public void guestIsSentToSignIn() {
        CouponCenterActivity centre = Robolectric.buildActivity(CouponCenterActivity.class).setup().get();
        until(() -> click(centre.getWindow().getDecorView(), "满100减10"));
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals("com.telsaren.TddPay.common.activity.sign.SignInActivity",
                centre.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertTrue(server.store.member(MallTesting.MEMBER).coupons.isEmpty());
    }

    /** The member who claims a coupon's last one sees it sold out in the reloaded centre, with 去购物 where its row said 立即领取. */
    @Test
    public void lastCouponClaimedShowsSoldOut() {
        server.store.coupons.get(0).left = "1";
        MallTesting.signIn();
        CouponCenterActivity centre = Robolectric.buildActivity(CouponCenterActivity.class).setup().get();
        until(() -> click(centre.getWindow().getDecorView(), "立即领取"));
        until(() -> MallTesting.settled() && centre.findViewById(R.id.iv_coupon_center_mark).isShown());
        assertEquals("去购物", ((android.widget.TextView) centre.findViewById(R.id.tv_coupon_center_action)).getText().toString());
    }

    /** A coupon worth less than a yuan (50 fen) shows 0 as its value in the coupon centre. */
    @Test
    public void couponUnderAYuanShowsZero() {
        server.store.coupons.get(0).amount = "50";
        CouponCenterActivity centre = Robolectric.buildActivity(CouponCenterActivity.class).setup().get();
        until(() -> screen(centre).contains("满100减10"));
        assertEquals("0", ((android.widget.TextView) centre.findViewById(R.id.tv_coupon_center_value)).getText().toString());
    }
}
