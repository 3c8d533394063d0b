package com.telsaren.TddPay.activity.shop.checkout;

import static com.telsaren.TddPay.activity.shop.MallTesting.follow;
import static com.telsaren.TddPay.activity.shop.MallTesting.screen;
import static com.telsaren.TddPay.activity.shop.MallTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.shop.cart.CartContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.MallOrders;
import standin.StandInServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class CheckOutTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = MallTesting.server();
        MallTesting.signIn();
        MallTesting.cartLine(server, "1002", "2", 2);
    }

    private CheckOutActivity checkOutFromCart() {
        CartContainer cart = Robolectric.buildActivity(CartContainer.class).setup().get();
        until(() -> screen(cart).contains("去结算(2)"));
        cart.findViewById(R.id.btn_cart_summary_checkout).performClick();
        CheckOutActivity checkOut = follow(cart, CheckOutActivity.class);
        until(() -> screen(checkOut).contains("蓝牙耳机 B2") && MallTesting.settled());
        return checkOut;
    }

    /** The cart's lines check out to the default address: the order is made on the server and the cashier opens for it. */
    @Test
    public void checkOutMakesTheOrderAndOpensTheCashier() {
        MallTesting.address(server);
        CheckOutActivity checkOut = checkOutFromCart();
        assertTrue(screen(checkOut).contains("张三"));
        assertTrue(screen(checkOut).contains("￥398.00"));
        checkOut.findViewById(R.id.btn_checkout_submit).performClick();
        until(checkOut::isFinishing);
        assertEquals("com.telsaren.TddPay.activity.pay.PayMethodActivity",
                checkOut.getPackageManager().resolveActivity(shadowOf(checkOut).getNextStartedActivity(), 0).activityInfo.name);
        assertEquals(1, MallOrders.of(server).size());
        assertEquals("39800", Store.money(Store.total(MallOrders.of(server).get(0))));
        assertTrue(server.store.member(MallTesting.MEMBER).cart.isEmpty());
    }
}
