/*
 * Drives the credit-card repayment screens under Robolectric with PaySession. repayment() fills in
 * the card, holder and amount and waits for the next screen. The tests then pay by card and PIN,
 * open the details from the result screen or the records list, open the fee table, and check that
 * bad entries are refused. Waits poll with waitUntil because answers come from background
 * requests; peekNextStartedActivity checks without consuming the intent, while
 * getNextStartedActivity consumes it.
 */
package com.telsaren.TddPay.activity.appreciationservice.creditcardpayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.appreciationservice.supertransfer.SuperTranferResultActivity;
import com.telsaren.TddPay.nativeJNI.device.InputPinEncriptActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.PaySession;

/** Credit-card repayment paid by swiping a debit card on the reader stand-in (CreditCardPaymentMain -> Next -> result). */
@RunWith(RobolectricTestRunner.class)
public class CreditCardRepaymentTest {

    @After
    public void disconnect() {
        // Runs after every test, so a reader connected in one test isn't still attached in the
        // next.
        PaySession.disconnectReader();
    }

    @Test
    public void swipedCardRepaysTheCreditCard() {
        // The customizer sets the member's terminalId before the flow starts.
        PaySession.signIn(PaySession.MEMBER, s -> s.store.member(PaySession.MEMBER).terminalId = "001122334455");
        CreditCardPaymentMainActivity main = repayment();

        CreditCardPaymentNextActivity detail = Robolectric.buildActivity(CreditCardPaymentNextActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Attaches the card reader to the detail screen before its confirm button is pressed.
        PaySession.connectReader(detail);
        PaySession.pause(); // ConnectionUtil.RequestNetInterface drops a second start within a second of the last
        detail.findViewById(R.id.btn_creditcad_confirmpayment).performClick();
        PaySession.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // Takes the intent off the queue so the next peek waits for the result screen.
        Intent pin = shadowOf(detail).getNextStartedActivity();
        assertEquals(InputPinEncriptActivity.class.getName(), pin.getComponent().getClassName());
        // Typing the PIN on the PIN screen lets the payment go on; the detail screen then starts
        // the result screen.
        PaySession.enterPin(Robolectric.buildActivity(InputPinEncriptActivity.class, pin).setup().get(), "123456");

        PaySession.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent result = shadowOf(detail).getNextStartedActivity();
        assertEquals(SuperTranferResultActivity.class.getName(), result.getComponent().getClassName());

        // The result screen's record button opens this repayment's details.
        SuperTranferResultActivity done = Robolectric.buildActivity(SuperTranferResultActivity.class, result).setup().get();
        done.btn_right.performClick();
        showsTheRepayment(shadowOf(done).getNextStartedActivity());
    }

    /** A repayment's row in the records (from the repayment screen's record button) opens its details. */
    @Test
    public void recordOpensItsDetails() {
        PaySession.signIn(PaySession.MEMBER);
        CreditCardPaymentMainActivity main = repayment();
        // Consumed here so the next getNextStartedActivity returns the records list's intent.
        shadowOf(main).getNextStartedActivity(); // the order is made; back on the repayment screen

        main.btn_right.performClick();
        CreditCardPaymentDetailsListActivity records = Robolectric.buildActivity(CreditCardPaymentDetailsListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) records.findViewById(R.id.lv_creditcardpayment_details);
        PaySession.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1); // the record and the list's footer
        // Position 0 is the repayment's row; the footer follows it.
        rows.performItemClick(null, 0, 0);
        showsTheRepayment(shadowOf(records).getNextStartedActivity());
    }

