package com.telsaren.TddPay.activity.shop.product;

import static com.telsaren.TddPay.activity.shop.MallTesting.click;
import static com.telsaren.TddPay.activity.shop.MallTesting.screen;
import static com.telsaren.TddPay.activity.shop.MallTesting.until;
import static org.junit.Assert.assertEquals;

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
public class ProductDetailTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = MallTesting.server();
    }

    /** The product page shows the product; its add-to-cart sheet puts the chosen SKU into the member's cart. */
    @Test
    public void addToCartPutsTheProductInTheCart() {
        MallTesting.signIn();
        Intent intent = new Intent().putExtra("goodsId", "1002").putExtra("whereCome", "1001");
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        until(() -> screen(detail).contains("蓝牙耳机 B2"));

        detail.findViewById(R.id.btn_product_addcart).performClick();
        until(() -> click(detail.findViewById(R.id.fl_product_bottom_shell), "蓝色"));
        detail.findViewById(R.id.btn_product_car_or_buy_confirm).performClick();
        until(() -> !server.store.member(MallTesting.MEMBER).cart.isEmpty());
        assertEquals("1002", server.store.member(MallTesting.MEMBER).cart.get(0).goodsId);
        assertEquals("2", server.store.member(MallTesting.MEMBER).cart.get(0).firValId);
    }
}
