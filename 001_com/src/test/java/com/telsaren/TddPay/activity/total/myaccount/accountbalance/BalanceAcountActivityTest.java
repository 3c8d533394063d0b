/*
 * Checks the balance screen and the withdrawal flow against the StandInServer. The member signs in
 * with one bound card and the local first-set pay-password mark, and the setup waits for the
 * balance to show. Each test goes from BalanceAcountActivity to BalanceCheckOutActivity and picks
 * the card in SelectCheckOutWayActivity, whose result is delivered by hand. It then either stops
 * at a form check or enters an amount and types a pay password on the dialog's keyboard. The store
 * keeps the balance in cents, so an untouched 5000.00 reads as 500000 there.
 */
package com.telsaren.TddPay.activity.total.myaccount.accountbalance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.RemainBalancePayDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.PaySession;
import standin.StandInServer;

/** The balance screen and its withdrawal to a bound card (BalanceCheckOut, the card picker, the pay password, the result). */
@RunWith(RobolectricTestRunner.class)
public class BalanceAcountActivityTest {
    private StandInServer server;
    private BalanceAcountActivity balance;

    @Before
    public void openBalance() {
        server = PaySession.signIn(PaySession.MEMBER);
        // The single bound card ends in 4562, so it is the picker's first row and the text the
        // checkout shows once it is chosen.
        PaySession.bindCard(server, PaySession.MEMBER, "6222020200001234562");
        // The member set the pay password on this phone: the app keeps that mark per account.
        RecordPreferences.getInstance(RuntimeEnvironment.getApplication()).setFirstSetPayPsw(UserManager.getUser().getCurrentAccount());
        balance = Robolectric.buildActivity(BalanceAcountActivity.class).setup().get();
        TextView money = balance.findViewById(R.id.carry_money_tv);
        // The balance label fills only after the account request, and waiting here keeps every
        // test from starting on an empty label.
        PaySession.waitUntil(() -> money.getText().length() > 0);
    }

