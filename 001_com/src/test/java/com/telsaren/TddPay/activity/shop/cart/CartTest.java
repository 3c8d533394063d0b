package com.telsaren.TddPay.activity.shop.cart;

import static com.telsaren.TddPay.activity.shop.MallTesting.screen;
import static com.telsaren.TddPay.activity.shop.MallTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.view.IOSStyleToggle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CartTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = MallTesting.server();
        MallTesting.signIn();
    }

    /** The cart lists the member's line; in edit mode its count goes up and the line can be deleted. */
    @Test
    public void cartListsTheLineChangesItsCountAndDeletesIt() {
        MallTesting.cartLine(server, "1002", "2", 1);
        CartContainer cart = Robolectric.buildActivity(CartContainer.class).setup().get();
        until(() -> screen(cart).contains("蓝牙耳机 B2") && screen(cart).contains("颜色: 蓝色"));

        cart.findViewById(R.id.tv_cart_menu).performClick();
        until(() -> cart.findViewById(R.id.ib_item_number_editor_increase) != null && cart.findViewById(R.id.ib_item_number_editor_increase).isShown());
        cart.findViewById(R.id.ib_item_number_editor_increase).performClick();
        until(() -> server.store.member(MallTesting.MEMBER).cart.get(0).count == 2 && MallTesting.settled());
        assertEquals("2", server.store.member(MallTesting.MEMBER).cart.get(0).firValId);

        assertTrue(((IOSStyleToggle) cart.findViewById(R.id.ist_cart_operation_toggle)).isOn());   // lines start selected
        cart.findViewById(R.id.btn_cart_operation_delete).performClick();
        until(() -> MallTesting.clickInDialog("确定"));
        until(() -> server.store.member(MallTesting.MEMBER).cart.isEmpty());
    }

    /** The shop row of a shop with a coupon still to claim (hasCoupon) shows the coupon icon, which opens the shop's coupons. */
    @Test
    public void shopRowLeadsToTheShopsCoupons() {
        MallTesting.cartLine(server, "1002", "2", 1);
        CartContainer cart = Robolectric.buildActivity(CartContainer.class).setup().get();
        until(() -> cart.findViewById(R.id.iv_item_cart_shop_display_coupon) != null && cart.findViewById(R.id.iv_item_cart_shop_display_coupon).isShown());
        cart.findViewById(R.id.iv_item_cart_shop_display_coupon).performClick();
        com.telsaren.TddPay.activity.shop.promo.CouponCenterActivity centre =
                MallTesting.follow(cart, com.telsaren.TddPay.activity.shop.promo.CouponCenterActivity.class);
        assertEquals("13900000000", centre.getIntent().getStringExtra("typeSign"));
        until(() -> screen(centre).contains("满100减10"));
    }

    /** A line of goods under a running 满减 shows in the promotion's bundle, with what it has earned; the bundle's tag lists the promotion's goods. */
    @Test
    public void promotionBundleLeadsToThePromotionsGoods() {
        MallTesting.cartLine(server, "1002", "2", 1);
        CartContainer cart = Robolectric.buildActivity(CartContainer.class).setup().get();
        until(() -> screen(cart).contains("已购满100.00元,立减10.00元") && MallTesting.settled());
        cart.findViewById(R.id.ll_item_cart_bundle_sale_tag).performClick();
        com.telsaren.TddPay.activity.shop.search.SearchListActivity list =
                MallTesting.follow(cart, com.telsaren.TddPay.activity.shop.search.SearchListActivity.class);
        assertEquals("P1", list.getIntent().getStringExtra("activity_id"));
        until(() -> screen(list).contains("蓝牙耳机 B2"));
    }
}
