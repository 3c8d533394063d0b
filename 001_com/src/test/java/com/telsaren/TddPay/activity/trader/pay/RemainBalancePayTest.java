package com.telsaren.TddPay.activity.trader.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.bean.OrderDetails;
import com.telsaren.TddPay.bean.PayMentWay;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.util.RemainBalancePayDialog;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.PaySession;
import standin.StandInServer;

/** The order list's cashier (NewPayActivity1) paying from the balance: RemainBalancePay and its pay-password pad. */
@RunWith(RobolectricTestRunner.class)
public class RemainBalancePayTest {

    @Test
    public void balancePaysTheOrder() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        String before = server.store.member(PaySession.MEMBER).balance;
        RemainBalancePay pay = payWithPassword(server, "123456");
        PaySession.waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        MallTesting.follow(pay, DealSuccessActivity.class);
        assertEquals(new BigDecimal(before).subtract(new BigDecimal("3600")), new BigDecimal(server.store.member(PaySession.MEMBER).balance));
    }

    /** A wrong pay password: the server refuses the payment with its message and the balance stays. */
    @Test
    public void wrongPayPasswordIsRefused() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        String before = server.store.member(PaySession.MEMBER).balance;
        RemainBalancePay pay = payWithPassword(server, "654321");

        PaySession.waitUntil(() -> PaySession.dialogTexts().contains("支付密码输入错误"));
        assertEquals(null, shadowOf(pay).peekNextStartedActivity());
        assertEquals(before, server.store.member(PaySession.MEMBER).balance);
    }

    /** An order of the member paid from the balance at the order list's cashier, with the pay password typed on RemainBalancePay's pad. */
    private static RemainBalancePay payWithPassword(StandInServer server, String pin) {
        String orderId = PaySession.placeOrder(server, PaySession.MEMBER, "1004");
        // This phone already knows the member has a pay password (as the app records once one is set or used).
        RecordPreferences.getInstance(RuntimeEnvironment.getApplication()).setFirstSetPayPsw(PaySession.MEMBER);
        // What the order list's pay button hands on (OrderListAdapter).
        OrderDetails order = new OrderDetails();
        order.setOrdersID(orderId + "@");
        order.setConsumType(1069);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPayActivity1.class);
        intent.putExtra(BaseActivity.DATA_PACKET_SIZE, 1);
        intent.putExtra(BaseActivity.DATA_PACKET_NAME + 0, order);
        NewPayActivity1 cashier = Robolectric.buildActivity(NewPayActivity1.class, intent).setup().get();
        ListView ways = cashier.findViewById(R.id.lv_paymentway);
        PaySession.waitUntil(() -> ways.getAdapter() != null && ways.getAdapter().getCount() > 0);
        for (int i = 0; i < ways.getAdapter().getCount(); i++) {
            if ("1011".equals(((PayMentWay) ways.getAdapter().getItem(i)).getPayState())) ways.performItemClick(null, i, i);
        }
        cashier.findViewById(R.id.btn_pay).performClick();
        RemainBalancePay pay = MallTesting.follow(cashier, RemainBalancePay.class);
        PaySession.pause();
        pay.findViewById(R.id.pay_btn).performClick();
        PaySession.waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof RemainBalancePayDialog && d.isShowing()));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof RemainBalancePayDialog && dialog.isShowing()) {
                PaySession.type((KeyboardView) ((ViewGroup) dialog.findViewById(R.id.keyboard_layout)).getChildAt(0), pin);
            }
        }
        return pay;
    }
}
