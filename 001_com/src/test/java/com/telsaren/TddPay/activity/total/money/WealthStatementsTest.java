/*
 * Checks the statement screens that the wealth home opens, for a member seeded with a 300.00 yuan
 * current-product purchase dated three days back and a 200.00 yuan fixed-term purchase. setUp
 * signs in, seeds both orders through FinanceApi.bought, opens ManageMoneyActivity and waits until
 * yesterday's income shows. Each test then taps a view through open, builds the screen that tap
 * started from its intent, and waits with PaySession.waitUntil for text the server loads. Tests
 * change the seeded orders after setUp, moving their payTime or removing one from the store, and
 * rely on the server answering later requests from them.
 */
package com.telsaren.TddPay.activity.total.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.wheelview.WheelView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.FinanceApi;
import standin.PaySession;
import standin.StandInServer;
import standin.Store;

/** The statements and pages that ManageMoneyActivity opens for a member who holds both products. */
@RunWith(RobolectricTestRunner.class)
public class WealthStatementsTest {
    /**
     * The wealth home built in setUp; most tests open their first screen from it.
     */
    private ManageMoneyActivity home;
    private StandInServer server;
    /**
     * The orders FinanceApi.bought returned in setUp, kept so a test can redate one or remove it
     * from server.store.orders.
     */
    private Store.Order current, fixedTerm;

