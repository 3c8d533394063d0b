/*
 * Builds a cart reply by hand and checks the totals that CartWrapper.wrapCart derives from it. The
 * product and shop helpers fill only a few fields: the price in fen as a string, the bought count,
 * and at most one promotion. The single test traces prices through a sale bundle, a shop with no
 * promotion and an empty shop.
 */
package com.telsaren.TddPay.presenter.shop.cart;

import static org.junit.Assert.assertEquals;

import com.telsaren.TddPay.bean.shop.cart.WrappedCart;
import com.telsaren.TddPay.mobile.bean.xml.response.CartProduct;
import com.telsaren.TddPay.mobile.bean.xml.response.CartProductPromo;
import com.telsaren.TddPay.mobile.bean.xml.response.CartShop;
import com.telsaren.TddPay.mobile.bean.xml.response.RespGetShopCartDetailsNew;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CartWrapperTest {

    /**
     * activityList is only assigned when a promotion is given, so a product without one gets no
     * singleton list.
     */
    private static CartProduct product(String priceInFen, String count, CartProductPromo promo) {
        CartProduct p = new CartProduct();
        p.price = priceInFen;
        p.byCount = count;
        if (promo != null) {
            p.activityList = Collections.singletonList(promo);
        }
        return p;
    }

    private static CartShop shop(CartProduct... products) {
        CartShop s = new CartShop();
        // A resizable copy, since Arrays.asList returns a fixed-size list.
        s.productList = new ArrayList<CartProduct>(Arrays.asList(products));
        return s;
    }

    /** Totals add up every shop; a sale bundle earns the discount of the highest level its sum reaches. */
    @Test
    public void cartTotalsAddShopsAndTakeTheReachedSaleDiscount() {
        CartProductPromo sale = new CartProductPromo();
        sale.shopActivityType = "1001";
        sale.privilegeInfo = "10000_1000@20000_3000";   // 满100减10, 满200减30

        RespGetShopCartDetailsNew resp = new RespGetShopCartDetailsNew();
        resp.shopList = Arrays.asList(
                shop(product("6000", "2", sale)),           // 120.00 in a sale bundle
                shop(product("1999", "3", null)),           // 59.97, no promotion
                shop());                                    // no products: dropped

        // Traced: 6000 fen x 2 = 120.00 and 1999 x 3 = 59.97, so the subtotal is 179.97 and the
        // count is 2 + 3 = 5. 120.00 passes the 100 level but not 200, so the bundle and the cart
        // earn 10.00. The empty third shop leaves two entries in list.
        WrappedCart cart = CartWrapper.wrapCart(resp);

        assertEquals(2, cart.list.size());
        assertEquals(5, cart.getCount());
        assertEquals(179.97, cart.getSubtotal(), 1e-9);
        assertEquals(10.0, cart.getDiscount(), 1e-9);
        assertEquals(10.0, cart.list.get(0).getDiscount(), 1e-9);
        assertEquals(0.0, cart.list.get(1).getDiscount(), 1e-9);
    }
}
