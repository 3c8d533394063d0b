package com.telsaren.TddPay.activity.total.pay.payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.telsaren.TddPay.R;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.PaySession;
import standin.StandInServer;

/** Paying another member with a swiped card on the reader stand-in (NewCredit_card_paymentStep1 -> Credit_card_paymentStep2 -> result). */
@RunWith(RobolectricTestRunner.class)
public class CardPaymentTest {

    @Test
    public void swipedCardPaysTheOtherMember() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER, s -> s.store.member(PaySession.MEMBER).terminalId = "001122334455");
        String before = server.store.member(PaySession.MEMBER_2).balance;
        NewCredit_card_paymentStep1_Activity step1 = Robolectric.buildActivity(NewCredit_card_paymentStep1_Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewCredit_card_paymentStep1_Activity.class)).setup().get();
        PaySession.connectReader(step1);
        // findMemberNoInfoByPos has answered: real name done.
        PaySession.waitUntil(() -> step1.findViewById(R.id.v_stub).getVisibility() == View.VISIBLE);

        ((EditText) step1.findViewById(R.id.edt_member_account)).setText(PaySession.MEMBER_2);
        ((EditText) step1.findViewById(R.id.et_payment_money)).setText("100.00");
        step1.findViewById(R.id.btn_next).performClick();
        PaySession.waitUntil(() -> shadowOf(step1).peekNextStartedActivity() != null);

        Credit_card_paymentStep2_Activity step2 = Robolectric.buildActivity(Credit_card_paymentStep2_Activity.class,
                shadowOf(step1).getNextStartedActivity()).setup().get();
        PaySession.pause(); // ConnectionUtil.RequestNetInterface drops a second start within a second of the last
        step2.findViewById(R.id.btn_determining_payment).performClick();
        // The reader reads the card and asks for its PIN on the phone's PIN pad (InputPinEncriptDialog).
        PaySession.waitUntil(() -> PaySession.dialogWith(R.id.pwd_view) != null);
        for (char c : "123456".toCharArray()) PaySession.tap(PaySession.dialogWith(R.id.pwd_view).getWindow().getDecorView(), String.valueOf(c));

        // The card paid the order at the bank stand-in: the result screen opens and the other member is credited 100.00 yuan.
        PaySession.waitUntil(() -> shadowOf(step2).peekNextStartedActivity() != null);
        assertEquals(Paymentresults_Activity.class.getName(), shadowOf(step2).getNextStartedActivity().getComponent().getClassName());
        assertEquals(new BigDecimal(before).add(new BigDecimal("10000")), new BigDecimal(server.store.member(PaySession.MEMBER_2).balance));
    }

    /** An account that is neither a phone nor a member number, then an empty amount, are refused with their messages. */
    @Test
    public void wrongEntriesAreRefused() {
        PaySession.signIn(PaySession.MEMBER);
        NewCredit_card_paymentStep1_Activity step1 = Robolectric.buildActivity(NewCredit_card_paymentStep1_Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewCredit_card_paymentStep1_Activity.class)).setup().get();
        PaySession.waitUntil(() -> step1.findViewById(R.id.v_stub).getVisibility() == View.VISIBLE);
        ((EditText) step1.findViewById(R.id.edt_member_account)).setText("12");
        step1.findViewById(R.id.btn_next).performClick();
        assertEquals(step1.getString(R.string.not_account), ShadowToast.getTextOfLatestToast());
        ((EditText) step1.findViewById(R.id.edt_member_account)).setText(PaySession.MEMBER_2);
        step1.findViewById(R.id.btn_next).performClick();
        assertEquals(step1.getString(R.string.money_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(step1).peekNextStartedActivity());
    }
}
