/*
 * Buys pre-trade goods 1007 from ProductDetailActivity. The buy button opens the confirm panel,
 * whose confirm starts MyPreTraderChooseSchemeActivity. Ticking the terms there and confirming
 * leads to MyRedFinanceActivity, whose total is then checked.
 */
package com.telsaren.TddPay.activity.trader.pretrader;

import static com.telsaren.TddPay.activity.shop.MallTesting.follow;
import static com.telsaren.TddPay.activity.shop.MallTesting.screen;
import static com.telsaren.TddPay.activity.shop.MallTesting.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.shop.product.ProductDetailActivity;
import com.telsaren.TddPay.activity.trader.pretrader.foundation.MyRedFinanceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PaySession;

/** Pre-trade goods bought from the new goods detail: its plan screen, then the fund's amounts. */
@RunWith(RobolectricTestRunner.class)
public class MyPreTraderChooseSchemeTest {
    @Before
    public void setUp() {
        // Every test here runs as the signed-in MEMBER.
        PaySession.signIn(PaySession.MEMBER);
    }

    @Test
    public void buyingPreTradeGoodsShowsTheirPlan() {
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("goodsId", "1007")).setup().get();
        // Waits for the goods' name and for pending work to settle before the buy button is
        // pressed.
        until(() -> screen(detail).contains("智能手表 W1") && MallTesting.settled());
        detail.findViewById(R.id.btn_product_buy).performClick();
        until(() -> detail.findViewById(R.id.btn_product_car_or_buy_confirm).isShown() && MallTesting.settled());
        // Lets the confirm's request through, since a request within the same second as the
        // previous one is dropped.
        MallTesting.nextTap();
        until(MallTesting::settled);
        detail.findViewById(R.id.btn_product_car_or_buy_confirm).performClick();
        until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        MyPreTraderChooseSchemeActivity scheme = follow(detail, MyPreTraderChooseSchemeActivity.class);
        // The price 899.00 on the plan screen shows that the plan's data has arrived.
        until(() -> MallTesting.settled() && screen(scheme).contains("899.00"));
        ((CheckBox) scheme.findViewById(R.id.cb_pretrader_choose_scheme_agree_protocal_check)).setChecked(true);
        MallTesting.nextTap();
        scheme.findViewById(R.id.btn_choose_schrme_confirm).performClick();
        until(() -> shadowOf(scheme).peekNextStartedActivity() != null);
        MyRedFinanceActivity finance = follow(scheme, MyRedFinanceActivity.class);
        // The total of 10000.00 is the plan's prestored amount, the same as on the older goods
        // detail's route.
        assertEquals("应付总额：10000.00元", ((TextView) finance.findViewById(R.id.tv_red_final_total_sum)).getText().toString());
    }
}
