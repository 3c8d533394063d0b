package com.telsaren.TddPay.activity.trader.pretrader;

import static com.telsaren.TddPay.activity.shop.MallTesting.follow;
import static com.telsaren.TddPay.activity.shop.MallTesting.screen;
import static com.telsaren.TddPay.activity.shop.MallTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.pay.PayMethodActivity;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.shop.checkout.CheckOutActivity;
import com.telsaren.TddPay.activity.trader.pretrader.foundation.MyRedFinanceActivity;
import com.telsaren.TddPay.activity.trader.shopInfo.GoodsdetailtotalActivity;
import com.telsaren.TddPay.control.RecordPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.MallOrders;
import standin.PaySession;
import standin.StandInServer;
import standin.Store;

/** Pre-trade ("red") goods: a plan is chosen from the older goods detail, checked out, paid, and listed with the pre-trade orders. */
@RunWith(RobolectricTestRunner.class)
public class PreTraderBuyTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = PaySession.signIn(PaySession.MEMBER);
        MallTesting.address(server);
        GlobalVariable.getInstance().SetRebindState(1003);
        // The checkout charges the plan's prestored amount (10000.00 yuan): the member holds enough.
        server.store.member(PaySession.MEMBER).balance = "1500000";
    }

    /** The plan screen as the older goods detail opens it for goods 1007 ("选择方案", then the buy popup's confirm). */
    static PreTraderChooseSchemeActivity planFromDetail() {
        GoodsdetailtotalActivity detail = Robolectric.buildActivity(GoodsdetailtotalActivity.class,
                new Intent().putExtra("goodsId", "1007")).setup().get();
        until(() -> MallTesting.settled() && screen(detail).contains("选择方案"));
        detail.findViewById(R.id.btn_buy).performClick();
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null && MallTesting.settled());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_goToBuy_confirm).performClick();
        PreTraderChooseSchemeActivity scheme = follow(detail, PreTraderChooseSchemeActivity.class);
        until(() -> MallTesting.settled() && screen(scheme).contains("购:899.00"));
        scheme.findViewById(R.id.agree_protocol_ll).performClick();
        MallTesting.nextTap(); // the plan's request was sent within the second: a request now would be dropped
        return scheme;
    }

    /** The detail's "选择方案" -> the plan -> the fund's amounts -> checkout -> the cashier pays the discounted price. */
    @Test
    public void preTradeGoodsAreBoughtThroughTheirPlan() {
        PreTraderChooseSchemeActivity scheme = planFromDetail();
        assertTrue(screen(scheme).contains("110.95"));
        scheme.findViewById(R.id.btn_choose_schrme_confirm).performClick();
        until(() -> shadowOf(scheme).peekNextStartedActivity() != null);
        MyRedFinanceActivity finance = follow(scheme, MyRedFinanceActivity.class);
        assertEquals("应付总额：10000.00元", ((android.widget.TextView) finance.findViewById(R.id.tv_red_final_total_sum)).getText().toString());

        finance.findViewById(R.id.btn_red_finace_submit).performClick();
        CheckOutActivity checkOut = follow(finance, CheckOutActivity.class);
        until(() -> MallTesting.settled() && screen(checkOut).contains("智能手表 W1") && screen(checkOut).contains("张三"));
        checkOut.findViewById(R.id.btn_checkout_submit).performClick();
        until(checkOut::isFinishing);
        PayMethodActivity cashier = follow(checkOut, PayMethodActivity.class);
        // The balance row shows the member's balance once the cashier's pay ways have arrived (the pay-password mark may be an earlier test's).
        PaySession.waitUntil(() -> screen(cashier).contains("10000.00") && PaySession.texts(cashier.findViewById(R.id.rl_pay_method_default)).contains("15000")
                && RecordPreferences.getInstance(cashier).getFirstSetPayPsw(PaySession.MEMBER));
        cashier.findViewById(R.id.rl_pay_method_default).performClick();
        PaySession.type(PaySession.dialogView(R.id.kv_password_keyboard), "123456");
        until(() -> shadowOf(cashier).peekNextStartedActivity() != null);
        Store.Order order = MallOrders.of(server).get(0);
        assertEquals("1007", order.lines.get(0).goodsId);
        assertNotEquals("1001", order.state);
        assertEquals("500000", server.store.member(PaySession.MEMBER).balance);

        MallTesting.nextTap();
        PreTraderOrderListActivity list = Robolectric.buildActivity(PreTraderOrderListActivity.class).setup().get();
        until(() -> MallTesting.settled() && screen(list).contains("智能手表 W1") && screen(list).contains("预存中"));
        assertTrue(screen(list).contains("10000.00"));
    }
}
