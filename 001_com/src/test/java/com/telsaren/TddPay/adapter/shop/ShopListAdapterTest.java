/*
 * Builds a ShopListAdapter row for one shop that has coupons and taps its coupon block as a
 * signed-in member. It then checks that CouponCenterActivity starts with the scope and typeSign
 * extras. The coupon centre then loads that shop's coupon from the server.
 */
package com.telsaren.TddPay.adapter.shop;

import static com.telsaren.TddPay.activity.shop.MallTesting.screen;
import static com.telsaren.TddPay.activity.shop.MallTesting.until;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.shop.promo.CouponCenterActivity;
import com.telsaren.TddPay.bean.shop.ShopInfo;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The mall template's shop rows. */
@RunWith(RobolectricTestRunner.class)
public class ShopListAdapterTest {
    /** A signed-in member's tap on a shop row's coupon block opens the coupon centre on that shop's coupons. */
    @Test
    public void couponBlockLeadsToTheShopsCoupons() {
        MallTesting.server();
        // The member must be signed in before the tap, because the coupon centre is opened only
        // for a signed-in member.
        MallTesting.signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShopListAdapter adapter = new ShopListAdapter(host, null);
        ShopInfo shop = new ShopInfo();
        shop.setMemberNo("13900000000");
        shop.setShopName("三维度自营店");
        shop.setHasCoupon("1001");
        adapter.setData(Collections.singletonList(shop));
        // The throwaway FrameLayout only serves as the parent for inflating the row.
        View row = adapter.getView(0, null, new FrameLayout(host));
        row.findViewById(R.id.ll_coupon).performClick();
        CouponCenterActivity centre = MallTesting.follow(host, CouponCenterActivity.class);
        assertEquals("1003", centre.getIntent().getStringExtra("scope"));
        // typeSign carries the shop's member number, which selects whose coupons the centre lists.
        assertEquals("13900000000", centre.getIntent().getStringExtra("typeSign"));
        until(() -> screen(centre).contains("满100减10"));
    }
}
