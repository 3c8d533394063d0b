/*
 * Reopens unpaid card payments and reader collections from their bill detail, and checks a
 * member-to-member payment's detail. The first two tests create a real unpaid order through the
 * app's own first step. Each takes the order id from the intent that step starts, without
 * launching it. It then builds PayMentDetailActivity for that id and follows the action button to
 * the screen that takes the card. The reader connection is shared state in PaySession, so it is
 * reset before use and after every test.
 */
package com.telsaren.TddPay.activity.total.myaccount.transactionInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.total.pay.payment.ConfirmPosOrderActivity;
import com.telsaren.TddPay.activity.total.pay.payment.Credit_card_paymentStep2_Activity;
import com.telsaren.TddPay.activity.total.pay.payment.MoneyReceiptActivity;
import com.telsaren.TddPay.activity.total.pay.payment.NewCredit_card_paymentStep1_Activity;
import com.telsaren.TddPay.bean.ShopOrderDetails;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

import standin.PaySession;
import standin.Store;

/** A card payment or reader collection left unpaid is taken up again from its bill detail, on the screen that takes the card. */
@RunWith(RobolectricTestRunner.class)
public class PayMentDetailActivityTest {

    /**
     * Runs after every test, so a reader left connected by one test cannot carry over into the
     * next.
     */
    @After
    public void leaveTheReaderDisconnected() {
        PaySession.disconnectReader();
    }

    @Test
    public void anUnpaidCardPaymentOpensItsPaymentAgain() {
        PaySession.signIn(PaySession.MEMBER, s -> s.store.member(PaySession.MEMBER).terminalId = "001122334455");
        NewCredit_card_paymentStep1_Activity step1 = Robolectric.buildActivity(NewCredit_card_paymentStep1_Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewCredit_card_paymentStep1_Activity.class)).setup().get();
        // Disconnecting first means the connect below starts from a known state, even if an
        // earlier test left the reader up.
        PaySession.disconnectReader();
        PaySession.connectReader(step1);
        // The test waits for v_stub to show before filling in the payee and amount.
        PaySession.waitUntil(() -> step1.findViewById(R.id.v_stub).getVisibility() == View.VISIBLE);
        ((EditText) step1.findViewById(R.id.edt_member_account)).setText(PaySession.MEMBER_2);
        ((EditText) step1.findViewById(R.id.et_payment_money)).setText("100.00");
        step1.findViewById(R.id.btn_next).performClick();
        PaySession.waitUntil(() -> shadowOf(step1).peekNextStartedActivity() != null);
        // The started step-two intent is consumed but never launched, which leaves the order
        // unpaid. Its id comes from the serialized ShopOrderDetails under pos_payment.
        String ordId = ((ShopOrderDetails) shadowOf(step1).getNextStartedActivity().getSerializableExtra("pos_payment")).getOrdIdArray();