    /**
     * Now less days × 86400000 ms, formatted as yyyy-MM-dd HH:mm:ss; the long literal keeps the
     * product in long, so 91 days, 7862400000 ms, does not overflow an int.
     */
    private static String daysAgo(int days) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    @Before
    public void setUp() {
        server = PaySession.signIn(PaySession.MEMBER, s -> {
            // Bought three days ago: 300.00 yuan of the current product at 3.50% earns 2 fen a day since.
            current = FinanceApi.bought(s.store, s.store.member(PaySession.MEMBER), "1001", "30000");
            current.payTime = daysAgo(3);
            // Product 1002 is the fixed-term one; 20000 fen is the 200.00 yuan its statement rows
            // show.
            fixedTerm = FinanceApi.bought(s.store, s.store.member(PaySession.MEMBER), "1002", "20000");
        });
        // Rebind state 1003 is set before the home is built, as in the purchase and cash-out
        // tests.
        GlobalVariable.getInstance().SetRebindState(1003);
        home = Robolectric.buildActivity(ManageMoneyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManageMoneyActivity.class)).setup().get();
        TextView yesterday = home.findViewById(R.id.manage_yestoday_rec_money);
        PaySession.waitUntil(() -> yesterday.getText().length() > 0); // getManageMoneyInfo answered
    }

    /** Taps a view of the screen and opens the screen that tap starts. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        PaySession.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void currentProductListsItsPurchases() {
        CurrentDetailActivity current = open(home, R.id.rl_current, CurrentDetailActivity.class);
        // The whole window's texts, as PaySession.texts gathers them, must hold the row's amount
        // and its state separated by a newline.
        PaySession.waitUntil(() -> PaySession.texts(current.getWindow().getDecorView()).contains("300.00\n购买成功"));
    }

    /** The home shows yesterday's, the week's and the month's income in yuan (2 fen a day since the purchase). */
    @Test
    public void incomeIsShownInYuan() {
        TextView yesterday = home.findViewById(R.id.manage_yestoday_rec_money);
        PaySession.waitUntil(() -> yesterday.getText().length() > 0);
        // Bought three days back, the holding has two earning days at 2 fen each: yesterday shows
        // 0.02, and the week and month both 0.02 × 2 = 0.04.
        assertEquals("0.02", yesterday.getText().toString());
        assertEquals("0.04", ((TextView) home.findViewById(R.id.manage_week_tv)).getText().toString());
        assertEquals("0.04", ((TextView) home.findViewById(R.id.manage_month_tv)).getText().toString());
    }

    /** The current product's statement shows what the holding has earned as 总收益: 2 fen a day for the 29 days it has earned. */
    @Test
    public void currentStatementShowsTheIncomeEarned() {
        // Redated before the statement opens, so the server counts from 30 days back: 29 earning
        // days × 0.02 = 0.58.
        current.payTime = daysAgo(30);
        CurrentDetailActivity statement = open(home, R.id.rl_current, CurrentDetailActivity.class);
        TextView earned = statement.findViewById(R.id.tv_total_incomes);
        PaySession.waitUntil(() -> earned.getText().length() > 0);
        assertEquals("0.58", earned.getText().toString());
    }

    @Test
    public void fixedTermPurchaseOpensItsBill() {
        RegularStatementActivity fixed = open(home, R.id.rl_currents, RegularStatementActivity.class);
        PaySession.waitUntil(() -> PaySession.texts(fixed.getWindow().getDecorView()).contains("200.00\n购买成功"));
        ListView list = fixed.findViewById(R.id.income_list);
        // Clicks position 0 with no view; the one fixed-term purchase is the row there.
        list.performItemClick(null, 0, 0);
        PaySession.waitUntil(() -> shadowOf(fixed).peekNextStartedActivity() != null);
        BillDetailActivity bill = Robolectric.buildActivity(BillDetailActivity.class, shadowOf(fixed).getNextStartedActivity()).setup().get();
        String shown = PaySession.texts(bill.getWindow().getDecorView());
        assertTrue(shown, shown.contains("200.00元"));
        assertEquals(View.INVISIBLE, bill.findViewById(R.id.btn_bill_detail).getVisibility()); // bought: nothing left to do
    }

    /** Back on the fixed-term statement with no row opened (the app left and taken up again), its purchase shows once. */
    @Test
    public void fixedTermStatementIsNotRepeatedOnReturn() {
        home.findViewById(R.id.rl_currents).performClick();
        PaySession.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        // The controller is kept so this same screen can be paused, stopped, restarted and resumed
        // below.
        ActivityController<RegularStatementActivity> screen = Robolectric.buildActivity(RegularStatementActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        ListView rows = screen.get().findViewById(R.id.income_list);
        PaySession.waitUntil(() -> PaySession.texts(rows).contains("200.00\n购买成功"));
        screen.pause().stop().restart().start().resume();
        // Counting waits until no dialog shows and the server holds no request, so any reload the
        // return starts has answered first.
        PaySession.waitUntil(() -> PaySession.dialogTexts().isEmpty() && server.requestsInHand() == 0);
        // The adapter's count includes the header and footer views, so they are taken off; one
        // left means the purchase is listed once.
        assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
    }

    /** With no fixed-term holding the statement finds nothing: its failure dialog shows over it (the app's task lists it on top). */
    @Test
    public void fixedTermStatementWithoutHoldingShowsItsFailureDialog() {
        // Removing the seeded fixed-term order leaves the member no fixed-term holding when the
        // statement asks.
        server.store.orders.remove(fixedTerm);
        open(home, R.id.rl_currents, RegularStatementActivity.class);
        // getShownDialogs lists every dialog shown so far; the wait needs a NewResultDialog that
        // is still showing.
        PaySession.waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof NewResultDialog && d.isShowing()));
    }

    @Test
    public void fundChangesShowPurchases() {
        FundActivity fund = open(home, R.id.manage_total_tv_info_details, FundActivity.class);
        PaySession.waitUntil(() -> PaySession.texts(fund.getWindow().getDecorView()).contains("300.00\n收入"));
    }

    /** A purchase of 200000.01 yuan is listed to the fen. */
    @Test
    public void fundChangesShowLargePurchasesToTheFen() {
        Store.Member member = server.store.member(PaySession.MEMBER);
        // 30000000 fen, 300000.00 yuan, is more than the 20000001 fen bought next.
        member.balance = "30000000";
        FinanceApi.bought(server.store, member, "1001", "20000001");
        FundActivity fund = open(home, R.id.manage_total_tv_info_details, FundActivity.class);
        // 20000001 fen is 200000.01 yuan; the row must keep its last fen rather than show
        // 200000.00.
        PaySession.waitUntil(() -> PaySession.texts(fund.getWindow().getDecorView()).contains("200000.01\n收入"));
    }

    @Test
    public void yesterdaysIncomeIsListed() {
        IncomeActivity income = open(home, R.id.yestoday_rl, IncomeActivity.class);
        // The +0.02 row is the same 2 fen of yesterday's income the home shows.
        PaySession.waitUntil(() -> PaySession.texts(income.getWindow().getDecorView()).contains("+0.02"));
    }

    @Test
    public void howToBuyLeadsToThePurchase() {
        HaiNaBuyActivity howTo = open(home, R.id.activity_how_can_buy, HaiNaBuyActivity.class);
        // The join tap must start the purchase screen; open's wait and build are this test's only
        // check.
        open(howTo, R.id.join_haina_btn, ManageMoneyBuyStep1Activity.class);
    }

    /** A fixed-term purchase left unpaid at the pay step: its bill offers 去认购, which takes the same order on to be paid. */
    @Test
    public void unpaidPurchaseIsPaidFromItsBill() {
        ManageMoneyBuyStep1Activity buy = open(home, R.id.manage_buy, ManageMoneyBuyStep1Activity.class);
        TextView left = buy.findViewById(R.id.tv_samout_tips);
        PaySession.waitUntil(() -> left.getText().toString().startsWith("剩余可认购金额")); // getproInfoType answered
        // rb_mode2 switches to the fixed-term product, whose remaining amount is loaded before the
        // amount is typed.
        buy.findViewById(R.id.rb_mode2).performClick();
        PaySession.waitUntil(MallTesting::settled); // the fixed-term product's amount left has come
        ((EditText) buy.findViewById(R.id.tv_money_input)).setText("100");
        pickBalance(buy);
        buy.findViewById(R.id.tv_next).performClick();
        PaySession.waitUntil(() -> shadowOf(buy).peekNextStartedActivity() != null);
        shadowOf(buy).getNextStartedActivity(); // the pay step, left
        // Counted once the unpaid order exists, so the last assertion can tell whether paying it
        // placed another.
        int orders = server.store.orders.size();

        RegularStatementActivity fixed = open(home, R.id.rl_currents, RegularStatementActivity.class);
        PaySession.waitUntil(() -> PaySession.texts(fixed.getWindow().getDecorView()).contains("100.00\n待支付"));
        ((ListView) fixed.findViewById(R.id.income_list)).performItemClick(null, 0, 0);
        PaySession.waitUntil(() -> shadowOf(fixed).peekNextStartedActivity() != null);
        BillDetailActivity bill = Robolectric.buildActivity(BillDetailActivity.class, shadowOf(fixed).getNextStartedActivity()).setup().get();
        Button takeUp = bill.findViewById(R.id.btn_bill_detail);
        // An order left unpaid offers 去认购 on its bill; the ended-term bill below offers 回款详情
        // instead.
        assertEquals("去认购", takeUp.getText().toString());
        ManageMoneyBuyStep1Activity again = open(bill, R.id.btn_bill_detail, ManageMoneyBuyStep1Activity.class);
        // The purchase screen reopened from the bill comes filled with that order's 100 yuan.
        assertEquals("100", ((EditText) again.findViewById(R.id.tv_money_input)).getText().toString());
        // The balance is picked again, since the swiped card is the default way and would lead to
        // the card screen instead of the balance pay screen.
        pickBalance(again);
        ManageMoneyBuyMoneyActivity pay = open(again, R.id.tv_next, ManageMoneyBuyMoneyActivity.class);
        String before = server.store.member(PaySession.MEMBER).balance;
        ((EditText) pay.findViewById(R.id.et_pwd)).setText("123456");
        pay.findViewById(R.id.bt_get_verification_code).performClick();
        PaySession.waitUntil(() -> server.store.lastCode(PaySession.MEMBER) != null);
        ((EditText) pay.findViewById(R.id.et_verification_code)).setText(server.store.lastCode(PaySession.MEMBER));
        PaySession.pause();
        pay.findViewById(R.id.btn_confirmpay).performClick();
        // The wait ends only when the next started screen is PayResult.
        PaySession.waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null
                && PayResult.class.getName().equals(shadowOf(pay).peekNextStartedActivity().getComponent().getClassName()));
        // 100 yuan paid from the balance takes 10000 fen off it.
        assertEquals(new BigDecimal(before).subtract(new BigDecimal("10000")), new BigDecimal(server.store.member(PaySession.MEMBER).balance));
        assertEquals(orders, server.store.orders.size()); // the order left unpaid was paid, no other placed
    }

    /** The pay way wheel of the purchase screen set to the balance. */
    private static void pickBalance(ManageMoneyBuyStep1Activity buy) {
        buy.findViewById(R.id.tv_payment).performClick();
        PopupWindow wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) wheel.getContentView().findViewById(R.id.wheel_province)).setCurrentItem(2);
        wheel.getContentView().findViewById(R.id.city_confirm).performClick();
    }

    /** A fixed-term purchase whose term is over: its bill shows 已回款 and leads to the money paid back. */
    @Test
    public void endedTermShowsItsPayBack() {
        fixedTerm.payTime = daysAgo(91); // the 90-day term ended yesterday
        RegularStatementActivity fixed = open(home, R.id.rl_currents, RegularStatementActivity.class);
        PaySession.waitUntil(() -> PaySession.texts(fixed.getWindow().getDecorView()).contains("200.00\n已回款"));
        ((ListView) fixed.findViewById(R.id.income_list)).performItemClick(null, 0, 0);
        PaySession.waitUntil(() -> shadowOf(fixed).peekNextStartedActivity() != null);
        BillDetailActivity bill = Robolectric.buildActivity(BillDetailActivity.class, shadowOf(fixed).getNextStartedActivity()).setup().get();
        // An ended term's bill offers 回款详情, leading to the pay-back detail.
        assertEquals("回款详情", ((Button) bill.findViewById(R.id.btn_bill_detail)).getText().toString());
        BillOrderDetailActivity payBack = open(bill, R.id.btn_bill_detail, BillOrderDetailActivity.class);
        ListView rows = payBack.findViewById(R.id.listview);
        // getChildCount counts the rows laid out; exactly one means the single pay-back period has
        // been drawn.
        PaySession.waitUntil(() -> rows.getAdapter() != null && rows.getChildCount() == 1);
        // 200 × 4.50% × 90 / 365 ≈ 2.219, so 2.21 yuan of income and 202.21 paid back.
        String shown = PaySession.texts(payBack.getWindow().getDecorView());
        // 200.00 yuan for 90 days at 4.50%: 2.21 yuan income, paid back in one period.
        assertTrue(shown, shown.contains("共1期") && shown.contains("第1期") && shown.contains("202.21"));
        // The bill must have finished itself by the time the pay-back detail has loaded.
        assertTrue(bill.isFinishing());
    }
}
