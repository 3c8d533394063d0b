/*
 * Drives the cash-out screens of a wealth holding under Robolectric for a signed-in member whose
 * store is seeded with a bound card and a holding of product 1001, then checks the store's balance
 * and transactions. openCashOut seeds the member, opens the wealth home, follows its take-money
 * tap into ManageCashActivity and waits until the held amount shows; confirm types an amount and
 * returns the latest toast; pay fills the details screen with the pay password and a freshly sent
 * SMS code. Every test calls openCashOut first, and it sets the server field that pay and the
 * assertions read.
 */
package com.telsaren.TddPay.activity.total.money;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.wheelview.WheelView;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.FinanceApi;
import standin.PaySession;
import standin.StandInServer;
import standin.Store;

/** Cashing out a wealth holding: ManageMoney -> ManageCash -> ManageCashDetails (pay password, SMS code) -> ManageCaseResult. */
@RunWith(RobolectricTestRunner.class)
public class ManageCashTest {
    /**
     * Set by openCashOut; the tests and pay read the member's SMS code, balance and transactions
     * from its store.
     */
    private StandInServer server;

    /** The member holds the given yuan of the current product (bought earlier); the cash-out screen has its terms. */
    private ManageCashActivity openCashOut(String heldYuan) {
        // heldYuan + "00" turns yuan into the fen the store keeps, so "300" seeds a 30000 fen
        // holding, 300.00 yuan.
        server = PaySession.signIn(PaySession.MEMBER, s -> {
            PaySession.bindCard(s, PaySession.MEMBER, "6222020200001234562");
            FinanceApi.bought(s.store, s.store.member(PaySession.MEMBER), "1001", heldYuan + "00");
        });
        GlobalVariable.getInstance().SetRebindState(1003); // as the account screens leave it from myAccountData
        ManageMoneyActivity home = Robolectric.buildActivity(ManageMoneyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManageMoneyActivity.class)).setup().get();
        TextView yesterday = home.findViewById(R.id.manage_yestoday_rec_money);
        PaySession.waitUntil(() -> yesterday.getText().length() > 0); // getManageMoneyInfo answered
        home.findViewById(R.id.manage_member_take_money).performClick();
        // peekNextStartedActivity waits without taking the intent; getNextStartedActivity below
        // takes it, and the cash-out screen is built from the intent the home started.
        PaySession.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        ManageCashActivity cash = Robolectric.buildActivity(ManageCashActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // findFinancialKouLv has answered: what may be cashed out shows.
        String held = JudgmentLegal.formatMoneyForState(heldYuan + "00");
        // The wait compares tv_money with JudgmentLegal.formatMoneyForState of the held fen, so it
        // ends only once the screen shows that exact formatted amount.
        PaySession.waitUntil(() -> held.equals(((TextView) cash.findViewById(R.id.tv_money)).getText().toString()));
        return cash;
    }

