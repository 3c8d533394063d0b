package com.telsaren.TddPay.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.total.myaccount.accountbalance.BalanceAcountActivity;
import com.telsaren.TddPay.control.RecordPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PaySession;
import standin.StandInServer;

/** Topping up the balance (BalanceRechargeActivity, from the balance screen): the amount is checked, then the cashier takes it. */
@RunWith(RobolectricTestRunner.class)
public class BalanceRechargeActivityTest {

    /**
     * Builds the balance screen, taps its recharge row and returns the recharge screen that
     * MallTesting.follow yields from it; the member must already be signed in.
     */
    private static BalanceRechargeActivity openFromTheBalance() {
        BalanceAcountActivity balance = Robolectric.buildActivity(BalanceAcountActivity.class).setup().get();
        balance.findViewById(R.id.recharge_account_layout).performClick();
        return MallTesting.follow(balance, BalanceRechargeActivity.class);
    }

    @Test
    public void amountGoesToTheCashier() {
        PaySession.signIn(PaySession.MEMBER);
        BalanceRechargeActivity recharge = openFromTheBalance();
        EditText amount = recharge.findViewById(R.id.et_balance_recharge_input_amount);

        // An empty amount, then one of ten fen or less, are refused with their messages.
        recharge.findViewById(R.id.btn_balance_recharge_commit).performClick();
        assertEquals(recharge.getString(R.string.amount_zero), ShadowToast.getTextOfLatestToast());
        amount.setText("0.10");
        PaySession.pause();
        recharge.findViewById(R.id.btn_balance_recharge_commit).performClick();
        // 0.10 is within the ten-fen bound, so it is refused with the too-small message rather
        // than the empty one.
        assertEquals(recharge.getString(R.string.pay_balance_deposit_amount_less), ShadowToast.getTextOfLatestToast());

        amount.setText("100");
        PaySession.pause();
        recharge.findViewById(R.id.btn_balance_recharge_commit).performClick();
        PayMethodActivity cashier = MallTesting.follow(recharge, PayMethodActivity.class);
        TextView total = cashier.findViewById(R.id.tv_pay_method_trade_amount);
        // The cashier fills in its amount after loading, so the check waits for text; the 100
        // typed is shown with two decimals as 100.00.
        PaySession.waitUntil(() -> total.getText().length() > 0);
        assertTrue(total.getText().toString(), total.getText().toString().contains("100.00"));
        // A top-up is not paid from the balance it credits: the cashier offers no balance, neither as the last-used way nor listed.
        RecyclerView methods = cashier.findViewById(R.id.rv_pay_method_list);
        PaySession.waitUntil(() -> methods.getAdapter().getItemCount() > 0 && methods.findViewHolderForAdapterPosition(0) != null);
        assertEquals(android.view.View.GONE, cashier.findViewById(R.id.rl_pay_method_default).getVisibility());
        assertFalse(PaySession.texts(methods), PaySession.texts(methods).contains("余额"));
    }

    /** The top-up paid by quick pay with a new card: the SMS code confirms it and the amount is credited to the balance. */
    @Test
    public void quickPayTopUpIsCreditedToTheBalance() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        BalanceRechargeActivity recharge = openFromTheBalance();
        ((EditText) recharge.findViewById(R.id.et_balance_recharge_input_amount)).setText("100");
        recharge.findViewById(R.id.btn_balance_recharge_commit).performClick();
        PayMethodActivity cashier = MallTesting.follow(recharge, PayMethodActivity.class);
        RecyclerView methods = cashier.findViewById(R.id.rv_pay_method_list);
        // The first row must be bound, and the preference must record that the member has a pay
        // password, before row 0, quick pay here, is tapped.
        PaySession.waitUntil(() -> methods.findViewHolderForAdapterPosition(0) != null
                && RecordPreferences.getInstance(cashier).getFirstSetPayPsw(PaySession.MEMBER));
        methods.findViewHolderForAdapterPosition(0).itemView.performClick();
        QuickPayRecaptchaActivity code = PayMethodActivityTest.newCardUpToTheCode(cashier);
        ((EditText) code.findViewById(R.id.et_quick_pay_recaptcha)).setText(server.store.lastCode("13900000009"));
        code.findViewById(R.id.bt_quick_pay_recaptcha_commit).performClick();

        // The store keeps balances in fen: 500000 is 5000.00 yuan, the start the cashier tests
        // assert, and the 100.00 top-up adds 10000, giving 510000.
        PaySession.waitUntil(() -> "510000".equals(server.store.member(PaySession.MEMBER).balance));
        PaySession.waitUntil(() -> code.getString(R.string.pay_online_balance_charge_success).equals(ShadowToast.getTextOfLatestToast()));
    }
}
