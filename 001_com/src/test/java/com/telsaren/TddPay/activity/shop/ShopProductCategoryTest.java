/*
 * Checks that a shop's category screen, opened by the shop's memberNo as a guest on the server's
 * seed data, hands the tapped category to SearchListActivity. That list then shows only the goods
 * of that category.
 */
package com.telsaren.TddPay.activity.shop;

import static com.telsaren.TddPay.activity.shop.MallTesting.click;
import static com.telsaren.TddPay.activity.shop.MallTesting.follow;
import static com.telsaren.TddPay.activity.shop.MallTesting.screen;
import static com.telsaren.TddPay.activity.shop.MallTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.telsaren.TddPay.activity.shop.search.SearchListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopProductCategoryTest {

    @Before
    public void setUp() {
        // No sign-in happens here, so the screens run as the guest the reset leaves.
        MallTesting.server();
    }

    /** A shop's category screen lists its goods categories; one opens the shop's goods of that category only. */
    @Test
    public void shopCategoryListsItsGoods() {
        ShopProductCategoryActivity categories = Robolectric.buildActivity(ShopProductCategoryActivity.class,
                new Intent().putExtra("memberNo", "13900000000")).setup().get();
        // click returns false until a view shows "食品", so the loop waits for the categories to
        // arrive from the server.
        until(() -> click(categories.getWindow().getDecorView(), "食品"));
        // follow checks that the manifest resolves the started intent to SearchListActivity and
        // opens it with that intent.
        SearchListActivity list = follow(categories, SearchListActivity.class);
        // The list is filtered by the shop's category id, which the tapped row puts in the intent.
        assertEquals("2", list.getIntent().getStringExtra("customTypeId"));
        until(() -> screen(list).contains("坚果礼盒"));
        // Goods of another category must not show on the list.
        assertFalse(screen(list).contains("蓝牙耳机 B2"));
    }
}
