/*
 * Exercises OrderPayOneActivity's quick pay through Robolectric screens against a StandInServer: a
 * saved card, a new debit card, a new credit card, a wallet top-up and a member whose real name
 * was refused. Four of the five tests reach it through openQuickPay. That helper marks the pay
 * password as known on this phone, builds NewPayActivity with one OrderDetails packet, unticks
 * balance pay and picks the quick-pay way. After a card is chosen, enterPayPassword types on the
 * RemainBalancePayDialog pad. confirmBySmsCode then waits for the count-down, enters the store's
 * last code and checks which result screen starts. Outcomes are read back from the store's member
 * balance and order state.
 */
package com.telsaren.TddPay.activity.trader.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.total.pay.balancerecharge.NewBrushCardPayActivity;
import com.telsaren.TddPay.activity.total.pay.balancerecharge.RechargeResultActivity;
import com.telsaren.TddPay.activity.total.pay.balancerecharge.RechargeSetup2Activity;
import com.telsaren.TddPay.activity.trader.pay.quickpay.QuickPayCreditActivity;
import com.telsaren.TddPay.activity.trader.pay.quickpay.QuickPayDepositActivity;
import com.telsaren.TddPay.activity.trader.pay.quickpay.QuickPayGetAuthCodeActivity;
import com.telsaren.TddPay.bean.OrderDetails;
import com.telsaren.TddPay.bean.PayMentWay;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.util.RemainBalancePayDialog;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.PaySession;
import standin.StandInServer;

/** The older cashier's quick pay: NewPayActivity -> OrderPayOneActivity with a saved or a new card -> SMS code (QuickPayGetAuthCodeActivity). */
@RunWith(RobolectricTestRunner.class)
public class OrderPayOneActivityTest {

    @Test
    public void savedCardPaysTheOrderWithTheSmsCode() {
        // bindCard inside signIn gives the member the card ending 4562 that the card field is
        // waited on below.
        StandInServer server = PaySession.signIn(PaySession.MEMBER, s -> PaySession.bindCard(s, PaySession.MEMBER, "6222020200001234562"));
        String orderId = PaySession.placeOrder(server, PaySession.MEMBER, "1004");
        String before = server.store.member(PaySession.MEMBER).balance;
        OrderPayOneActivity quick = openQuickPay(orderId);

        // The saved card is offered; paying with it (after the pay password) asks the bank for an SMS code.
        EditText card = quick.findViewById(R.id.bank_info);
        // Waits until the card field holds the saved card's last four digits before pressing next.
        PaySession.waitUntil(() -> card.getText().toString().contains("4562"));
        PaySession.pause();
        // next_step raises the pay-password pad first; the SMS-code screen is waited for only
        // after the password has been typed.
        quick.findViewById(R.id.next_step).performClick();
        enterPayPassword();
        PaySession.waitUntil(() -> shadowOf(quick).peekNextStartedActivity() != null);
        confirmBySmsCode(server, MallTesting.follow(quick, QuickPayGetAuthCodeActivity.class));
        // The card paid: the balance is untouched and the order is paid.
        assertEquals(before, server.store.member(PaySession.MEMBER).balance);
        // Only requires the order to have left state 1001, whatever state it moved to.
        assertTrue(!"1001".equals(server.store.order(orderId).state));
    }

