/*
 * Tests the treasure-fund record list against the session's server. Moves in and out are written
 * to the store at sign-in, and then the list screen is opened from NewOrderDetails or built
 * directly. The 转入 list shows first. The right title button opens a filter popup whose
 * bt_filter_second switches to the 转出 list. Each list wraps its rows in a HeaderViewListAdapter.
 * Tapping a row opens RechargeRecordDetailActivity, and pausing and resuming the list screen must
 * reload the tab that was showing.
 */
package com.telsaren.TddPay.activity.total.myaccount.recharge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.total.myaccount.transactionInfo.NewOrderDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.PaySession;
import standin.Store;
import standin.WalletApi;

/** The treasure records ("充值记录" of my trades): the 转入 and 转出 tabs list what was moved into and out of the fund; a row opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class NewRechargeRecordListActivityTest {

    @Test
    public void fundInsAreListedWithTheirDetail() {
        // movedIn takes cents: 100000 becomes +1000.00 on the row and ￥1000.00 in the detail.
        PaySession.signIn(PaySession.MEMBER, server -> WalletApi.movedIn(server.store, server.store.member(PaySession.MEMBER), "100000"));
        NewOrderDetails trade = Robolectric.buildActivity(NewOrderDetails.class).setup().get();
        trade.findViewById(R.id.lin_recharge).performClick();
        NewRechargeRecordListActivity records = MallTesting.follow(trade, NewRechargeRecordListActivity.class);
        ListView list = records.findViewById(R.id.recharge_record_into_list);
        // The list carries header views and HeaderViewListAdapter counts them too, so rows are
        // counted on the wrapped adapter.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Rows come after the server answers, so the count is awaited before asserting exactly
        // one.
        PaySession.waitUntil(() -> rows.getCount() > 0);
        assertEquals(1, rows.getCount());
        View row = rows.getView(0, null, list);
        assertEquals("+1000.00", ((TextView) row.findViewById(R.id.tv_trade_money)).getText().toString());
        assertEquals("充值宝转入余额支付", ((TextView) row.findViewById(R.id.tv_trade_name)).getText().toString());
        assertEquals("转入成功", ((TextView) row.findViewById(R.id.tv_trade_state)).getText().toString());

        // Taps the row as a user would, and the list screen must then start the detail.
        list.performItemClick(row, 0, 0);
        RechargeRecordDetailActivity detail = MallTesting.follow(records, RechargeRecordDetailActivity.class);
        TextView amount = detail.findViewById(R.id.recharge_into_tv);
        PaySession.waitUntil(() -> amount.getText().length() > 0);
        assertEquals("￥1000.00", amount.getText().toString());
        assertEquals("转入成功", ((TextView) detail.findViewById(R.id.result_tv)).getText().toString());
        assertEquals("余额支付", ((TextView) detail.findViewById(R.id.payment_ways_tv)).getText().toString());
        // A 转入 detail must show the recharge-name row.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_recharge_name_layout).getVisibility());
    }

    /** A fund-out to a card is listed on the 转出 tab, named by the card's bank, and its detail shows the card. */
    @Test
    public void fundOutsAreListedOnTheOutTab() {
        PaySession.signIn(PaySession.MEMBER, server -> {
            Store.Member m = server.store.member(PaySession.MEMBER);
            WalletApi.movedIn(server.store, m, "100000");
            // The card is bound before the move-out, so the out record can name its bank and last
            // digits.
            PaySession.bindCard(server, PaySession.MEMBER, "6222020200001234562");
            // Moves the whole 100000 cents back out to that card, which leaves a record on the 转出
            // side.
            WalletApi.movedOut(server.store, m, "100000", "6222020200001234562");
        });
        NewOrderDetails trade = Robolectric.buildActivity(NewOrderDetails.class).setup().get();
        trade.findViewById(R.id.lin_recharge).performClick();
        NewRechargeRecordListActivity records = MallTesting.follow(trade, NewRechargeRecordListActivity.class);
        // btn_right opens the filter popup, and the latest popup is the one just shown.
        records.btn_right.performClick();
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's second button switches the screen to the 转出 list.
        filter.getContentView().findViewById(R.id.bt_filter_second).performClick();

        ListView list = records.findViewById(R.id.recharge_record_out_list);
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        PaySession.waitUntil(() -> rows.getCount() > 0);
        assertEquals(1, rows.getCount());
        View row = rows.getView(0, null, list);
        // A card fund-out is titled 转出- followed by the card's bank name. Its amount has a ￥ sign
        // and no +, unlike the 转入 row.
        assertEquals("转出-中国工商银行", ((TextView) row.findViewById(R.id.tv_trade_name)).getText().toString());
        assertEquals("￥1000.00", ((TextView) row.findViewById(R.id.tv_trade_money)).getText().toString());

        list.performItemClick(row, 0, 0);
        RechargeRecordDetailActivity detail = MallTesting.follow(records, RechargeRecordDetailActivity.class);
        TextView way = detail.findViewById(R.id.payment_ways_tv);
        PaySession.waitUntil(() -> way.getText().length() > 0);
        // The way out reads the bank name, then 尾号 and the card's last four digits, 4562 taken
        // from 6222020200001234562.
        assertEquals("中国工商银行（尾号4562）", way.getText().toString());
    }

    /** A fund-out to the balance is named so on the 转出 tab; its detail shows the balance as the way out and the whole amount arrived. */
    @Test
    public void aFundOutToTheBalanceShowsTheBalanceAsItsWay() {
        PaySession.signIn(PaySession.MEMBER, server -> {
            Store.Member m = server.store.member(PaySession.MEMBER);
            WalletApi.movedIn(server.store, m, "50000");
            // A null card sends the fund-out to the balance, and the row then names it 账户余额.
            WalletApi.movedOut(server.store, m, "50000", null);
        });
        NewRechargeRecordListActivity records = Robolectric.buildActivity(NewRechargeRecordListActivity.class).setup().get();
        records.btn_right.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.bt_filter_second).performClick();

        ListView list = records.findViewById(R.id.recharge_record_out_list);
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        PaySession.waitUntil(() -> rows.getCount() > 0);
        View row = rows.getView(0, null, list);
        assertEquals("转出-账户余额", ((TextView) row.findViewById(R.id.tv_trade_name)).getText().toString());
        // 50000 cents show as ￥500.00.
        assertEquals("￥500.00", ((TextView) row.findViewById(R.id.tv_trade_money)).getText().toString());

        list.performItemClick(row, 0, 0);
        RechargeRecordDetailActivity detail = MallTesting.follow(records, RechargeRecordDetailActivity.class);
        TextView way = detail.findViewById(R.id.payment_ways_tv);
        PaySession.waitUntil(() -> way.getText().length() > 0);
        assertEquals("账户余额", way.getText().toString());
        // The amount that arrived must equal the full amount moved out, ￥500.00.
        assertEquals("￥500.00", ((TextView) detail.findViewById(R.id.actual_account_amount_tv)).getText().toString());
    }

    /** Coming back from a 转出 row's detail shows the 转出 list again, reloaded, not the 转入 one. */
    @Test
    public void comingBackFromAnOutDetailKeepsTheOutTab() {
        PaySession.signIn(PaySession.MEMBER, server -> {
            Store.Member m = server.store.member(PaySession.MEMBER);
            WalletApi.movedIn(server.store, m, "50000");
            WalletApi.movedOut(server.store, m, "50000", null);
        });
        // The controller is kept so the screen can later be paused and resumed, as returning from
        // the detail would do.
        ActivityController<NewRechargeRecordListActivity> screen = Robolectric.buildActivity(NewRechargeRecordListActivity.class).setup();
        NewRechargeRecordListActivity records = screen.get();
        ListView into = records.findViewById(R.id.recharge_record_into_list);
        // The 转入 list is allowed to finish loading before the switch, so the test starts from the
        // screen's settled first tab.
        PaySession.waitUntil(() -> ((HeaderViewListAdapter) into.getAdapter()).getWrappedAdapter().getCount() > 0);
        records.btn_right.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.bt_filter_second).performClick();
        ListView list = records.findViewById(R.id.recharge_record_out_list);
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        PaySession.waitUntil(() -> rows.getCount() > 0);
        list.performItemClick(rows.getView(0, null, list), 0, 0);
        // The detail is built and at once finished, which stands for the member going back.
        MallTesting.follow(records, RechargeRecordDetailActivity.class).finish();

        screen.pause().resume();   // the rows are emptied and the list loaded again
        // The same wrapped adapter is watched, so the wait passes only once the reload has
        // refilled it.
        PaySession.waitUntil(() -> rows.getCount() > 0);
        // After the resume the 转出 list must be the one shown and the 转入 list hidden.
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, into.getVisibility());
        assertEquals("转出-账户余额", ((TextView) rows.getView(0, null, list).findViewById(R.id.tv_trade_name)).getText().toString());
    }
}
