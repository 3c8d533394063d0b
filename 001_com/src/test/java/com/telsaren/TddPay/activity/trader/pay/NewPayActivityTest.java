/*
 * Drives the older cashier, NewPayActivity, with an OrderDetails passed in its intent, and the
 * balance pay screen it opens. balancePayScreen places an order, ticks the balance box and presses
 * pay, then builds NewBalancePayActivity from the intent the cashier started. The tests then type
 * a pay password and the SMS code, read back from the server's store after the get-code button.
 * Results are read from toasts, from dialogs, from started activities and from the member's
 * balance on the server, compared before and after.
 */
package com.telsaren.TddPay.activity.trader.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.shop.order.MyOrdersListAcitvity;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.OrderDetails;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.PaySession;
import standin.StandInServer;

/** The older order cashier (NewPayActivity) paying an order from the balance (NewBalancePayActivity) with pay password and SMS code, and what it refuses. */
@RunWith(RobolectricTestRunner.class)
public class NewPayActivityTest {

    @Test
    public void paysTheOrderFromTheBalance() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        // The balance as the server keeps it, read before paying so the drop can be checked at the
        // end.
        String before = server.store.member(PaySession.MEMBER).balance;
        NewBalancePayActivity pay = balancePayScreen(server);
        // Each missing or malformed entry is refused with its message before anything is sent.
        String[][] entries = {{"", "", "支付密码不能为空"}, {"123", "", "支付密码错误，请重新输入"}, {"123456", "", "验证码不能为空"},
                {"123456", "12", "验证码不正确，请重新输入"}};
        // Each row holds the password, the code and the expected toast. The rows run in order:
        // empty password, a three-digit password, empty code, then a two-digit code. Each refusal
        // must toast at once, with no wait.
        for (String[] entry : entries) {
            ((EditText) pay.findViewById(R.id.tv_payment_pass)).setText(entry[0]);
            ((EditText) pay.findViewById(R.id.balancepay_checknumber_et)).setText(entry[1]);
            pay.findViewById(R.id.btn_pay).performClick();
            assertEquals(entry[2], ShadowToast.getTextOfLatestToast());
        }
        ((EditText) pay.findViewById(R.id.tv_payment_pass)).setText("123456");
        // The code exists only after this click reaches the server, so the test waits for lastCode
        // before typing it.
        pay.findViewById(R.id.balancepay_getchecknumber_btn).performClick();
        PaySession.waitUntil(() -> server.store.lastCode(PaySession.MEMBER) != null);
        ((EditText) pay.findViewById(R.id.balancepay_checknumber_et)).setText(server.store.lastCode(PaySession.MEMBER));
        PaySession.pause();
        pay.findViewById(R.id.btn_pay).performClick();
        PaySession.waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        DealSuccessActivity result = MallTesting.follow(pay, DealSuccessActivity.class);
        // compareTo gives 1 only when the balance before is larger than after. For example,
        // "500.00" against "301.00" gives 1, while an unchanged balance gives 0 and fails.
        assertEquals(1, new BigDecimal(before).compareTo(new BigDecimal(server.store.member(PaySession.MEMBER).balance)));
        // The result screen leads to the member's orders.
        result.findViewById(R.id.btn_cheak_deal).performClick();
        MallTesting.follow(result, MyOrdersListAcitvity.class);
    }

    /** A balance short of the order's total, then no pay way at all, are refused with their messages. */
    @Test
    public void shortBalanceAndNoWayAreRefused() {
        // MEMBER_2 is expected to hold less than the order's total of 199, which gives the first
        // refusal.
        StandInServer server = PaySession.signIn(PaySession.MEMBER_2);
        OrderDetails order = new OrderDetails();
        // The id ends with "@" and the consume type is 1069, both as in balancePayScreen.
        order.setOrdersID(PaySession.placeOrder(server, PaySession.MEMBER_2, "1002") + "@");
        order.setConsumType(1069);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPayActivity.class);
        // The intent carries a packet count plus numbered entries: here a count of 1 and a single
        // entry under DATA_PACKET_NAME + 0.
        intent.putExtra(BaseActivity.DATA_PACKET_SIZE, 1);
        intent.putExtra(BaseActivity.DATA_PACKET_NAME + 0, order);
        NewPayActivity cashier = Robolectric.buildActivity(NewPayActivity.class, intent).setup().get();
        // ordersPayment (amount, balance, pay ways) has answered.
        PaySession.waitUntil(() -> ((TextView) cashier.findViewById(R.id.tv_ordersum)).getText().toString().contains("199"));
        CheckBox balance = cashier.findViewById(R.id.cb_balancepay);
        // Clicking only when unchecked leaves the box ticked whatever state it started in.
        if (!balance.isChecked()) balance.performClick();
        cashier.findViewById(R.id.btn_pay).performClick();
        assertEquals(cashier.getString(R.string.chooseElsePay), ShadowToast.getTextOfLatestToast());
        // This second click unticks the balance, so no pay way is chosen for the next press.
        balance.performClick();
        cashier.findViewById(R.id.btn_pay).performClick();
        assertEquals(cashier.getString(R.string.choosePayMentWay), ShadowToast.getTextOfLatestToast());
        // Neither refusal opened another screen.
        assertEquals(null, shadowOf(cashier).peekNextStartedActivity());
    }

    /** A wrong pay password with the right SMS code: the server refuses it with its message and the balance stays. */
    @Test
    public void wrongPayPasswordIsRefused() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        String before = server.store.member(PaySession.MEMBER).balance;
        NewBalancePayActivity pay = balancePayScreen(server);
        ((EditText) pay.findViewById(R.id.tv_payment_pass)).setText("654321");
        pay.findViewById(R.id.balancepay_getchecknumber_btn).performClick();
        PaySession.waitUntil(() -> server.store.lastCode(PaySession.MEMBER) != null);
        ((EditText) pay.findViewById(R.id.balancepay_checknumber_et)).setText(server.store.lastCode(PaySession.MEMBER));
        PaySession.pause();
        pay.findViewById(R.id.btn_pay).performClick();

        // This refusal comes in a dialog rather than a toast, so the test reads the dialog texts.
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains("支付密码输入错误"));
        assertEquals(null, shadowOf(pay).peekNextStartedActivity());
        // The balance is compared as the same string, so it must be exactly unchanged.
        assertEquals(before, server.store.member(PaySession.MEMBER).balance);
    }

    /** An order of the member at the older cashier, paid from the balance: the balance pay screen it opens. */
    private static NewBalancePayActivity balancePayScreen(StandInServer server) {
        String orderId = PaySession.placeOrder(server, PaySession.MEMBER, "1004");
        // What the order detail's pay button hands on (OrderDetailActivity).
        OrderDetails order = new OrderDetails();
        order.setOrdersID(orderId + "@");
        order.setConsumType(1069);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPayActivity.class);
        intent.putExtra(BaseActivity.DATA_PACKET_SIZE, 1);
        intent.putExtra(BaseActivity.DATA_PACKET_NAME + 0, order);
        NewPayActivity cashier = Robolectric.buildActivity(NewPayActivity.class, intent).setup().get();
        ListView ways = cashier.findViewById(R.id.lv_paymentway);
        PaySession.waitUntil(() -> ways.getAdapter() != null && ways.getAdapter().getCount() > 0); // ordersPayment (amount, balance, pay ways) answered
        CheckBox balance = cashier.findViewById(R.id.cb_balancepay);
        if (!balance.isChecked()) balance.performClick();
        cashier.findViewById(R.id.btn_pay).performClick();
        PaySession.waitUntil(() -> shadowOf(cashier).peekNextStartedActivity() != null);
        // getNextStartedActivity also removes the intent from the queue, so any later peek sees
        // only newer starts.
        return Robolectric.buildActivity(NewBalancePayActivity.class, shadowOf(cashier).getNextStartedActivity()).setup().get();
    }
}
