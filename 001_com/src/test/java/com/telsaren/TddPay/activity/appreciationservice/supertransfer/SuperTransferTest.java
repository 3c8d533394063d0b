/*
 * Drives the super transfer screens under Robolectric, from the entry form through card reader
 * payment and PIN to the result screen, plus the records list and the entry checks. Each test
 * signs in through PaySession, then waits on the screens' server answers by polling view state
 * with PaySession.waitUntil. Robolectric doesn't start the next activity itself, so each one is
 * built from the intent its predecessor recorded. The reader connection that PaySession holds is
 * shared state, dropped after every test.
 */
package com.telsaren.TddPay.activity.appreciationservice.supertransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.nativeJNI.device.InputPinEncriptActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.PaySession;

/** Super transfer to a bank card, paid by swiping a card on the reader stand-in (SuperTransferMain -> Detail -> result). */
@RunWith(RobolectricTestRunner.class)
public class SuperTransferTest {

    /**
     * Runs after every test, so a reader connected to one test's detail screen doesn't carry over
     * into the next.
     */
    @After
    public void disconnect() {
        PaySession.disconnectReader();
    }

    @Test
    public void swipedCardTransfersToTheBankCard() {
        // The sign-in callback gives the member a terminalId in the session's store; the refusal
        // test below signs in without one.
        PaySession.signIn(PaySession.MEMBER, s -> s.store.member(PaySession.MEMBER).terminalId = "001122334455");
        SuperTransferMainActivity main = Robolectric.buildActivity(SuperTransferMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SuperTransferMainActivity.class)).setup().get();
        // The limits text stays empty until the first server answer arrives, so its length tells
        // that the screen has loaded.
        TextView limits = main.findViewById(R.id.tips_detail_tv);
        PaySession.waitUntil(() -> limits.getText().length() > 0); // transferIndex (the limits) answered
        ((EditText) main.findViewById(R.id.input_receiver_card_edit)).setText("6222020200001234562");
        ((EditText) main.findViewById(R.id.input_receiver_name_edit)).setText("张三");
        ((EditText) main.findViewById(R.id.input_receiver_money_edit)).setText("100");
        // The detail screen is started only after the form passes its checks and its request
        // returns, hence the wait that follows.
        main.findViewById(R.id.next_btn).performClick();
        // peekNextStartedActivity leaves the intent in place, so the getNextStartedActivity call
        // below can still take it.
        PaySession.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);

        // Building the activity from the recorded intent hands the detail screen the extras the
        // main screen put in it.
        SuperTransferDetailActivity detail = Robolectric.buildActivity(SuperTransferDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The reader is attached to the detail screen before confirming, since that screen is the
        // one paying by card.
        PaySession.connectReader(detail);
        PaySession.pause(); // ConnectionUtil.RequestNetInterface drops a second start within a second of the last
        detail.findViewById(R.id.confirm_pay_btn).performClick();
        PaySession.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // Taking the intent consumes it, so the wait further down sees only the next start, the
        // result screen.
        Intent pin = shadowOf(detail).getNextStartedActivity();
        assertEquals(InputPinEncriptActivity.class.getName(), pin.getComponent().getClassName());
        // The PIN screen is built from the intent the detail screen started, and the PIN is typed
        // into it.
        PaySession.enterPin(Robolectric.buildActivity(InputPinEncriptActivity.class, pin).setup().get(), "123456");

        // After the PIN, the detail screen starts the result screen once the payment is answered.
        PaySession.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(SuperTranferResultActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** The records, empty when opened, show a transfer made since once a range is picked, and their no-data note gives way. */
    @Test
    public void theRecordsShowATransferMadeSinceTheyOpened() {
        PaySession.signIn(PaySession.MEMBER, s -> s.store.member(PaySession.MEMBER).terminalId = "001122334455");
        SuperTransferMainActivity main = Robolectric.buildActivity(SuperTransferMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SuperTransferMainActivity.class)).setup().get();
        TextView limits = main.findViewById(R.id.tips_detail_tv);
        PaySession.waitUntil(() -> limits.getText().length() > 0);
        // btn_right opens the records while the form stays open, so the same main screen is used
        // for the transfer below.
        main.btn_right.performClick();
        // follow builds the activity that main recorded as started.
        SuperTranferRecordActivity records = MallTesting.follow(main, SuperTranferRecordActivity.class);
        View noData = records.findViewById(R.id.no_data_layout);
        // The no-data note shows from the start: the list giving way to it tells that the records' empty answer came.
        PaySession.waitUntil(() -> noData.getVisibility() == View.VISIBLE && records.findViewById(R.id.tranfer_record_list).getVisibility() == View.GONE);

        ((EditText) main.findViewById(R.id.input_receiver_card_edit)).setText("6222020200001234562");
        ((EditText) main.findViewById(R.id.input_receiver_name_edit)).setText("张三");
        ((EditText) main.findViewById(R.id.input_receiver_money_edit)).setText("100");
        main.findViewById(R.id.next_btn).performClick();
        PaySession.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        SuperTransferDetailActivity detail = Robolectric.buildActivity(SuperTransferDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        PaySession.connectReader(detail);
        PaySession.pause();
        detail.findViewById(R.id.confirm_pay_btn).performClick();
        PaySession.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        PaySession.enterPin(Robolectric.buildActivity(InputPinEncriptActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get(), "123456");
        PaySession.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);

        // Picking a range makes the already open records screen query again, after the transfer
        // has been made.
        records.findViewById(R.id.nearly_week_btn).performClick();
        ListView rows = records.findViewById(R.id.tranfer_record_list);
        PaySession.waitUntil(() -> rows.getAdapter().getCount() > 1); // the transfer and the list's footer
        // Once rows come back, the no-data note that showed from the start is hidden again.
        assertEquals(View.GONE, noData.getVisibility());
    }

    /** Each missing or wrong entry is refused with its message (card, name, amount, its form, the bank's range), before any order. */
    @Test
    public void wrongEntriesAreRefused() {
        PaySession.signIn(PaySession.MEMBER);
        SuperTransferMainActivity main = Robolectric.buildActivity(SuperTransferMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SuperTransferMainActivity.class)).setup().get();
        TextView limits = main.findViewById(R.id.tips_detail_tv);
        PaySession.waitUntil(() -> limits.getText().length() > 0); // transferIndex (the limits) answered
        String card = "6222020200001234562";
        // Each row holds the card, name, amount and the toast expected. Each row fixes the
        // previous row's fault: the card, then the name, then the amount, then the amount's form
        // ("12."), then its range ("60000").
        String[][] entries = {{"", "", "", "请正确输入银行卡号"}, {card, "", "", "请输入转账金额收款人姓名"}, {card, "张三", "", "请输入转账金额"},
                {card, "张三", "12.", "输入金额有误"}, {card, "张三", "60000", "交易金额不在交易额度区间范围"}};
        for (String[] entry : entries) {
            ((EditText) main.findViewById(R.id.input_receiver_card_edit)).setText(entry[0]);
            ((EditText) main.findViewById(R.id.input_receiver_name_edit)).setText(entry[1]);
            ((EditText) main.findViewById(R.id.input_receiver_money_edit)).setText(entry[2]);
            main.findViewById(R.id.next_btn).performClick();
            // The toast is read right after the click, with no wait, so each refusal comes from a
            // check the screen makes before it sends anything.
            assertEquals(entry[3], ShadowToast.getTextOfLatestToast());
        }
        ((EditText) main.findViewById(R.id.input_receiver_money_edit)).setText("1");
        // An amount of 1 passes the form's own checks; the refusal then comes from the server's
        // answer, shown in a dialog.
        main.findViewById(R.id.next_btn).performClick();
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains("银行单笔转账金额需大于1.00元"));
        // No detail screen was started for any of the refused entries.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