    /** The balance shows; a withdrawal to the card with the pay password takes it off the balance. */
    @Test
    public void withdrawsTheBalanceToACard() {
        assertEquals("5000.00", ((TextView) balance.findViewById(R.id.carry_money_tv)).getText().toString());
        balance.findViewById(R.id.get_account_layout).performClick();
        BalanceCheckOutActivity checkOut = openCheckOut();
        assertEquals("可提现金额：￥5000.00", ((TextView) checkOut.findViewById(R.id.tv_balance_withdraw_balance_available_amount)).getText().toString());

        pickCard(checkOut);
        assertTrue(((TextView) checkOut.findViewById(R.id.check_out_way_tv)).getText().toString().contains("尾号4562"));
        ((EditText) checkOut.findViewById(R.id.et_yuan)).setText("100");
        checkOut.findViewById(R.id.confirm_btn).performClick();
        // The pay dialog, whose text mentions the withdrawal amount, opens once the order request
        // has answered.
        PaySession.waitUntil(() -> MallTesting.dialogs().contains("提现金额"));
        // Six digits take a person more than the second in which the app drops a second request (Utility.isFastDoubleClick).
        PaySession.pause();
        // The isShowing check skips any RemainBalancePayDialog that was shown earlier and has
        // since closed, so the digits go only to the open one.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof RemainBalancePayDialog && dialog.isShowing()) {
                // The KeyboardView is the first child of the dialog's keyboard_layout, and the six
                // digits are typed on its keys.
                PaySession.type((KeyboardView) ((ViewGroup) dialog.findViewById(R.id.keyboard_layout)).getChildAt(0), "123456");
            }
        }

        // The result screen starts only after the server accepts the order and the password, so
        // the test waits for a started intent.
        PaySession.waitUntil(() -> shadowOf(checkOut).peekNextStartedActivity() != null);
        BalanceCheckOutResultActivity result = MallTesting.follow(checkOut, BalanceCheckOutResultActivity.class);
        assertEquals("￥100.00", ((TextView) result.findViewById(R.id.fetchmoneycount_tv)).getText().toString());
        // 100 yuan is 10000 cents, and 500000 minus 10000 leaves 490000.
        assertEquals("490000", server.store.member(PaySession.MEMBER).balance);
    }

    /** The form's checks: no card chosen, then no amount, then more than the balance holds. */
    @Test
    public void theFormIsCheckedBeforeAnOrder() {
        balance.findViewById(R.id.get_account_layout).performClick();
        BalanceCheckOutActivity checkOut = openCheckOut();
        // With no card chosen, the first check to fail is the withdrawal method, ahead of the
        // amount.
        checkOut.findViewById(R.id.confirm_btn).performClick();
        assertEquals("请选择提现方式", ShadowToast.getTextOfLatestToast());

        pickCard(checkOut);
        checkOut.findViewById(R.id.confirm_btn).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());

        ((EditText) checkOut.findViewById(R.id.et_yuan)).setText("6000");
        // 6000 is above the 5000.00 balance, so a dialog refuses the amount and the stored 500000
        // cents stay as they were.
        checkOut.findViewById(R.id.confirm_btn).performClick();
        assertTrue(MallTesting.dialogs().contains("输入的提现金额有误"));
        assertEquals("500000", server.store.member(PaySession.MEMBER).balance);
    }

    /** A wrong pay password refuses the withdrawal: the balance stays and no result opens. */
    @Test
    public void aWrongPayPasswordKeepsTheBalance() {
        balance.findViewById(R.id.get_account_layout).performClick();
        BalanceCheckOutActivity checkOut = openCheckOut();
        pickCard(checkOut);
        ((EditText) checkOut.findViewById(R.id.et_yuan)).setText("100");
        checkOut.findViewById(R.id.confirm_btn).performClick();
        PaySession.waitUntil(() -> MallTesting.dialogs().contains("提现金额"));
        PaySession.pause();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof RemainBalancePayDialog && dialog.isShowing()) {
                // 111111 differs from the 123456 that succeeds in the first test, so the server
                // refuses the password.
                PaySession.type((KeyboardView) ((ViewGroup) dialog.findViewById(R.id.keyboard_layout)).getChildAt(0), "111111");
            }
        }
        PaySession.waitUntil(() -> MallTesting.dialogs().contains("支付密码输入错误"));
        // No result screen has been started, and the balance still reads 500000 cents.
        assertNull(shadowOf(checkOut).peekNextStartedActivity());
        assertEquals("500000", server.store.member(PaySession.MEMBER).balance);
    }

    /**
     * Follows the started checkout and waits both for its limits text and for MallTesting.settled.
     * This way the form holds the server's limits before a test presses anything.
     */
    private BalanceCheckOutActivity openCheckOut() {
        BalanceCheckOutActivity checkOut = MallTesting.follow(balance, BalanceCheckOutActivity.class);
        TextView limits = checkOut.findViewById(R.id.max_money_tv);
        PaySession.waitUntil(() -> limits.getText().length() > 0 && MallTesting.settled());
        PaySession.pause();
        return checkOut;
    }

    private void pickCard(BalanceCheckOutActivity checkOut) {
        checkOut.findViewById(R.id.select_check_out_layout).performClick();
        // The started intent is kept so that it can go back with the picker's result as the
        // request that result answers.
        Intent started = shadowOf(checkOut).peekNextStartedActivity();
        SelectCheckOutWayActivity way = MallTesting.follow(checkOut, SelectCheckOutWayActivity.class);
        ListView cards = way.findViewById(R.id.select_check_out_list);
        PaySession.waitUntil(() -> cards.getAdapter().getCount() > 0);
        // Tapping the first row chooses the only bound card and finishes the picker.
        cards.performItemClick(cards.getAdapter().getView(0, null, cards), 0, 0);
        assertTrue(way.isFinishing());
        // Robolectric does not pass one activity's result to another by itself, so the picker's
        // code and intent are delivered to the checkout by hand. The checkout then shows the
        // card's last digits.
        shadowOf(checkOut).receiveResult(started, shadowOf(way).getResultCode(), shadowOf(way).getResultIntent());
    }
}