    /** A wallet top-up paid by quick pay with the saved card (the card top-up's quick pay): the recharge result opens, the balance grows. */
    @Test
    public void topUpIsPaidWithTheSavedCard() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER, s -> PaySession.bindCard(s, PaySession.MEMBER, "6222020200001234562"));
        // Marks the pay password as already set on this phone; openQuickPay does this for other
        // tests, but this one does not go through it.
        RecordPreferences.getInstance(RuntimeEnvironment.getApplication()).setFirstSetPayPsw(PaySession.MEMBER);
        String before = server.store.member(PaySession.MEMBER).balance;
        // Opened directly with a plain intent and no order packet, unlike the order tests.
        NewBrushCardPayActivity topUp = Robolectric.buildActivity(NewBrushCardPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewBrushCardPayActivity.class)).setup().get();
        ((EditText) topUp.findViewById(R.id.et_yuan)).setText("100");
        // Quick payment is ticked before confirming; that choice is what leads to
        // OrderPayOneActivity below.
        topUp.findViewById(R.id.quick_payment_check).performClick();
        topUp.findViewById(R.id.btn_confirmrecharge).performClick();
        PaySession.waitUntil(() -> shadowOf(topUp).peekNextStartedActivity() != null);
        RechargeSetup2Activity confirm = MallTesting.follow(topUp, RechargeSetup2Activity.class);
        confirm.findViewById(R.id.btn_confirmrecharge).performClick();
        // Followed with no wait, so the setup screen is expected to start OrderPayOneActivity
        // within its click.
        OrderPayOneActivity quick = MallTesting.follow(confirm, OrderPayOneActivity.class);

        EditText card = quick.findViewById(R.id.bank_info);
        PaySession.waitUntil(() -> card.getText().toString().contains("4562"));
        PaySession.pause();
        quick.findViewById(R.id.next_step).performClick();
        enterPayPassword();
        PaySession.waitUntil(() -> shadowOf(quick).peekNextStartedActivity() != null);
        // Passes RechargeResultActivity as the expected result instead of the DealSuccessActivity
        // used for orders.
        confirmBySmsCode(server, MallTesting.follow(quick, QuickPayGetAuthCodeActivity.class), RechargeResultActivity.class);
        // BigDecimal compares the stored strings numerically: the 100 typed must raise the stored
        // balance by exactly 10000.
        assertEquals(new BigDecimal(before).add(new BigDecimal("10000")), new BigDecimal(server.store.member(PaySession.MEMBER).balance));
    }

    /** Quick pay of the order with a card not bound yet (the bound one's number typed over): its holder's form. */
    private QuickPayDepositActivity newCardForm(String orderId) {
        OrderPayOneActivity quick = openQuickPay(orderId);
        EditText card = quick.findViewById(R.id.bank_info);
        PaySession.waitUntil(() -> card.getText().toString().contains("4562"));
        // Typing over the saved card's number makes it a card not bound yet; this number leads to
        // QuickPayDepositActivity.
        card.setText("6217001234567890123");
        PaySession.pause();
        // No pay password at this point: for a new card, next_step starts the holder's form, and
        // the password comes only after that form is sent.
        quick.findViewById(R.id.next_step).performClick();
        PaySession.waitUntil(() -> shadowOf(quick).peekNextStartedActivity() != null);
        return MallTesting.follow(quick, QuickPayDepositActivity.class);
    }

    /** A new debit card: its holder's form (each missing or wrong entry refused with its message), then the SMS code. */
    @Test
    public void newDebitCardPaysTheOrder() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER, s -> PaySession.bindCard(s, PaySession.MEMBER, "6222020200001234562"));
        String orderId = PaySession.placeOrder(server, PaySession.MEMBER, "1004");
        QuickPayDepositActivity form = newCardForm(orderId);

        // Rows are name, ID number, phone and the expected dialog text. Each row fills one more
        // field. The last row has a five-digit phone, so the fourth refusal is for a malformed
        // phone rather than a missing one.
        String[][] entries = {{"", "", "", "请输入姓名"}, {"张三", "", "", "请输入身份证号"},
                {"张三", "440301199001011234", "", form.getString(R.string.telephoneNumber)},
                {"张三", "440301199001011234", "12345", form.getString(R.string.phone_unlaw)}};
        for (String[] entry : entries) {
            ((EditText) form.findViewById(R.id.name_edit)).setText(entry[0]);
            ((EditText) form.findViewById(R.id.id_edit)).setText(entry[1]);
            ((EditText) form.findViewById(R.id.phone_edit)).setText(entry[2]);
            form.findViewById(R.id.pay_btn).performClick();
            // On this form refusals appear as dialogs rather than toasts; each one is dismissed
            // before the next row, so it does not stay over the form.
            PaySession.waitUntil(() -> PaySession.dialogTexts().contains(entry[3]));
            ShadowDialog.getLatestDialog().dismiss();
        }
        ((EditText) form.findViewById(R.id.phone_edit)).setText(PaySession.MEMBER);
        PaySession.pause();
        form.findViewById(R.id.pay_btn).performClick();
        // Here the pay password follows the form, whereas the saved card asked for it right after
        // next_step.
        enterPayPassword();
        PaySession.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        confirmBySmsCode(server, MallTesting.follow(form, QuickPayGetAuthCodeActivity.class));
        assertTrue(!"1001".equals(server.store.order(orderId).state));
    }

    /** A member whose real name was refused can't pay by quick pay: the "failed" sheet shows and leads to the certification state. */
    @Test
    public void refusedRealNameIsShownOnQuickPay() {
        // MEMBER_2 gets the main member's pay password so that enterPayPassword's fixed digits
        // match. It also gets certificationReview 1004 and the card ending 4562 that newCardForm
        // waits for.
        StandInServer server = PaySession.signIn(PaySession.MEMBER_2, s -> {
            s.store.member(PaySession.MEMBER_2).payPassword = s.store.member(PaySession.MEMBER).payPassword;
            s.store.member(PaySession.MEMBER_2).certificationReview = "1004";
            PaySession.bindCard(s, PaySession.MEMBER_2, "6222020200001234562");
        });
        // Needed again for MEMBER_2, because openQuickPay records only PaySession.MEMBER.
        RecordPreferences.getInstance(RuntimeEnvironment.getApplication()).setFirstSetPayPsw(PaySession.MEMBER_2);
        String orderId = PaySession.placeOrder(server, PaySession.MEMBER_2, "1004");
        QuickPayDepositActivity form = newCardForm(orderId);
        ((EditText) form.findViewById(R.id.name_edit)).setText("李四");
        ((EditText) form.findViewById(R.id.id_edit)).setText("11010519491231002X");
        ((EditText) form.findViewById(R.id.phone_edit)).setText(PaySession.MEMBER_2);
        PaySession.pause();
        form.findViewById(R.id.pay_btn).performClick();
        enterPayPassword();
        // Presses go_setup_btn on the shown sheet, which starts the next screen.
        PaySession.dialogView(R.id.go_setup_btn).performClick();
        // The started intent names the screen as the host of its data URI rather than as its
        // component, so the host is compared with the class's full name.
        assertEquals("com.telsaren.TddPay.activity.total.pay.payment.CertificationStateActivity",
                shadowOf(form).getNextStartedActivity().getData().getHost());
        // The order stays at 1001, the state the paying tests require it to leave.
        assertEquals("1001", server.store.order(orderId).state);
    }

    /** A new credit card: expiry, security code and phone (each missing or wrong one refused with its message), then the SMS code. */
    @Test
    public void newCreditCardPaysTheOrder() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER, s -> PaySession.bindCard(s, PaySession.MEMBER, "6222020200001234562"));
        String orderId = PaySession.placeOrder(server, PaySession.MEMBER, "1004");
        OrderPayOneActivity quick = openQuickPay(orderId);
        EditText card = quick.findViewById(R.id.bank_info);
        PaySession.waitUntil(() -> card.getText().toString().contains("4562"));
        // This number leads to QuickPayCreditActivity instead of the debit form.
        card.setText("4367421234567890");
        PaySession.pause();
        quick.findViewById(R.id.next_step).performClick();
        PaySession.waitUntil(() -> shadowOf(quick).peekNextStartedActivity() != null);
        QuickPayCreditActivity form = MallTesting.follow(quick, QuickPayCreditActivity.class);

        // Rows are expiry, security code, phone and the expected dialog text, each row adding one
        // field. As on the debit form, the last row's five-digit phone tests a malformed number.
        String[][] entries = {{"", "", "", form.getString(R.string.EffectiveTime)}, {"1230", "", "", form.getString(R.string.salenumber)},
                {"1230", "123", "", form.getString(R.string.telephoneNumber)}, {"1230", "123", "12345", form.getString(R.string.phone_unlaw)}};
        for (String[] entry : entries) {
            ((EditText) form.findViewById(R.id.effective_time)).setText(entry[0]);
            ((EditText) form.findViewById(R.id.security_code_hint_text)).setText(entry[1]);
            ((EditText) form.findViewById(R.id.phone_edit)).setText(entry[2]);
            form.findViewById(R.id.pay_btn).performClick();
            PaySession.waitUntil(() -> PaySession.dialogTexts().contains(entry[3]));
            ShadowDialog.getLatestDialog().dismiss();
        }
        ((EditText) form.findViewById(R.id.phone_edit)).setText(PaySession.MEMBER);
        PaySession.pause();
        form.findViewById(R.id.pay_btn).performClick();
        enterPayPassword();
        PaySession.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        confirmBySmsCode(server, MallTesting.follow(form, QuickPayGetAuthCodeActivity.class));
        assertTrue(!"1001".equals(server.store.order(orderId).state));
    }

    /** The older cashier (NewPayActivity) for the order, as its detail opens it, with quick pay chosen: opens OrderPayOneActivity. */
    private static OrderPayOneActivity openQuickPay(String orderId) {
        // This phone already knows the member has a pay password (as the app records once one is set or used).
        RecordPreferences.getInstance(RuntimeEnvironment.getApplication()).setFirstSetPayPsw(PaySession.MEMBER);
        // One OrderDetails packet: the id with a trailing @ and consumType 1069. Its count goes
        // under DATA_PACKET_SIZE and the packet itself under DATA_PACKET_NAME with index 0
        // appended.
        OrderDetails order = new OrderDetails();
        order.setOrdersID(orderId + "@");
        order.setConsumType(1069);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPayActivity.class);
        intent.putExtra(BaseActivity.DATA_PACKET_SIZE, 1);
        intent.putExtra(BaseActivity.DATA_PACKET_NAME + 0, order);
        NewPayActivity cashier = Robolectric.buildActivity(NewPayActivity.class, intent).setup().get();
        ListView ways = cashier.findViewById(R.id.lv_paymentway);
        // Waits for at least one payment way before searching for quick pay.
        PaySession.waitUntil(() -> ways.getAdapter() != null && ways.getAdapter().getCount() > 0);
        CheckBox balance = cashier.findViewById(R.id.cb_balancepay);
        // performClick toggles a CheckBox, so it is clicked only when ticked, leaving balance pay
        // off either way.
        if (balance.isChecked()) balance.performClick();
        // Quick pay is found by matching each PayMentWay's consume name, not by its position in
        // the list.
        for (int i = 0; i < ways.getAdapter().getCount(); i++) {
            if ("快捷支付".equals(((PayMentWay) ways.getAdapter().getItem(i)).getConsumName())) ways.performItemClick(null, i, i);
        }
        PaySession.pause();
        cashier.findViewById(R.id.btn_pay).performClick();
        PaySession.waitUntil(() -> shadowOf(cashier).peekNextStartedActivity() != null);
        return MallTesting.follow(cashier, OrderPayOneActivity.class);
    }

    /** Types the seed member's pay password on the pay-password pad (RemainBalancePayDialog). */
    private static void enterPayPassword() {
        // getShownDialogs keeps every dialog shown so far, so the match also requires the pad to
        // be showing now.
        PaySession.waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof RemainBalancePayDialog && d.isShowing()));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof RemainBalancePayDialog && dialog.isShowing()) {
                // The pad's KeyboardView is the first child of keyboard_layout; 123456 is typed on
                // each showing pad.
                PaySession.type((KeyboardView) ((ViewGroup) dialog.findViewById(R.id.keyboard_layout)).getChildAt(0), "123456");
            }
        }
    }

    /** Enters the SMS code the bank sent and confirms: the payment's result opens. */
    private static void confirmBySmsCode(StandInServer server, QuickPayGetAuthCodeActivity code) {
        // Order payments end on DealSuccessActivity.
        confirmBySmsCode(server, code, DealSuccessActivity.class);
    }

    /** The same, for a payment whose result is the given screen. */
    private static void confirmBySmsCode(StandInServer server, QuickPayGetAuthCodeActivity code, Class<?> result) {
        // The screen asks for a code as it opens; its count-down starts once the code was sent.
        String countDown = code.getString(R.string.tcom_sign_count_down_time_reset);
        // The code is read from the store only after this wait, so lastCode holds the one sent for
        // this payment.
        PaySession.waitUntil(() -> PaySession.texts(code.findViewById(R.id.orv_quick_pay_recaptcha)).contains(countDown));
        ((EditText) code.findViewById(R.id.auth_code_edit)).setText(server.store.lastCode(PaySession.MEMBER));
        PaySession.pause();
        code.findViewById(R.id.confirm_btn).performClick();
        PaySession.waitUntil(() -> shadowOf(code).peekNextStartedActivity() != null);
        // Takes the started intent and compares its class name, so a wrong result screen fails
        // here rather than later.
        assertEquals(result.getName(), shadowOf(code).getNextStartedActivity().getComponent().getClassName());
    }
}
