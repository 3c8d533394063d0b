package com.telsaren.TddPay.activity.total.pay.extractmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.PaySession;
import standin.StandInServer;

/** Withdrawal from the balance to the member's debit card (Withdrawal2BankCard, steps 1 to 3). */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalTest {
    private StandInServer server;
    private Withdrawal2BankCardActivity first;

    @Before
    public void openWithdrawal() {
        server = PaySession.signIn(PaySession.MEMBER);
        PaySession.bindCard(server, PaySession.MEMBER, "6222020200001234562");
        first = Robolectric.buildActivity(Withdrawal2BankCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Withdrawal2BankCardActivity.class)).setup().get();
        TextView card = first.findViewById(R.id.tv_bankcardendnum);
        // Tests type only once the bound card's tail shows, which means the card lookup has come
        // back.
        PaySession.waitUntil(() -> card.getText().toString().contains("4562"));
    }

    /** An amount, the pay password and the SMS code take the money off the balance. */
    @Test
    public void withdrawsToTheCard() {
        ((EditText) first.findViewById(R.id.et_yuan)).setText("100");
        first.findViewById(R.id.btn_next).performClick();

        // No wait is needed here because the first screen has already started step 2 by the time
        // the click returns.
        Withdrawal2BankCardStep2Activity second = Robolectric.buildActivity(Withdrawal2BankCardStep2Activity.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        ((EditText) second.findViewById(R.id.et_pwd)).setText("123456");
        second.findViewById(R.id.extractmoney_getchecknumber_btn).performClick();
        // The SMS code exists only after the server has handled the request, so it is polled
        // before being typed.
        PaySession.waitUntil(() -> server.store.lastCode(PaySession.MEMBER) != null);
        ((EditText) second.findViewById(R.id.extractmoney_checknumber_et)).setText(server.store.lastCode(PaySession.MEMBER));
        // Spaces the confirm request from the code request just sent.
        PaySession.pause();
        second.findViewById(R.id.btn_confirmpay).performClick();

        PaySession.waitUntil(() -> shadowOf(second).peekNextStartedActivity() != null);
        assertEquals(Withdrawal2BankCardStep3Activity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        // 500000 minus 100 yuan, which is 10000 fen, leaves 490000.
        assertEquals("490000", server.store.member(PaySession.MEMBER).balance);
    }

    /** More than the balance holds is refused with its message. */
    @Test
    public void moreThanTheBalanceIsRefused() {
        ((EditText) first.findViewById(R.id.et_yuan)).setText("6000");
        first.findViewById(R.id.btn_next).performClick();
        // 6000 yuan is 600000 fen, above the 500000 balance, so the first screen refuses at once
        // with a toast and starts nothing.
        assertEquals(first.getString(R.string.comparisonMoney), ShadowToast.getTextOfLatestToast());
    }

    /** The password's length, then the code's, are checked on the phone; a wrong pay password is refused and nothing is taken. */
    @Test
    public void wrongPayPasswordIsRefused() {
        ((EditText) first.findViewById(R.id.et_yuan)).setText("100");
        first.findViewById(R.id.btn_next).performClick();
        Withdrawal2BankCardStep2Activity second = Robolectric.buildActivity(Withdrawal2BankCardStep2Activity.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        // With the password field empty, the check stops at the password's length before any code
        // is asked for.
        second.findViewById(R.id.btn_confirmpay).performClick();
        assertEquals(second.getString(R.string.paymentpassword_error), ShadowToast.getTextOfLatestToast());
        ((EditText) second.findViewById(R.id.et_pwd)).setText("654321");
        second.findViewById(R.id.btn_confirmpay).performClick();
        // A six-digit password passes, so the empty code field is what is refused next.
        assertEquals(second.getString(R.string.login_getauthcode_unlaw), ShadowToast.getTextOfLatestToast());
        second.findViewById(R.id.extractmoney_getchecknumber_btn).performClick();
        PaySession.waitUntil(() -> server.store.lastCode(PaySession.MEMBER) != null);
        ((EditText) second.findViewById(R.id.extractmoney_checknumber_et)).setText(server.store.lastCode(PaySession.MEMBER));
        PaySession.pause();
        second.findViewById(R.id.btn_confirmpay).performClick();
        // The wrong password reaches the server, whose refusal shows in a dialog, not a toast.
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains("支付密码输入错误"));
        assertNull(shadowOf(second).getNextStartedActivity());
        // The balance is still the starting 500000, so the refused withdrawal took nothing.
        assertEquals("500000", server.store.member(PaySession.MEMBER).balance);
    }
}
