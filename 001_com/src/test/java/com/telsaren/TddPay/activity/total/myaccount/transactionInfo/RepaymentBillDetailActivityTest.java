/*
 * Checks that a credit-card repayment bill opens its own detail screen from the MyBillActivity
 * ledger. The member is left with one type-1039 bill of -10000; the ledger is opened with type
 * 1000 and its first wrapped row is tapped. Captions and hidden rows are asserted right after
 * following, with no wait, so they must already be in place when the detail screen is created.
 */
package com.telsaren.TddPay.activity.total.myaccount.transactionInfo;

import static org.junit.Assert.assertEquals;

import android.view.View;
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

/** A credit-card repayment bill (1039) opens 还款详情 with its own captions, rows 5 and 9 hidden. */
@RunWith(RobolectricTestRunner.class)
public class RepaymentBillDetailActivityTest {

    @Test
    public void repaymentBillOpensItsDetail() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        Store.Transaction repayment = new Store.Transaction();
        repayment.id = "T1";
        repayment.orderId = "O1";
        repayment.type = "1039";
        repayment.typeName = "信用卡还款";
        repayment.amount = "-10000";
        repayment.time = "2024-01-01 10:00:00";
        repayment.state = "1";
        Store.Member member = server.store.member(PaySession.MEMBER);
        // Cleared so that row 0 is the repayment.
        member.transactions.clear();
        member.transactions.add(repayment);

        MyBillActivity bills = Robolectric.buildActivity(MyBillActivity.class,
                new android.content.Intent().putExtra("type", "1000")).setup().get();
        ListView list = bills.findViewById(R.id.lv_total_mybill);
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        PaySession.waitUntil(() -> rows.getCount() > 0);
        list.performItemClick(rows.getView(0, null, list), 0, 0);

        RepaymentBillDetailActivity detail = MallTesting.follow(bills, RepaymentBillDetailActivity.class);
        // tv_3 carries the caption 交易类型. Rows lin_5 and lin_9 must be GONE rather than INVISIBLE,
        // so they take no layout space.
        assertEquals("交易类型", ((TextView) detail.findViewById(R.id.tv_3)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.lin_5).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.lin_9).getVisibility());
    }
}
