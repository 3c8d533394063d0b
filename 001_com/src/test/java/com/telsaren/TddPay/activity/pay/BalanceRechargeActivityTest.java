package com.telsaren.TddPay.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.total.myaccount.accountbalance.BalanceAcountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PaySession;

/** Topping up the balance (BalanceRechargeActivity, from the balance screen): the amount is checked, then the cashier takes it. */
@RunWith(RobolectricTestRunner.class)
public class BalanceRechargeActivityTest {

    @Test
    public void amountGoesToTheCashier() {
        PaySession.signIn(PaySession.MEMBER);
        BalanceAcountActivity balance = Robolectric.buildActivity(BalanceAcountActivity.class).setup().get();
        balance.findViewById(R.id.recharge_account_layout).performClick();
        BalanceRechargeActivity recharge = MallTesting.follow(balance, BalanceRechargeActivity.class);
        EditText amount = recharge.findViewById(R.id.et_balance_recharge_input_amount);

        // An empty amount, then one of ten fen or less, are refused with their messages.
        recharge.findViewById(R.id.btn_balance_recharge_commit).performClick();
        assertEquals(recharge.getString(R.string.amount_zero), ShadowToast.getTextOfLatestToast());
        amount.setText("0.10");
        PaySession.pause();
        recharge.findViewById(R.id.btn_balance_recharge_commit).performClick();
        assertEquals(recharge.getString(R.string.pay_balance_deposit_amount_less), ShadowToast.getTextOfLatestToast());

        amount.setText("100");
        PaySession.pause();
        recharge.findViewById(R.id.btn_balance_recharge_commit).performClick();
        PayMethodActivity cashier = MallTesting.follow(recharge, PayMethodActivity.class);
        TextView total = cashier.findViewById(R.id.tv_pay_method_trade_amount);
        PaySession.waitUntil(() -> total.getText().length() > 0);
        assertTrue(total.getText().toString(), total.getText().toString().contains("100.00"));
    }
}
