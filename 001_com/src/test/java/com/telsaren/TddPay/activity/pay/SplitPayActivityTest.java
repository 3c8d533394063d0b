package com.telsaren.TddPay.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.router.IntentBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PaySession;
import standin.StandInServer;

/** Split pay (SplitPayActivity) as the cashier's split-pay link opens it. */
@RunWith(RobolectricTestRunner.class)
public class SplitPayActivityTest {
    private StandInServer server;
    private String orderId;
    private SplitPayActivity activity;

    @Before
    public void openSplitPay() {
        server = PaySession.signIn(PaySession.MEMBER);
        orderId = PaySession.placeOrder(server, PaySession.MEMBER, "1002");
        // The cashier, which opens this screen, has already learnt that the member set a pay password.
        RecordPreferences.getInstance(ApplicationContext.getContext()).setFirstSetPayPsw(PaySession.MEMBER);
        Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.pay.SplitPayActivity", null);
        intent.putExtra("ordersOrdersID", orderId);
        activity = Robolectric.buildActivity(SplitPayActivity.class, intent).setup().get();
        TextView unpaid = activity.findViewById(R.id.tv_split_pay_no_payment_amount);
        PaySession.waitUntil(() -> "199.00".equals(unpaid.getText().toString()));
    }

    /**
     * Taps the balance row; an amount check that fails is reported as a toast on this tap, before
     * any password keyboard is used.
     */
    private void payByBalance() {
        RecyclerView methods = activity.findViewById(R.id.rv_split_pay_method);
        methods.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    /** A part paid from the balance with the pay password (its request names no amount) pays what is left of the order. */
    @Test
    public void partPaidFromBalance() {
        ((EditText) activity.findViewById(R.id.ve_split_pay_input_amount)).setText("100.00");
        payByBalance();
        PaySession.type(PaySession.dialogView(R.id.kv_password_keyboard), "123456");

        PaySession.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Only 100.00 was typed, yet the order leaves state 1001, since the balance request
        // carries no amount and pays the whole rest.
        assertEquals("com.telsaren.TddPay.activity.pay.SplitpPayFinishUI", shadowOf(activity).getNextStartedActivity().getData().getHost());
        assertNotEquals("1001", server.store.order(orderId).state);
    }

    /** An amount above what is still unpaid is refused with its message, before any payment. */
    @Test
    public void amountAboveTheUnpaidIsRefused() {
        ((EditText) activity.findViewById(R.id.ve_split_pay_input_amount)).setText("200.00");
        payByBalance();
        assertEquals(ApplicationContext.getString(R.string.pay_online_split_pay_beyond_no_payment_amount), ShadowToast.getTextOfLatestToast());
        // 200.00 is above the 199.00 unpaid, and the member's balance in fen stays at its start of
        // 500000.
        assertEquals("500000", server.store.member(PaySession.MEMBER).balance);
    }

    /** An empty amount is refused with its message. */
    @Test
    public void emptyAmountIsRefused() {
        ((EditText) activity.findViewById(R.id.ve_split_pay_input_amount)).setText("");
        payByBalance();
        assertEquals(ApplicationContext.getString(R.string.pay_online_split_pay_input_empty), ShadowToast.getTextOfLatestToast());
    }

    /** Next screen the given one started, after waiting for it. */
    private static Intent next(android.app.Activity from) {
        // peekNextStartedActivity leaves the intent queued while getNextStartedActivity removes
        // it, so each call consumes exactly one started screen.
        PaySession.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** A first part paid by quick pay leaves the rest unpaid and says so; the balance then pays the rest, and the payment is done. */
    @Test
    public void partByQuickPayLeavesTheRestToPay() {
        ((EditText) activity.findViewById(R.id.ve_split_pay_input_amount)).setText("100.00");
        RecyclerView methods = activity.findViewById(R.id.rv_split_pay_method);
        methods.findViewHolderForAdapterPosition(1).itemView.performClick(); // quick pay, no card bound yet
        QuickPayRecaptchaActivity recaptcha = PayMethodActivityTest.newCardUpToTheCode(activity);
        ((EditText) recaptcha.findViewById(R.id.et_quick_pay_recaptcha)).setText(server.store.lastCode("13900000009"));
        recaptcha.findViewById(R.id.bt_quick_pay_recaptcha_commit).performClick();

        // Robolectric does not launch started screens itself, so each one is built from the intent
        // its predecessor queued.
        SplitpPayFinishUI finish = Robolectric.buildActivity(SplitpPayFinishUI.class, next(recaptcha)).setup().get();
        SplitPayResultActivity result = Robolectric.buildActivity(SplitPayResultActivity.class, next(finish)).setup().get();
        // 199.00 less the 100.00 just paid by quick pay leaves 99.00.
        assertEquals("本次已支付100.00元，还需支付99.00元",
                ((TextView) result.findViewById(R.id.tv_split_pay_result_pay_amount)).getText().toString());
        assertEquals("1001", server.store.order(orderId).state);

        result.findViewById(R.id.btn_split_pay_result_coutinue).performClick();
        // Continue reopens split pay; the field is replaced so that payByBalance acts on the new
        // screen.
        activity = Robolectric.buildActivity(SplitPayActivity.class, next(result)).setup().get();
        TextView unpaid = activity.findViewById(R.id.tv_split_pay_no_payment_amount);
        PaySession.waitUntil(() -> "99.00".equals(unpaid.getText().toString()));
        assertEquals("每笔订单最多可分3次支付", ((TextView) activity.findViewById(R.id.tv_split_pay_tip)).getText().toString());
        payByBalance();
        PaySession.type(PaySession.dialogView(R.id.kv_password_keyboard), "123456");
        PaySession.waitUntil(() -> !"1001".equals(server.store.order(orderId).state));
        // Only the second part, 99.00 or 9900 fen, came from the balance: 500000 minus 9900 gives
        // 490100.
        assertEquals("490100", server.store.member(PaySession.MEMBER).balance);
        finish = Robolectric.buildActivity(SplitpPayFinishUI.class, next(activity)).setup().get();
        // This intent is checked by the activity the package manager resolves it to, rather than
        // by its data host as elsewhere.
        assertEquals("com.telsaren.TddPay.activity.trader.pay.DealSuccessActivity",
                finish.getPackageManager().resolveActivity(next(finish), 0).activityInfo.name);
    }
}
