package com.telsaren.TddPay.activity.total.myaccount.transactionInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.telsaren.TddPay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PaySession;
import standin.StandInServer;
import standin.Store;

/** Bills: the member's transactions are listed, and a recharge opens its detail screen. */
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
        recharge.state = "1001";
        server.store.member(PaySession.MEMBER).transactions.add(recharge);

        NewMyBillActivity bills = Robolectric.buildActivity(NewMyBillActivity.class).setup().get();
        ListView list = bills.findViewById(R.id.lv_total_mybill);
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        PaySession.waitUntil(() -> rows.getCount() > 0);
        assertEquals(1, rows.getCount());

        list.performItemClick(rows.getView(0, null, list), 0, 0);
        assertEquals(AccountRechDetailActivity.class.getName(),
                shadowOf(bills).getNextStartedActivity().getComponent().getClassName());
    }
}
