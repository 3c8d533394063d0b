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

/** Bills: "my trade" opens the balance ledger, which lists the member's transactions; a recharge opens its detail. */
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
        assertEquals("￥100.00", amount.getText().toString());
        assertEquals("O1", ((TextView) detail.findViewById(R.id.tv_tip_1)).getText().toString());
    }
}
