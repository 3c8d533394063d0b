/*
 * Drives the top-up form against the StandInServer with the member signed in. An order needs both
 * an amount and the card-reader way, device_pay_layout. The first test is refused for the missing
 * way. With the way chosen, the order's answer starts RechargeBalanceConfirmActivity, which shows
 * the amount and the member's account. The second test shows that an amount of 0 is refused like
 * an empty one and starts nothing.
 */
package com.telsaren.TddPay.activity.total.myaccount.accountbalance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PaySession;

/** Top-up of the balance by the card reader: the amount and the way are checked, then the order opens the confirmation. */
@RunWith(RobolectricTestRunner.class)
public class RechargeBalanceAccountActivityTest {

    @Test
    public void aTopUpOrderOpensItsConfirmation() {
        PaySession.signIn(PaySession.MEMBER);
        RechargeBalanceAccountActivity recharge = Robolectric.buildActivity(RechargeBalanceAccountActivity.class).setup().get();
        ((EditText) recharge.findViewById(R.id.et_yuan)).setText("100");
        // The amount is already set, so only the missing payment method is reported.
        recharge.findViewById(R.id.confirm_recharge_btn).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        recharge.findViewById(R.id.device_pay_layout).performClick();
        recharge.findViewById(R.id.confirm_recharge_btn).performClick();
        // The confirmation starts after the order request answers, so the test waits for the
        // started intent.
        PaySession.waitUntil(() -> org.robolectric.Shadows.shadowOf(recharge).peekNextStartedActivity() != null);
        RechargeBalanceConfirmActivity confirm = MallTesting.follow(recharge, RechargeBalanceConfirmActivity.class);
        assertEquals("￥100.00", ((TextView) confirm.findViewById(R.id.money_tv)).getText().toString());
        assertEquals(PaySession.MEMBER, ((TextView) confirm.findViewById(R.id.recharge_account_tv)).getText().toString());
    }

    /** An amount of nothing but zeros is refused like an empty one, before any order. */
    @Test
    public void aZeroAmountIsRefused() {
        PaySession.signIn(PaySession.MEMBER);
        // Clears toasts left by earlier tests so that the latest toast is this screen's.
        ShadowToast.reset();
        RechargeBalanceAccountActivity recharge = Robolectric.buildActivity(RechargeBalanceAccountActivity.class).setup().get();
        ((EditText) recharge.findViewById(R.id.et_yuan)).setText("0");
        // The way is chosen first so that the amount is the only check left to fail.
        recharge.findViewById(R.id.device_pay_layout).performClick();
        recharge.findViewById(R.id.confirm_recharge_btn).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        assertNull(org.robolectric.Shadows.shadowOf(recharge).peekNextStartedActivity());
    }
}
