/*
 * Checks the home's categories entry: tapping the first picture of one of the home's module lists
 * must open ProductCategoryActivity. There, tapping the 耳机 sub-category opens SearchListActivity,
 * filtered by that sub-category's id and showing only its goods.
 */
package com.telsaren.TddPay.activity.shop.category;

import static com.telsaren.TddPay.activity.shop.MallTesting.click;
import static com.telsaren.TddPay.activity.shop.MallTesting.follow;
import static com.telsaren.TddPay.activity.shop.MallTesting.screen;
import static com.telsaren.TddPay.activity.shop.MallTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.shop.search.SearchListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductCategoryTest {

    @Before
    public void setUp() {
        // The test runs as the guest on the server's seed data.
        MallTesting.server();
    }

    /** The home's categories entry (route 1002) lists the server's categories; a sub-category opens the search list of its goods only. */
    @Test
    public void subCategoryListsItsGoods() {
        // homeTap waits until the server's data has filled the list before it taps the picture at
        // place 0.
        ProductCategoryActivity categories = follow(MallTesting.homeTap(R.id.rv_template_1021_list, 0), ProductCategoryActivity.class);
        until(() -> click(categories.getWindow().getDecorView(), "耳机"));
        SearchListActivity list = follow(categories, SearchListActivity.class);
        // The sub-category's id reaches the list through the intent.
        assertEquals("12", list.getIntent().getStringExtra("goodsTypeId"));
        until(() -> screen(list).contains("蓝牙耳机 B2"));
        // Goods outside the sub-category must not be listed.
        assertFalse(screen(list).contains("智能手机 X1"));
    }
}