    /**
     * Each call replaces the amount on the same screen, so a test can run several checks in a row
     * and read each one's toast.
     */
    private static String confirm(ManageCashActivity cash, String yuan) {
        ((EditText) cash.findViewById(R.id.et_yuan)).setText(yuan);
        cash.findViewById(R.id.btn_confirmpay).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Enters the pay password, asks for the SMS code (a new one: the card cash-out's request sends one too) and confirms. */
    private void pay(ManageCashDetailsActivity details) {
        // Comparing with the code stored before the tap makes the wait end only on a different
        // code, not on one left by an earlier request.
        String earlier = server.store.lastCode(PaySession.MEMBER);
        ((EditText) details.findViewById(R.id.et_pwd)).setText("123456");
        details.findViewById(R.id.regist_getchecknumber_btn).performClick();
        PaySession.waitUntil(() -> !java.util.Objects.equals(earlier, server.store.lastCode(PaySession.MEMBER)));
        ((EditText) details.findViewById(R.id.regist_checknumber_et)).setText(server.store.lastCode(PaySession.MEMBER));
        PaySession.pause();
        details.findViewById(R.id.btn_confirmpay).performClick();
    }

    @Test
    public void cashesOutIntoTheBalance() {
        // 300 yuan held, so the 100 yuan cashed out below stays within the holding.
        ManageCashActivity cash = openCashOut("300");
        String before = server.store.member(PaySession.MEMBER).balance;
        confirm(cash, "100");
        PaySession.waitUntil(() -> shadowOf(cash).peekNextStartedActivity() != null);

        ManageCashDetailsActivity details = Robolectric.buildActivity(ManageCashDetailsActivity.class,
                shadowOf(cash).getNextStartedActivity()).setup().get();
        pay(details);
        PaySession.waitUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        assertEquals(ManageCaseResultActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        // Cashing out 100 yuan into the balance adds 10000 fen to the balance read before;
        // BigDecimal keeps the sum exact.
        assertEquals(new BigDecimal(before).add(new BigDecimal("10000")), new BigDecimal(server.store.member(PaySession.MEMBER).balance));
    }

    @Test
    public void cashesOutToTheCard() {
        ManageCashActivity cash = openCashOut("300");
        String before = server.store.member(PaySession.MEMBER).balance;
        // The card field opens a wheel as a popup window, which is the application's latest popup.
        cash.findViewById(R.id.tvBindCard).performClick();
        PopupWindow wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) wheel.getContentView().findViewById(R.id.wheel_province)).setCurrentItem(0); // the bound savings card
        wheel.getContentView().findViewById(R.id.city_confirm).performClick();
        // The chosen card is shown by bank, the last four digits of 6222020200001234562 and its
        // type.
        assertEquals("中国工商银行(尾号4562)储蓄卡", ((TextView) cash.findViewById(R.id.tvBindCard)).getText().toString());
        confirm(cash, "100");
        PaySession.waitUntil(() -> shadowOf(cash).peekNextStartedActivity() != null);

        ManageCashDetailsActivity details = Robolectric.buildActivity(ManageCashDetailsActivity.class,
                shadowOf(cash).getNextStartedActivity()).setup().get();
        pay(details);
        PaySession.waitUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        assertEquals(ManageCaseResultActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        // The money goes to the card: the holding drops, the balance stays.
        assertEquals(before, server.store.member(PaySession.MEMBER).balance);
        // The first of the member's transactions must be the redemption: type 1098 for 10000 fen,
        // the 100 yuan asked.
        Store.Transaction redeemed = server.store.member(PaySession.MEMBER).transactions.get(0);
        assertEquals("1098 10000", redeemed.type + " " + redeemed.amount);
    }

    /** The amount's checks, in their order: none entered, more than is held, more than a day allows. */
    @Test
    public void amountChecks() {
        // 60000 yuan held, so 60001 is more than is held, while 55000 passes that check and can
        // only fail on the daily ceiling.
        ManageCashActivity cash = openCashOut("60000");
        assertEquals("提现金额不能为空", confirm(cash, ""));
        assertEquals("提现金额不能大于可用余额", confirm(cash, "60001"));
        assertEquals("超过单日最大提现金额", confirm(cash, "55000"));
    }

    /** The confirm screen's checks: the pay password's length, then the SMS code's. */
    @Test
    public void passwordAndCodeChecks() {
        ManageCashActivity cash = openCashOut("300");
        confirm(cash, "100");
        PaySession.waitUntil(() -> shadowOf(cash).peekNextStartedActivity() != null);
        ManageCashDetailsActivity details = Robolectric.buildActivity(ManageCashDetailsActivity.class,
                shadowOf(cash).getNextStartedActivity()).setup().get();
        ((EditText) details.findViewById(R.id.et_pwd)).setText("12345");
        // 12345 has five digits, one short of the six the check asks for; the code field is still
        // empty, so this toast shows the password is checked before the code.
        details.findViewById(R.id.btn_confirmpay).performClick();
        assertEquals("密码长度为6-16位", ShadowToast.getTextOfLatestToast());
        ((EditText) details.findViewById(R.id.et_pwd)).setText("123456");
        ((EditText) details.findViewById(R.id.regist_checknumber_et)).setText("123");
        // The six-digit password now passes, and 123, typed without any code requested, is refused
        // as a code.
        details.findViewById(R.id.btn_confirmpay).performClick();
        assertEquals("请正确输入验证码", ShadowToast.getTextOfLatestToast());
    }
}
