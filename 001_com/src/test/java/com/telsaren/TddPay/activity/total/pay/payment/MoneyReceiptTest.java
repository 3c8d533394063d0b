package com.telsaren.TddPay.activity.total.pay.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.common.account.ReceiptOrderActivity;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PaySession;
import standin.StandInServer;

/** Collecting money with a swiped card on the reader stand-in (MoneyReceipt -> ConfirmPosOrder -> SignActivity -> receipt). */
@RunWith(RobolectricTestRunner.class)
public class MoneyReceiptTest {

    @After
    public void dropReader() {
        PaySession.disconnectReader();
    }

    @Test
    public void swipedCardIsCollected() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER, s -> {
            s.store.member(PaySession.MEMBER).terminalId = "001122334455";
            PaySession.bindCard(s, PaySession.MEMBER, "6222020200009876543");
        });
        String before = server.store.member(PaySession.MEMBER).balance;
        SignActivity sign = swipeAndSign("100.00");

        // The card paid the collection order: the merchant member's receipt opens and 100.00 yuan reach the balance.
        PaySession.waitUntil(() -> shadowOf(sign).peekNextStartedActivity() != null);
        Intent receiptOrder = shadowOf(sign).getNextStartedActivity();
        assertEquals("com.telsaren.TddPay.activity.common.account.ReceiptOrderActivity", receiptOrder.getData().getHost());
        assertEquals(new BigDecimal(before).add(new BigDecimal("10000")), new BigDecimal(server.store.member(PaySession.MEMBER).balance));

        // The receipt screen fetches the order's electronic receipt: the merchant and the 100 yuan collected.
        ReceiptOrderActivity bill = Robolectric.buildActivity(ReceiptOrderActivity.class, receiptOrder).setup().get();
        TextView content = bill.findViewById(R.id.tv_receipt_order_content);
        PaySession.waitUntil(() -> content.getText().length() > 0);
        assertTrue(content.getText().toString(), content.getText().toString().contains("-100.00-"));
        assertEquals("三维度", ((TextView) bill.findViewById(R.id.tv_receipt_order_merchant)).getText().toString());
    }

    /**
     * A collection of the amount from the signed-in member's MoneyReceiptActivity, its reader (terminal 001122334455)
     * connected, with the default card swiped, its PIN entered and the slip signed; returns the signing screen.
     */
    static SignActivity swipeAndSign(String amount) {
        SignActivity sign = swipe(confirmOrder(amount));
        PaySession.signSlip(sign);
        return sign;
    }

    /** The order confirmation of the amount, from the member's MoneyReceiptActivity with the reader connected, confirmed. */
    static ConfirmPosOrderActivity confirmOrder(String amount) {
        ConfirmPosOrderActivity confirm = orderToConfirm(amount, true);
        PaySession.pause(); // ConnectionUtil.RequestNetInterface drops a second start within a second of the last
        confirm.findViewById(R.id.btn_confirm_pos_order_next).performClick();
        return confirm;
    }

    /** The order confirmation of the amount, from the member's MoneyReceiptActivity, the reader connected there or not. */
    static ConfirmPosOrderActivity orderToConfirm(String amount, boolean readerOn) {
        MoneyReceiptActivity receipt = Robolectric.buildActivity(MoneyReceiptActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoneyReceiptActivity.class)).setup().get();
        // findMemberNoInfoByPos has answered: real name done, the receiving card shown as payee.
        PaySession.waitUntil(() -> receipt.findViewById(R.id.v_stub).getVisibility() == View.VISIBLE);
        if (readerOn) PaySession.connectReader(receipt);

        ((EditText) receipt.findViewById(R.id.et_money_receipt_amount)).setText(amount);
        PaySession.pause(); // ConnectionUtil.RequestNetInterface drops a second start within a second of the last
        receipt.findViewById(R.id.btn_money_receipt_next).performClick();
        PaySession.waitUntil(() -> shadowOf(receipt).peekNextStartedActivity() != null);

        return Robolectric.buildActivity(ConfirmPosOrderActivity.class, shadowOf(receipt).getNextStartedActivity()).setup().get();
    }

    /** The reader reads the card and asks for its PIN on the phone's PIN pad, which is entered; returns the signing screen. */
    static SignActivity swipe(ConfirmPosOrderActivity confirm) {
        PaySession.waitUntil(() -> PaySession.dialogWith(R.id.pwd_view) != null);
        for (char c : "123456".toCharArray()) PaySession.tap(PaySession.dialogWith(R.id.pwd_view).getWindow().getDecorView(), String.valueOf(c));

        // The card was read: the payer signs the slip, which then asks for payment and shows the result.
        PaySession.waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(SignActivity.class, shadowOf(confirm).getNextStartedActivity()).setup().get();
    }
}
