package com.telsaren.TddPay.activity.total.myaccount.transactionInfo;

import static org.junit.Assert.assertEquals;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PaySession;
import standin.StandInServer;
import standin.Store;

/** Bills: "my trade" opens the balance ledger, which lists the member's transactions; each kind opens its own detail. */
@RunWith(RobolectricTestRunner.class)
public class NewMyBillActivityTest {

    @Test
    public void transactionsAreListedAndOpenTheirDetail() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        Store.Transaction recharge = new Store.Transaction();
        recharge.id = "T1";
        recharge.orderId = "O1";
        recharge.type = "1067";
        recharge.typeName = "账户充值";
        recharge.amount = "10000";
        recharge.time = "2024-01-01 10:00:00";
        recharge.state = "1";
        // The member's list is not cleared here, so the count of 1 below also expects the
        // signed-in member to start without bills.
        server.store.member(PaySession.MEMBER).transactions.add(recharge);

        NewOrderDetails trade = Robolectric.buildActivity(NewOrderDetails.class).setup().get();
        trade.findViewById(R.id.lin_banlance).performClick();
        NewMyBillActivity bills = MallTesting.follow(trade, NewMyBillActivity.class);
        ListView list = bills.findViewById(R.id.lv_total_mybill);
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        PaySession.waitUntil(() -> rows.getCount() > 0);
        assertEquals(1, rows.getCount());

        list.performItemClick(rows.getView(0, null, list), 0, 0);
        AccountRechDetailActivity detail = MallTesting.follow(bills, AccountRechDetailActivity.class);
        TextView amount = detail.findViewById(R.id.tv_tip_3);
        PaySession.waitUntil(() -> amount.getText().length() > 0);
        // 10000 in the store shows as 100.00 with a ￥ prefix; tv_tip_1 carries the order id.
        assertEquals("￥100.00", amount.getText().toString());
        assertEquals("O1", ((TextView) detail.findViewById(R.id.tv_tip_1)).getText().toString());
    }

    @Test
    public void eachKindOfTransactionOpensItsOwnDetail() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        // Each pair is a type and the Activity class its bill must open. The loop rebuilds the
        // store and the ledger for every pair, so one type's row never leaks into the next.
        Object[][] kinds = {
                // consume type, the detail screen the bill opens
                {"1022", PayMentDetailActivity.class},
                {"1069", ShopOrderDetailActivity.class},
                {"1070", OtherDetailActivity.class},
                {"1072", ExtractMoneyDetailActivity.class},
                {"1073", QingSuanDetailActivity.class},
        };
        for (Object[] kind : kinds) {
            Store.Member member = server.store.member(PaySession.MEMBER);
            member.transactions.clear();
            Store.Transaction t = new Store.Transaction();
            // Ids are derived from the type: 1022 gives T1022 and O1022, so each detail can be
            // matched to its own bill.
            t.id = "T" + kind[0];
            t.orderId = "O" + kind[0];
            t.type = (String) kind[0];
            t.typeName = "交易" + kind[0];
            t.amount = "10000";
            t.time = "2024-01-01 10:00:00";
            t.state = "1";
            member.transactions.add(t);

            // A fresh ledger for every pair, opened with type 1005 as the balance ledger.
            NewMyBillActivity bills = Robolectric.buildActivity(NewMyBillActivity.class,
                    new android.content.Intent().putExtra("type", "1005")).setup().get();
            ListView list = bills.findViewById(R.id.lv_total_mybill);
            ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
            PaySession.waitUntil(() -> rows.getCount() > 0);
            list.performItemClick(rows.getView(0, null, list), 0, 0);
            // The table holds Objects, so the class needs an unchecked cast before it goes to
            // follow.
            @SuppressWarnings("unchecked")
            android.app.Activity detail = MallTesting.follow(bills, (Class<android.app.Activity>) kind[1]);
            // Each detail lays the order id out in its own place, so the whole screen's text is
            // searched for it.
            PaySession.waitUntil(() -> MallTesting.screen(detail).contains("O" + kind[0]));
        }
    }

    /** The balance ledger's filter: 提现 lists the withdrawals alone, under its own title. */
    @Test
    public void theFilterListsTheWithdrawalsAlone() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        Store.Member member = server.store.member(PaySession.MEMBER);
        member.transactions.clear();
        // Records two bills: a 100.00 recharge (1067, +10000) and a 50.00 withdrawal (1003,
        // -5000).
        server.store.changeBalance(member, new java.math.BigDecimal("10000"), "1067", "账户充值", "O1");
        server.store.changeBalance(member, new java.math.BigDecimal("-5000"), "1003", "提现", "O2");

        NewMyBillActivity bills = Robolectric.buildActivity(NewMyBillActivity.class,
                new android.content.Intent().putExtra("type", "1005")).setup().get();
        ListView list = bills.findViewById(R.id.lv_total_mybill);
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        PaySession.waitUntil(() -> rows.getCount() == 1);
        PaySession.pause();
        // btn_right opens the filter popup, and bt_filter_second in it selects 提现.
        bills.btn_right.performClick();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.bt_filter_second).performClick();
        // The filtered reply replaces the rows, so the wait checks the trade name as well as the
        // count.
        PaySession.waitUntil(() -> rows.getCount() == 1
                && "提现".contentEquals(((TextView) rows.getView(0, null, list).findViewById(R.id.tv_trade_name)).getText()));
        // The title switches to the getmoney string, and the -5000 withdrawal shows unsigned as
        // ￥50.00.
        assertEquals(bills.getString(R.string.getmoney), bills.tv_title.getText().toString());
        assertEquals("￥50.00", ((TextView) rows.getView(0, null, list).findViewById(R.id.tv_trade_money)).getText().toString());
    }
}