        // The member left the second step without paying: the bill's detail of that payment offers to pay it.
        PayMentDetailActivity detail = Robolectric.buildActivity(PayMentDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayMentDetailActivity.class).putExtra("type", "1023").putExtra("ordersId", ordId))
                .setup().get();
        // The detail is built directly with type 1023 and the captured id as its type and ordersId
        // extras. Its button label appears after loading, and orderToPayMoney marks the order as
        // payable again.
        PaySession.waitUntil(() -> detail.getString(R.string.orderToPayMoney).equals(((TextView) detail.findViewById(R.id.btn_order_next)).getText().toString()));
        PaySession.pause();
        detail.findViewById(R.id.btn_order_next).performClick();
        PaySession.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);

        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(Credit_card_paymentStep2_Activity.class.getName(), next.getComponent().getClassName());
        Credit_card_paymentStep2_Activity step2 = Robolectric.buildActivity(Credit_card_paymentStep2_Activity.class, next).setup().get();
        // Step two shows the original 100.00 and payee, so the reopened payment carries the same
        // order.
        assertEquals("100.00", ((TextView) step2.findViewById(R.id.tv_money)).getText().toString());
        assertEquals(PaySession.MEMBER_2, ((TextView) step2.findViewById(R.id.tv_the_other_account)).getText().toString());
    }

    @Test
    public void anUnpaidReaderCollectionOpensItsConfirmationAgain() {
        PaySession.signIn(PaySession.MEMBER, s -> {
            s.store.member(PaySession.MEMBER).terminalId = "001122334455";
            // Binds a card number to the member in the same sign-in callback.
            PaySession.bindCard(s, PaySession.MEMBER, "6222020200009876543");
        });
        MoneyReceiptActivity receipt = Robolectric.buildActivity(MoneyReceiptActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoneyReceiptActivity.class)).setup().get();
        PaySession.waitUntil(() -> receipt.findViewById(R.id.v_stub).getVisibility() == View.VISIBLE);
        ((EditText) receipt.findViewById(R.id.et_money_receipt_amount)).setText("100.00");
        PaySession.pause();
        receipt.findViewById(R.id.btn_money_receipt_next).performClick();
        PaySession.waitUntil(() -> shadowOf(receipt).peekNextStartedActivity() != null);
        // The collection's id travels as pos_order_id, and the confirmation is again never
        // launched.
        String ordId = shadowOf(receipt).getNextStartedActivity().getStringExtra("pos_order_id");

        // No card was swiped: the bill's detail of that collection offers to take the card again (确认收款).
        PayMentDetailActivity detail = Robolectric.buildActivity(PayMentDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayMentDetailActivity.class).putExtra("type", "1022").putExtra("ordersId", ordId))
                .setup().get();
        PaySession.waitUntil(() -> detail.getString(R.string.orderToGathering).equals(((TextView) detail.findViewById(R.id.btn_order_next)).getText().toString()));
        PaySession.pause();
        detail.findViewById(R.id.btn_order_next).performClick();
        PaySession.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);

        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ConfirmPosOrderActivity.class.getName(), next.getComponent().getClassName());
        // The reopened confirmation gets the same order id, not a new order.
        assertEquals(ordId, next.getStringExtra("pos_order_id"));
        ConfirmPosOrderActivity confirm = Robolectric.buildActivity(ConfirmPosOrderActivity.class, next).setup().get();
        assertEquals("100.00", ((TextView) confirm.findViewById(R.id.tv_confirm_pos_order_amount)).getText().toString());
    }

    /** A balance payment to another member (1075) shows who paid, who was paid and the payer's remark. */
    @Test
    public void aBalancePaymentToAMemberShowsItsDetail() {
        PaySession.signIn(PaySession.MEMBER, s -> {
            Store.Member from = s.store.member(PaySession.MEMBER);
            // The payer's side: -1000 recorded as type 1075 under order P1075. The remark is set
            // at index 0, where the test expects this new bill to be.
            s.store.changeBalance(from, new BigDecimal("-1000"), "1075", "付款", "P1075");
            from.transactions.get(0).remark = "午饭";
            // The payee's side of the same order, so the detail can name both members.
            s.store.changeBalance(s.store.member(PaySession.MEMBER_2), new BigDecimal("1000"), "1075", "收款", "P1075");
        });
        PayMentDetailActivity detail = Robolectric.buildActivity(PayMentDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayMentDetailActivity.class).putExtra("type", "1075").putExtra("ordersId", "P1075"))
                .setup().get();
        TextView remark = detail.findViewById(R.id.tv_tip_8);
        // The remark is polled for because the detail fills it in after loading; payer and payee
        // then sit in tv_tip_3 and tv_tip_4.
        PaySession.waitUntil(() -> "午饭".equals(remark.getText().toString()));
        assertEquals(PaySession.MEMBER, ((TextView) detail.findViewById(R.id.tv_tip_3)).getText().toString());
        assertEquals(PaySession.MEMBER_2, ((TextView) detail.findViewById(R.id.tv_tip_4)).getText().toString());
    }
}
