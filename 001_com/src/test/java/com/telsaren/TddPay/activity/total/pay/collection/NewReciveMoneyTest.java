package com.telsaren.TddPay.activity.total.pay.collection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.newland.me.ME3xDriver;
import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.total.pay.payment.SignActivity;
import com.telsaren.TddPay.nativeJNI.device.InputPinEncriptActivity;
import com.telsaren.TddPay.util.SetupNotpassDialog;
import com.telsaren.TddPay.util.SetupTipDialog;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.PaySession;
import standin.StandInServer;

/** The older card-reader collection (NewReciveMoneyStep1 -> ReciveMoneyStep2 -> SignActivity or ReciveMoneyStep3) on the reader stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewReciveMoneyTest {
    /** The test card the reader stand-in holds (service code 201: its PIN is not required). */
    private static final String ME3X_CARD = "6222020200001234562=30122010000000000";

    @Test
    public void swipedCardIsCollectedIntoTheBalance() {
        StandInServer server = signInWithReader();
        String before = server.store.member(PaySession.MEMBER).balance;
        ReciveMoneyStep2Activity step2 = swipeHundredYuanWithPin();

        // The card was read: the payer signs the slip (SignActivity), which then asks for payment and shows the result.
        PaySession.waitUntil(() -> shadowOf(step2).peekNextStartedActivity() != null);
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, shadowOf(step2).getNextStartedActivity()).setup().get();
        PaySession.signSlip(sign);

        // The card paid the collection order: the merchant member's receipt opens and 100.00 yuan reach the balance.
        PaySession.waitUntil(() -> shadowOf(sign).peekNextStartedActivity() != null);
        assertEquals("com.telsaren.TddPay.activity.common.account.ReceiptOrderActivity", shadowOf(sign).getNextStartedActivity().getData().getHost());
        assertEquals(new BigDecimal(before).add(new BigDecimal("10000")), new BigDecimal(server.store.member(PaySession.MEMBER).balance));
    }

    /** A card whose PIN its track requires (service code 220) is verified by that PIN: no slip to sign, step 3 shows the receipt. */
    @Test
    public void pinVerifiedCardOpensTheReceiptStep() {
        StandInServer server = signInWithReader();
        String before = server.store.member(PaySession.MEMBER).balance;
        ME3xDriver.presentCard("6222020200001234562=30122200000000000", null);
        try {
            ReciveMoneyStep2Activity step2 = swipeHundredYuanWithPin();
            PaySession.waitUntil(() -> shadowOf(step2).peekNextStartedActivity() != null);
            Intent next = shadowOf(step2).getNextStartedActivity();
            assertEquals(ReciveMoneyStep3Activity.class.getName(), next.getComponent().getClassName());
            ReciveMoneyStep3Activity step3 = Robolectric.buildActivity(ReciveMoneyStep3Activity.class, next).setup().get();
            assertEquals("100.00元", ((TextView) step3.findViewById(R.id.tv_money)).getText().toString());
            assertEquals("622202******4562", ((TextView) step3.findViewById(R.id.tv_the_other_account)).getText().toString());
            assertEquals(((TextView) step2.findViewById(R.id.tv_ordernum)).getText().toString(),
                    ((TextView) step3.findViewById(R.id.tv_payment_order_number)).getText().toString());
            assertEquals(new BigDecimal(before).add(new BigDecimal("10000")), new BigDecimal(server.store.member(PaySession.MEMBER).balance));
        } finally {
            ME3xDriver.presentCard(ME3X_CARD, null);
        }
    }

    /** The member signed in with a bound reader terminal and a card that collections are paid out to. */
    private static StandInServer signInWithReader() {
        ME3xDriver.presentCard(ME3X_CARD, null);
        StandInServer server = PaySession.signIn(PaySession.MEMBER, s -> {
            s.store.member(PaySession.MEMBER).terminalId = "001122334455";
            PaySession.bindCard(s, PaySession.MEMBER, "6222020200009876543"); // the card collections are paid out to
        });
        // The card-binding state as the account screens keep it from myAccountData (the sign-in does not set it).
        GlobalVariable.getInstance().SetRebindState(1003);
        return server;
    }

    /** Collects 100 yuan from the first step: the card in the reader is swiped on step 2 and its PIN typed on the phone. */
    private static ReciveMoneyStep2Activity swipeHundredYuanWithPin() {
        NewReciveMoneyStep1Activity step1 = Robolectric.buildActivity(NewReciveMoneyStep1Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewReciveMoneyStep1Activity.class)).setup().get();
        PaySession.connectReader(step1);
        PaySession.pause(); // ConnectionUtil.RequestNetInterface drops a second start within a second of the last

        ((EditText) step1.findViewById(R.id.et_yuan)).setText("100");
        step1.findViewById(R.id.btn_next).performClick();
        PaySession.waitUntil(() -> shadowOf(step1).peekNextStartedActivity() != null);

        ReciveMoneyStep2Activity step2 = Robolectric.buildActivity(ReciveMoneyStep2Activity.class,
                shadowOf(step1).getNextStartedActivity()).setup().get();
        PaySession.pause();
        step2.findViewById(R.id.btn_next).performClick();
        // The reader reads the card and asks for its PIN on the phone's PIN screen, opened from the screen it was connected on.
        PaySession.waitUntil(() -> shadowOf(step1).peekNextStartedActivity() != null);
        Intent pin = shadowOf(step1).getNextStartedActivity();
        assertEquals(InputPinEncriptActivity.class.getName(), pin.getComponent().getClassName());
        PaySession.enterPin(Robolectric.buildActivity(InputPinEncriptActivity.class, pin).setup().get(), "123456");
        return step2;
    }

    /** Without an amount the collection is refused with its message, before any order. */
    @Test
    public void emptyAmountIsRefused() {
        PaySession.signIn(PaySession.MEMBER, s -> PaySession.bindCard(s, PaySession.MEMBER, "6222020200009876543"));
        GlobalVariable.getInstance().SetRebindState(1003);
        NewReciveMoneyStep1Activity step1 = Robolectric.buildActivity(NewReciveMoneyStep1Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewReciveMoneyStep1Activity.class)).setup().get();
        PaySession.pause();
        step1.findViewById(R.id.btn_next).performClick();
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains(step1.getString(R.string.not_empty_amount_collection)));
        assertEquals(null, shadowOf(step1).peekNextStartedActivity());
    }

    /** A member without a bound card is led to set one up; one without real name is told to certify first. */
    @Test
    public void cardAndRealNameComeFirst() {
        PaySession.signIn(PaySession.MEMBER_2);
        GlobalVariable.getInstance().SetRebindState(1001);
        NewReciveMoneyStep1Activity step1 = Robolectric.buildActivity(NewReciveMoneyStep1Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewReciveMoneyStep1Activity.class)).setup().get();
        PaySession.pause();
        step1.findViewById(R.id.btn_next).performClick();
        PaySession.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SetupTipDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        GlobalVariable.getInstance().SetRebindState(1003);
        PaySession.pause();
        step1.findViewById(R.id.btn_next).performClick();
        PaySession.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SetupNotpassDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(step1).peekNextStartedActivity());
    }
}

