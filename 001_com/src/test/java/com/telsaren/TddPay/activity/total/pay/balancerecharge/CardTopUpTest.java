/*
 * Walks through a wallet top-up paid by card. NewBrushCardPayActivity takes the amount and the
 * account, RechargeSetup2Activity connects the reader and asks for the PIN, and SignActivity takes
 * the slip signature before payment. The test then checks the member's balance on the server. A
 * second test tops up another member, which saves them as a payee, and picks that payee back from
 * HistroyMemberActivity. Each next screen is built from the intent the previous screen started,
 * and results are handed back with receiveResult.
 */
package com.telsaren.TddPay.activity.total.pay.balancerecharge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.total.pay.payment.SignActivity;
import com.telsaren.TddPay.nativeJNI.device.InputPinEncriptActivity;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PaySession;
import standin.StandInServer;

/** Topping up the wallet balance by swiping a card on the reader stand-in (NewBrushCardPay -> RechargeSetup2 -> SignActivity). */
@RunWith(RobolectricTestRunner.class)
public class CardTopUpTest {

    @Test
    public void swipedCardTopsUpTheBalance() {
        // The terminal id gives the member a bound reader. Without one, the confirm press is
        // refused, as TopUpChecksTest shows.
        StandInServer server = PaySession.signIn(PaySession.MEMBER, s -> s.store.member(PaySession.MEMBER).terminalId = "001122334455");
        // The starting balance is kept as text so that the wait below can detect any change in the
        // stored balance.
        String before = server.store.member(PaySession.MEMBER).balance;
        NewBrushCardPayActivity pay = Robolectric.buildActivity(NewBrushCardPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewBrushCardPayActivity.class)).setup().get();
        ((EditText) pay.findViewById(R.id.et_yuan)).setText("100");
        pay.findViewById(R.id.btn_confirmrecharge).performClick();
        PaySession.waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);

        RechargeSetup2Activity confirm = Robolectric.buildActivity(RechargeSetup2Activity.class,
                shadowOf(pay).getNextStartedActivity()).setup().get();
        // The reader is connected to the confirm screen before its button is pressed.
        PaySession.connectReader(confirm);
        PaySession.pause(); // ConnectionUtil.RequestNetInterface drops a second start within a second of the last
        confirm.findViewById(R.id.btn_confirmrecharge).performClick();
        // getNextStartedActivity below removes this intent from the queue, so the later wait on
        // the same activity ends only when the signing screen starts.
        PaySession.waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent pin = shadowOf(confirm).getNextStartedActivity();
        assertEquals(InputPinEncriptActivity.class.getName(), pin.getComponent().getClassName());
        PaySession.enterPin(Robolectric.buildActivity(InputPinEncriptActivity.class, pin).setup().get(), "123456");

        // The card was read and the order built: the payer signs the slip (SignActivity), which then asks for payment.
        PaySession.waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, shadowOf(confirm).getNextStartedActivity()).setup().get();
        PaySession.signSlip(sign);

        // The card paid the top-up order and the 100.00 yuan reach the member's balance.
        PaySession.waitUntil(() -> !before.equals(server.store.member(PaySession.MEMBER).balance));
        // The stored balance is kept in hundredths of a yuan, so typing 100 adds 10000; for
        // example, "500" becomes 10500. BigDecimal.equals also compares scale, so the stored value
        // must keep the same number of decimal places it had before.
        assertEquals(new BigDecimal(before).add(new BigDecimal("10000")), new BigDecimal(server.store.member(PaySession.MEMBER).balance));
    }

    /** A top-up for another member saves it as a common payee (history, on by default); picked from the history, it fills the account again. */
    @Test
    public void payeeIsPickedFromTheHistory() {
        PaySession.signIn(PaySession.MEMBER, s -> s.store.member(PaySession.MEMBER).terminalId = "001122334455");
        NewBrushCardPayActivity pay = Robolectric.buildActivity(NewBrushCardPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewBrushCardPayActivity.class)).setup().get();
        EditText account = pay.findViewById(R.id.tv_account);
        // MEMBER_2 is another member's account, so the top-up is for someone else.
        account.setText(PaySession.MEMBER_2);
        ((EditText) pay.findViewById(R.id.et_yuan)).setText("100");
        pay.findViewById(R.id.btn_confirmrecharge).performClick();
        PaySession.waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        // Only the start of RechargeSetup2Activity is checked and no payment is completed here,
        // yet the payee shows up in the history below.
        assertEquals(RechargeSetup2Activity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());

        // The account field is cleared so that any value it gets afterwards can only come from the
        // history pick.
        account.setText("");
        PaySession.pause();
        pay.findViewById(R.id.bt_select_account).performClick();
        // The history screen is started for a result. Its intent is kept so that the result can be
        // handed back against the same request.
        Intent open = shadowOf(pay).getNextStartedActivityForResult().intent;
        HistroyMemberActivity history = Robolectric.buildActivity(HistroyMemberActivity.class, open).setup().get();
        android.widget.ListView payees = history.findViewById(R.id.listview);
        // The history loads from the server. Tapping row 0 afterwards assumes MEMBER_2 is the
        // first entry.
        PaySession.waitUntil(() -> payees.getAdapter() != null && PaySession.texts(payees).contains(PaySession.MEMBER_2));
        payees.performItemClick(null, 0, 0);
        PaySession.waitUntil(history::isFinishing);
        // The picked payee reaches the top-up screen only through this hand-delivered result.
        shadowOf(pay).receiveResult(open, shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
        assertEquals(PaySession.MEMBER_2, account.getText().toString());
    }
}
