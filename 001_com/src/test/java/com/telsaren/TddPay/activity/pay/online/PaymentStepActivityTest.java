/*
 * Checks paying another member from the balance on PaymentStepActivity against the server. Setup
 * signs MEMBER in and opens the screen with a deal of 10000 to MEMBER_2. It then types the pay
 * password, requests an SMS code and waits until the server has stored that code. The tests either
 * type the stored code or a wrong one and confirm, then read both members' balances from the
 * server's store and check which screen opened next. One test only checks how the password field
 * filters what is typed into it.
 */
package com.telsaren.TddPay.activity.pay.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.entity.PayMentDealBean;
import com.telsaren.TddPay.router.IntentBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PaySession;
import standin.StandInServer;

/** Paying another member from the balance (PaymentStepActivity, as a transaction's detail opens it). */
@RunWith(RobolectricTestRunner.class)
public class PaymentStepActivityTest {
    private StandInServer server;
    private PaymentStepActivity activity;

    @Before
    public void openPaymentStep() {
        // Every test runs as MEMBER. The wrong-code test finds MEMBER's balance still at 500000
        // after a refused payment, which is the balance the other amounts start from.
        server = PaySession.signIn(PaySession.MEMBER);
        PayMentDealBean deal = new PayMentDealBean();
        deal.receiveMemberNo = PaySession.MEMBER_2;
        deal.amount = "10000";
        deal.carryMoney = "500000";
        deal.payType = "余额支付";
        deal.respBak = "货款";
        Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.pay.online.PaymentStepActivity", deal);
        // setup() takes the activity through create, start and resume, so its views can be found
        // and clicked at once.
        activity = Robolectric.buildActivity(PaymentStepActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_payment_step_pwd)).setText("123456");
        activity.findViewById(R.id.btn_payment_step_get_code).performClick();
        // Waiting here means each test starts with a code already issued for MEMBER; the
        // whole-balance test reuses that code on a second screen.
        PaySession.waitUntil(() -> server.store.lastCode(PaySession.MEMBER) != null);
    }

    /** Pay password and SMS code move the amount from the member's balance to the other member's. */
    @Test
    public void paysTheOtherMember() {
        ((EditText) activity.findViewById(R.id.et_payment_step_code)).setText(server.store.lastCode(PaySession.MEMBER));
        activity.findViewById(R.id.btn_payment_step_determine_payment).performClick();

        // The payment reply comes asynchronously, so the test waits for the next started screen
        // before reading any balance.
        PaySession.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The started intent carries the next screen's class name as its data's host.
        assertEquals("com.telsaren.TddPay.activity.total.pay.payment.Paymentresults_Activity",
                shadowOf(activity).getNextStartedActivity().getData().getHost());
        // 490000 is 500000 less the 10000 paid; MEMBER_2 ends at 20000, so it held 10000 before.
        assertEquals("490000", server.store.member(PaySession.MEMBER).balance);
        assertEquals("20000", server.store.member(PaySession.MEMBER_2).balance);
    }

    /** A balance that equals the amount covers it: the whole balance goes to the other member. */
    @Test
    public void paysWithTheWholeBalance() {
        PayMentDealBean deal = new PayMentDealBean();
        deal.receiveMemberNo = PaySession.MEMBER_2;
        deal.amount = "500000";
        deal.carryMoney = "500000";
        deal.payType = "余额支付";
        deal.respBak = "货款";
        Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.pay.online.PaymentStepActivity", deal);
        // This second screen carries a deal of the whole 500000. The code issued for MEMBER in
        // setup still serves, since no other code was requested.
        PaymentStepActivity whole = Robolectric.buildActivity(PaymentStepActivity.class, intent).setup().get();
        ((EditText) whole.findViewById(R.id.et_payment_step_pwd)).setText("123456");
        ((EditText) whole.findViewById(R.id.et_payment_step_code)).setText(server.store.lastCode(PaySession.MEMBER));
        whole.findViewById(R.id.btn_payment_step_determine_payment).performClick();

        PaySession.waitUntil(() -> shadowOf(whole).peekNextStartedActivity() != null);
        // MEMBER_2's 10000 plus the 500000 paid gives 510000.
        assertEquals("510000", server.store.member(PaySession.MEMBER_2).balance);
    }

    /** Characters a pay password may not hold are dropped from a paste into its middle, each of them. */
    @Test
    public void pastedDisallowedCharactersAreDropped() {
        EditText pwd = activity.findViewById(R.id.et_payment_step_pwd);
        pwd.setText("1256");
        // Inserting at index 2 of "1256" keeps the digit and drops both 中, giving "12" then "4"
        // then "56", that is "12456".
        pwd.getText().insert(2, "中4中");
        assertEquals("12456", pwd.getText().toString());
    }

    /** A wrong SMS code is refused by the server; the page shows the error and no money moves. */
    @Test
    public void wrongCodeIsRefused() {
        ((EditText) activity.findViewById(R.id.et_payment_step_code)).setText("000000");
        activity.findViewById(R.id.btn_payment_step_determine_payment).performClick();

        // Waits until the refusal's text shows among the views of the activity's own window.
        PaySession.waitUntil(() -> PaySession.texts(activity.getWindow().getDecorView()).contains("验证码输入有误"));
        assertEquals("500000", server.store.member(PaySession.MEMBER).balance);
        // A refused payment starts no result screen.
        assertTrue(shadowOf(activity).peekNextStartedActivity() == null);
    }
}
