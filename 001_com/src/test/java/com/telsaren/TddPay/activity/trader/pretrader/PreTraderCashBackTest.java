package com.telsaren.TddPay.activity.trader.pretrader;

import static com.telsaren.TddPay.activity.shop.MallTesting.follow;
import static com.telsaren.TddPay.activity.shop.MallTesting.screen;
import static com.telsaren.TddPay.activity.shop.MallTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.total.myaccount.recharge.PreTraderOutMoneyWayActivity;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.util.RemainBalancePayDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import standin.PaySession;
import standin.StandInServer;
import standin.Store;

/** The cash back of a pre-trade order whose plan has ended: from the pre-trade list to the balance. */
@RunWith(RobolectricTestRunner.class)
public class PreTraderCashBackTest {
    private StandInServer server;
    private Store.Order order;

    @Before
    public void setUp() {
        server = PaySession.signIn(PaySession.MEMBER);
        order = server.store.order(PaySession.placeOrder(server, PaySession.MEMBER, "1007"));
        order.state = "1002";
        // This phone knows the member's pay password is set (as the cashier records it).
        RecordPreferences.getInstance(RuntimeEnvironment.getApplication()).setFirstSetPayPsw(PaySession.MEMBER);
        // 91 days back makes the plan count as ended; runningPlanCannotBeDrawn moves the date to
        // 30 days.
        paidDaysAgo(91);
    }

    private void paidDaysAgo(int days) {
        // The long literal keeps the product in long arithmetic: 91 days is 7,862,400,000 ms, more
        // than an int can hold.
        order.payTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - days * 86_400_000L));
    }

    private PreTraderOderDetailActivity detail() {
        PreTraderOrderListActivity list = Robolectric.buildActivity(PreTraderOrderListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_new_pretrader_mylist_pretrader_list);
        // Row 0 is looked up only after the goods' name is on screen, once the list's data has
        // been bound.
        until(() -> MallTesting.settled() && screen(list).contains("智能手表 W1"));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        PreTraderOderDetailActivity detail = follow(list, PreTraderOderDetailActivity.class);
        until(() -> MallTesting.settled() && screen(detail).contains("智能手表 W1"));
        return detail;
    }

    /** An ended plan pays its deposit (the prestored amount less the goods' price) and its income into the balance, once. */
    @Test
    public void endedPlanIsDrawnIntoTheBalance() {
        PreTraderOderDetailActivity detail = detail();
        // 9211.95 is what the ended plan pays out. Added to the starting balance of 500000
        // (5000.00), it gives the 1421195 checked at the end.
        assertTrue(screen(detail).contains("9211.95"));
        detail.findViewById(R.id.btn_pretrader_order_detail_confirm).performClick();
        PreTraderGetMoneyFirstAcitivty first = follow(detail, PreTraderGetMoneyFirstAcitivty.class);
        until(MallTesting::settled);
        // Lets the next request through, since one sent within the same second as the previous one
        // is dropped.
        MallTesting.nextTap();
        first.findViewById(R.id.btn_pretrader_get_money_first_check_out).performClick();
        until(() -> shadowOf(first).peekNextStartedActivity() != null);
        GetMoneyToMyAccountActivity account = follow(first, GetMoneyToMyAccountActivity.class);
        MallTesting.nextTap();
        account.findViewById(R.id.btn_confirmpay).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof RemainBalancePayDialog && ShadowDialog.getLatestDialog().isShowing());
        // The pay-password keypad is the first child of the dialog's keyboard layout.
        PaySession.type((KeyboardView) ((ViewGroup) PaySession.dialogView(R.id.keyboard_layout)).getChildAt(0), "123456");
        until(() -> shadowOf(account).peekNextStartedActivity() != null);
        follow(account, GetMoneyToMyAccountResultAcitivty.class);
        // 500000 + 921195 = 1421195: the deposit and the income land in the balance.
        assertEquals("1421195", server.store.member(PaySession.MEMBER).balance);
    }

    /** While the plan runs nothing can be drawn: the detail's button stays off. */
    @Test
    public void runningPlanCannotBeDrawn() {
        // Paid 30 days ago, the plan is still running, and the amount shown differs from the ended
        // plan's 9211.95.
        paidDaysAgo(30);
        PreTraderOderDetailActivity detail = detail();
        assertTrue(screen(detail).contains("9137.98"));
        assertFalse(detail.findViewById(R.id.btn_pretrader_order_detail_confirm).isClickable());
    }

    /** Drawn to one of the member's bank cards instead: the card is picked on the way, the balance stays. */
    @Test
    public void endedPlanIsDrawnToABankCard() {
        // Binding a card on the server before the screens open gives the way list a card to offer.
        PaySession.bindCard(server, PaySession.MEMBER, "6222020200001234562");
        PreTraderOderDetailActivity detail = detail();
        detail.findViewById(R.id.btn_pretrader_order_detail_confirm).performClick();
        PreTraderGetMoneyFirstAcitivty first = follow(detail, PreTraderGetMoneyFirstAcitivty.class);
        until(MallTesting::settled);
        first.findViewById(R.id.tv_pretrader_get_money_first_select_check_out_way).performClick();
        // The intent is kept so that PreTraderOutMoneyWayActivity's result can be handed back for
        // this same request.
        Intent toWays = shadowOf(first).peekNextStartedActivity();
        PreTraderOutMoneyWayActivity ways = follow(first, PreTraderOutMoneyWayActivity.class);
        ListView cards = ways.findViewById(R.id.select_check_out_list);
        until(() -> cards.getAdapter() != null && cards.getAdapter().getCount() > 0);
        cards.performItemClick(null, 0, 0);
        until(ways::isFinishing);
        // Robolectric does not pass one activity's result to another, so the picked card's result
        // is delivered to the first screen by hand.
        shadowOf(first).receiveResult(toWays, shadowOf(ways).getResultCode(), shadowOf(ways).getResultIntent());
        assertTrue(screen(first).contains("尾号4562"));
        MallTesting.nextTap();
        first.findViewById(R.id.btn_pretrader_get_money_first_check_out).performClick();
        until(() -> shadowOf(first).peekNextStartedActivity() != null);
        PreTraderGetMoneyToBankActivity bank = follow(first, PreTraderGetMoneyToBankActivity.class);
        MallTesting.nextTap();
        bank.findViewById(R.id.btn_confirmpay).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof RemainBalancePayDialog && ShadowDialog.getLatestDialog().isShowing());
        PaySession.type((KeyboardView) ((ViewGroup) PaySession.dialogView(R.id.keyboard_layout)).getChildAt(0), "123456");
        until(() -> shadowOf(bank).peekNextStartedActivity() != null);
        // The balance stays at 500000 because the money goes to the card.
        assertEquals("500000", server.store.member(PaySession.MEMBER).balance);
        GetMoneyToBankResultActivity result = follow(bank, GetMoneyToBankResultActivity.class);
        assertTrue(screen(result).contains("*4562|"));
    }
}
