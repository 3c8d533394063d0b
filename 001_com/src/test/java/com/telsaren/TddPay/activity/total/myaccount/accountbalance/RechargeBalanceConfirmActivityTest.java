/*
 * Runs a whole top-up by card reader. The member signs in with a terminal id on record and orders
 * 100 through RechargeBalanceAccountActivity, then follows to the confirmation. There the reader
 * is connected, the payment is pressed and the PIN is typed on the phone's PIN dialog.
 * SignActivity is then built from the confirmation's started intent and its slip is signed. The
 * store keeps the balance in cents, so the 100.00 adds 10000 to it.
 */
package com.telsaren.TddPay.activity.total.myaccount.accountbalance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.total.pay.payment.SignActivity;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.PaySession;
import standin.StandInServer;

/** The balance's top-up by the card reader: the order's confirmation takes the swiped card, its PIN and the signed slip. */
@RunWith(RobolectricTestRunner.class)
public class RechargeBalanceConfirmActivityTest {

    @Test
    public void swipedCardTopsUpTheBalance() {
        // The sign-in hook gives the member a terminal id before any screen opens.
        StandInServer server = PaySession.signIn(PaySession.MEMBER, s -> s.store.member(PaySession.MEMBER).terminalId = "001122334455");
        // The balance is kept as text so that the wait below can spot its change and BigDecimal
        // can check the sum.
        String before = server.store.member(PaySession.MEMBER).balance;
        RechargeBalanceAccountActivity recharge = Robolectric.buildActivity(RechargeBalanceAccountActivity.class).setup().get();
        ((EditText) recharge.findViewById(R.id.et_yuan)).setText("100");
        recharge.findViewById(R.id.device_pay_layout).performClick();
        recharge.findViewById(R.id.confirm_recharge_btn).performClick();
        PaySession.waitUntil(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        RechargeBalanceConfirmActivity confirm = MallTesting.follow(recharge, RechargeBalanceConfirmActivity.class);

        PaySession.connectReader(confirm);
        PaySession.pause();
        confirm.findViewById(R.id.confirm_pay_btn).performClick();
        // The reader asks for the PIN on the phone (its dialog shows the amount); the digits are typed on its keys.
        PaySession.waitUntil(() -> PaySession.dialogTexts().startsWith("100.00"));
        // Each digit is tapped in turn on the latest dialog's window, the PIN dialog whose text
        // starts with the amount.
        for (char c : "123456".toCharArray()) PaySession.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), String.valueOf(c));

        PaySession.waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        // SignActivity is built from the intent the confirmation started, so it receives that
        // intent's extras.
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, shadowOf(confirm).getNextStartedActivity()).setup().get();
        PaySession.signSlip(sign);

        PaySession.waitUntil(() -> !before.equals(server.store.member(PaySession.MEMBER).balance));
        // Comparing BigDecimal values checks that exactly 10000 cents were added, whatever the
        // starting balance was.
        assertEquals(new BigDecimal(before).add(new BigDecimal("10000")), new BigDecimal(server.store.member(PaySession.MEMBER).balance));
    }
}
