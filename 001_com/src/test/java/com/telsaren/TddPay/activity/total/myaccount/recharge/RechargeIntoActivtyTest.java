package com.telsaren.TddPay.activity.total.myaccount.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.total.pay.balancerecharge.NewRechargeMoneyActivity;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.util.RemainBalancePayDialog;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.PaySession;
import standin.StandInServer;
import standin.Store;

/** Moving money from the balance into the treasure fund: amount, way and agreement, then the pay password. */
@RunWith(RobolectricTestRunner.class)
public class RechargeIntoActivtyTest {

    /**
     * Walks the whole path from the treasure page through the into form and its confirmation to
     * the pay-password dialog. The result screen and the store's two amounts prove the move.
     * Entering 100 moves 10000 in the store's units, the same scale at which a stored 20000 shows
     * as 200.00 in the next test.
     */
    @Test
    public void theBalanceMovesIntoTheFund() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        Store.Member member = server.store.member(PaySession.MEMBER);
        // Captured as strings before anything runs, because the same member object is read again
        // after paying, and the asserts expect its fields to have changed in place.
        String balance = member.balance, fund = member.treasure;
        // This phone already knows the member has a pay password (as the app records once one is set or used).
        RecordPreferences.getInstance(RuntimeEnvironment.getApplication()).setFirstSetPayPsw(PaySession.MEMBER);
        NewRechargeMoneyActivity treasure = Robolectric.buildActivity(NewRechargeMoneyActivity.class).setup().get();
        // Waits for MallTesting.settled so the page's startup work is over before the button is
        // tapped.
        PaySession.waitUntil(MallTesting::settled);
        PaySession.pause();
        treasure.findViewById(R.id.import_btn).performClick();
        RechargeIntoActivty into = MallTesting.follow(treasure, RechargeIntoActivty.class);
        // The form's amount field is polled for rather than assumed present as soon as the screen
        // is followed.
        PaySession.waitUntil(() -> into.findViewById(R.id.et_yuan) != null);

        ((EditText) into.findViewById(R.id.et_yuan)).setText("100");
        // Choosing the balance as the way and ticking the agreement are both required;
        // theFormIsCheckedBeforeAnOrder shows the toast each omission gives.
        into.findViewById(R.id.balance_pay_layout).performClick();
        into.findViewById(R.id.agree_protocol_ll).performClick();
        into.findViewById(R.id.confirm_recharge_btn).performClick();
        PaySession.waitUntil(() -> shadowOf(into).peekNextStartedActivity() != null);
        ConfirmRechargeIntoActivity confirm = MallTesting.follow(into, ConfirmRechargeIntoActivity.class);

        PaySession.pause();
        confirm.findViewById(R.id.confirm_pay_btn).performClick();
        // The password dialog is not up right after the tap, so the test waits for a showing
        // RemainBalancePayDialog before typing.
        PaySession.waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof RemainBalancePayDialog && d.isShowing()));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof RemainBalancePayDialog && dialog.isShowing()) {
                // The keyboard is the first child of keyboard_layout, and each showing password
                // dialog gets the six digits, which the test expects to be accepted as the pay
                // password.
                PaySession.type((KeyboardView) ((ViewGroup) dialog.findViewById(R.id.keyboard_layout)).getChildAt(0), "123456");
            }
        }
        PaySession.waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals(RechargeIntoResultActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        // Compares the store's strings as decimals: with a starting balance B and fund F, the
        // balance must now read B - 10000 and the fund F + 10000.
        assertEquals(new BigDecimal(balance).subtract(new BigDecimal("10000")), new BigDecimal(member.balance));
        assertEquals(new BigDecimal(fund).add(new BigDecimal("10000")), new BigDecimal(member.treasure));
    }

    /** The treasure page shows the fund's assets as 总资产; the into form it opens shows the balance that may move in. */
    @Test
    public void theFundsAssetsAndTheBalanceAreShown() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        // Sets the fund before the page loads, so the page must show this value.
        server.store.member(PaySession.MEMBER).treasure = "20000";
        NewRechargeMoneyActivity treasure = Robolectric.buildActivity(NewRechargeMoneyActivity.class).setup().get();
        TextView assets = treasure.findViewById(R.id.tv_total_property);
        PaySession.waitUntil(() -> assets.getText().length() > 0 && MallTesting.settled());
        // Displayed in hundredths: 20000 in the store shows as 200.00.
        assertEquals("200.00", assets.getText().toString());
        PaySession.pause();
        treasure.findViewById(R.id.import_btn).performClick();
        RechargeIntoActivty into = MallTesting.follow(treasure, RechargeIntoActivty.class);
        PaySession.waitUntil(() -> into.findViewById(R.id.member_money_tv) != null
                && ((TextView) into.findViewById(R.id.member_money_tv)).getText().length() > 0 && MallTesting.settled());
        assertEquals("余额5000.00元", ((TextView) into.findViewById(R.id.member_money_tv)).getText().toString());
    }

    /** Opened without a fund's packet, the form lists the agreements the income reply names, each opening its page. */
    @Test
    public void theFundsAgreementIsShown() {
        PaySession.signIn(PaySession.MEMBER);
        // Built straight from Robolectric, so no intent extras, and no fund's packet, reach the
        // form.
        RechargeIntoActivty into = Robolectric.buildActivity(RechargeIntoActivty.class).setup().get();
        PaySession.waitUntil(() -> into.findViewById(R.id.tv_agreetments) != null);
        TextView agreement = into.findViewById(R.id.tv_agreetments);
        assertEquals("三维度宝服务协议", agreement.getText().toString());
        agreement.performClick();
        // getNextStartedActivity consumes the intent the agreement's click started; its url extra
        // is the help page under URL.REDCHOOSEPALN.
        assertEquals(URL.REDCHOOSEPALN + "/help/fundF1.html", shadowOf(into).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void theFormIsCheckedBeforeAnOrder() {
        PaySession.signIn(PaySession.MEMBER);
        RechargeIntoActivty into = Robolectric.buildActivity(RechargeIntoActivty.class).setup().get();
        PaySession.waitUntil(MallTesting::settled);
        View confirm = into.findViewById(R.id.confirm_recharge_btn);
        // With nothing filled in, the amount is checked first.
        confirm.performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        ((EditText) into.findViewById(R.id.et_yuan)).setText("100");
        confirm.performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        into.findViewById(R.id.balance_pay_layout).performClick();
        confirm.performClick();
        assertEquals("请先同意协议", ShadowToast.getTextOfLatestToast());
        into.findViewById(R.id.agree_protocol_ll).performClick();
        ((EditText) into.findViewById(R.id.et_yuan)).setText("0");
        // Zero counts as no amount: with the way and the agreement now set, 0 still gives 请输入金额.
        confirm.performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        // None of the rejected taps may have started the confirmation screen.
        assertNull(shadowOf(into).peekNextStartedActivity());
    }
}
