/*
 * Drives the deposit-plan purchase from goods 1008's detail page through the buy pop-up into
 * PreTraderSchemeActivity. It then opens SelectLogisticsActivity from the order's delivery row and
 * picks the one listed carrier. Finally it hands the picker's result back to the order screen by
 * hand and checks the toast and the delivery and freight labels. Before each test, setUp signs the
 * member in and gives the member a delivery address.
 */
package com.telsaren.TddPay.activity.trader.shoppingcart;

import static com.telsaren.TddPay.activity.shop.MallTesting.follow;
import static com.telsaren.TddPay.activity.shop.MallTesting.screen;
import static com.telsaren.TddPay.activity.shop.MallTesting.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.trader.pretrader.PreTraderSchemeActivity;
import com.telsaren.TddPay.activity.trader.shopInfo.GoodsdetailtotalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.PaySession;
import standin.StandInServer;

/** The carrier picker of the deposit-plan order (PreTraderSchemeActivity's delivery row). */
@RunWith(RobolectricTestRunner.class)
public class SelectLogisticsActivityTest {
    @Before
    public void setUp() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        // The address added here is what later puts the receiver's name "张三" on the order screen.
        MallTesting.address(server);
        GlobalVariable.getInstance().SetRebindState(1003);
    }

    /** The shop's carriers are listed with their freight; the one picked comes back to the order, whose delivery and freight it sets. */
    @Test
    public void pickedCarrierComesBackToTheOrder() {
        GoodsdetailtotalActivity detail = Robolectric.buildActivity(GoodsdetailtotalActivity.class,
                new Intent().putExtra("goodsId", "1008")).setup().get();
        // Waits for requests to settle and for the plan button's text, so the buy button below is
        // tapped only on a loaded page.
        until(() -> MallTesting.settled() && screen(detail).contains("选择方案"));
        detail.findViewById(R.id.btn_buy).performClick();
        // The buy button shows a pop-up window rather than starting a screen, so the test polls
        // the application's latest pop-up.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null && MallTesting.settled());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_goToBuy_confirm).performClick();
        PreTraderSchemeActivity scheme = follow(detail, PreTraderSchemeActivity.class);
        // Both the goods name and the receiver's name must show before the delivery row is tapped,
        // so the order has loaded its goods and address.
        until(() -> MallTesting.settled() && screen(scheme).contains("平板电脑 T1") && screen(scheme).contains("张三"));

        scheme.findViewById(R.id.RelativeLayout1).performClick();
        SelectLogisticsActivity carriers = follow(scheme, SelectLogisticsActivity.class);
        ListView rows = carriers.findViewById(R.id.listview);
        // The screen text joins each view's text with "|", so this matches one row whose carrier
        // is 快递 and whose freight is ￥0.00.
        until(() -> rows.getChildCount() == 1 && screen(carriers).contains("快递|￥0.00"));
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // The picker closes itself once a carrier is picked.
        until(carriers::isFinishing);
        // Robolectric does not pass results between activities it built separately, so the
        // picker's result code and intent are fed to the order by hand.
        shadowOf(scheme).receiveResult(carriers.getIntent(), shadowOf(carriers).getResultCode(), shadowOf(carriers).getResultIntent());
        assertEquals("选择物流成功", ShadowToast.getTextOfLatestToast());
        assertEquals("快递", ((TextView) scheme.findViewById(R.id.tv_delivery_mode)).getText().toString());
        // With a freight of ￥0.00, the order's freight label reads as seller-paid rather than
        // showing an amount.
        assertEquals("卖家承担运费", ((TextView) scheme.findViewById(R.id.delivery_price_tv)).getText().toString());
    }
}