    /** The repayment screen, 100.00 yuan to card 4367420000001234 entered and the order made (its next screen started). */
    private static CreditCardPaymentMainActivity repayment() {
        // Builds the main screen with a plain explicit intent; setup() runs it up to resumed.
        CreditCardPaymentMainActivity main = Robolectric.buildActivity(CreditCardPaymentMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreditCardPaymentMainActivity.class)).setup().get();
        PaySession.waitUntil(MallTesting::settled); // transferIndex (the minimum repayment) answered
        ((EditText) main.findViewById(R.id.edt_creditcard)).setText("4367420000001234");
        ((EditText) main.findViewById(R.id.edt_creditcard_name)).setText("张三");
        ((EditText) main.findViewById(R.id.edt_creditcard_money)).setText("100");
        // Next checks the entries before the order is made; entries that pass lead to a started
        // screen.
        main.findViewById(R.id.btn_creditcad_next).performClick();
        PaySession.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return main;
    }

    /** The repayment's details, opened with the intent, show the 100.00 repaid. */
    private static void showsTheRepayment(Intent intent) {
        CreditCardPaymentDetailsActivity details = Robolectric.buildActivity(CreditCardPaymentDetailsActivity.class, intent).setup().get();
        // Polled because the details arrive by request; the 100 entered shows as "100.00".
        PaySession.waitUntil(() -> "100.00".equals(((TextView) details.findViewById(R.id.tv_refundmoney)).getText().toString()));
    }

    /** 查看更多 on the repayment screen opens the fee table: each bank with its fee in yuan. */
    @Test
    public void feeTableShowsTheFeeInYuan() {
        PaySession.signIn(PaySession.MEMBER);
        CreditCardPaymentMainActivity main = Robolectric.buildActivity(CreditCardPaymentMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreditCardPaymentMainActivity.class)).setup().get();
        TextView prompt = main.findViewById(R.id.tv_warmprompt_two);
        Spanned text = (Spanned) prompt.getText();
        // The link is a ClickableSpan inside the text, so its onClick is called directly; a click
        // on the TextView itself wouldn't pick out a span.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(prompt);
        CreditCardFactorageActivity table = MallTesting.follow(main, CreditCardFactorageActivity.class);
        // The fees come back from a request, so the table is polled until it shows "2.00".
        PaySession.waitUntil(() -> PaySession.texts(table.getWindow().getDecorView()).contains("2.00"));
    }

    /** Each missing or wrong entry is refused with its message (card, holder, a short card number, amount, its form, the minimum). */
    @Test
    public void wrongEntriesAreRefused() {
        PaySession.signIn(PaySession.MEMBER);
        CreditCardPaymentMainActivity main = Robolectric.buildActivity(CreditCardPaymentMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreditCardPaymentMainActivity.class)).setup().get();
        // Reads the activity's private minReAmount, which stays null until the minimum has come
        // back.
        PaySession.waitUntil(() -> ReflectionHelpers.getField(main, "minReAmount") != null); // transferIndex (the minimum) answered
        String card = "4367420000001234";
        // Each row holds the card, the holder, the amount and the expected toast. The third row
        // has a 12-digit card and a holder, so it fails the card check, not the holder check.
        String[][] entries = {{"", "", "", "请正确输入银行卡号"}, {card, "", "", "请输入还款人姓名"}, {"436742000000", "张三", "", "请正确输入银行卡号"},
                {card, "张三", "", "请输入还款金额"}, {card, "张三", "12.", "输入还款金额有误"}};
        for (String[] entry : entries) {
            ((EditText) main.findViewById(R.id.edt_creditcard)).setText(entry[0]);
            ((EditText) main.findViewById(R.id.edt_creditcard_name)).setText(entry[1]);
            ((EditText) main.findViewById(R.id.edt_creditcard_money)).setText(entry[2]);
            main.findViewById(R.id.btn_creditcad_next).performClick();
            // Checked right after the click, since these refusals are shown without waiting.
            assertEquals(entry[3], ShadowToast.getTextOfLatestToast());
        }
        ((EditText) main.findViewById(R.id.edt_creditcard_money)).setText("0.5");
        main.findViewById(R.id.btn_creditcad_next).performClick();
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains("银行单笔还款金额需大于1.0元"));
        // A refused amount must not start the next screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
