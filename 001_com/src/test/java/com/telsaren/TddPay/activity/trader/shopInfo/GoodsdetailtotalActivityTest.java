package com.telsaren.TddPay.activity.trader.shopInfo;

import static com.telsaren.TddPay.activity.shop.MallTesting.screen;
import static com.telsaren.TddPay.activity.shop.MallTesting.until;

import android.content.Intent;

import com.telsaren.TddPay.activity.shop.MallTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older goods detail, as a system notice of type 1006 or the chest game's goods list opens it. */
@RunWith(RobolectricTestRunner.class)
public class GoodsdetailtotalActivityTest {
    @Before
    public void setUp() {
        MallTesting.server();
        MallTesting.signIn();
    }

    /** The goods' price and its shop come from the server's goodsDetails. */
    @Test
    public void showsTheGoodsFromTheServer() {
        Intent intent = new Intent().putExtra("goodsId", "1002");
        GoodsdetailtotalActivity detail = Robolectric.buildActivity(GoodsdetailtotalActivity.class, intent).setup().get();
        until(() -> MallTesting.settled() && screen(detail).contains("199.00") && screen(detail).contains("三维度自营店"));
    }
}
