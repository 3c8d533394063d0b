package com.telsaren.TddPay.activity.total.myaccount.transactionInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

/** A recharge still waiting for its card is refunded from its detail screen: the server withdraws it and the balance bills open again. */
@RunWith(RobolectricTestRunner.class)
public class AccountRechDetailActivityTest {

    @Test
    public void refundReopensTheBalanceBills() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        Store.Transaction recharge = new Store.Transaction();
        recharge.id = "T1";
        recharge.orderId = "O1";
        recharge.type = "1068";
        recharge.typeName = "无卡充值";
        recharge.amount = "10000";
        recharge.time = "2024-01-01 10:00:00";
        // Seeded in state 0, the waiting state this test refunds; the assertion later expects 1006
        // on this same object.
        recharge.state = "0";
        server.store.member(PaySession.MEMBER).transactions.add(recharge);

        NewMyBillActivity bills = Robolectric.buildActivity(NewMyBillActivity.class,
                new android.content.Intent().putExtra("type", "1005")).setup().get();
        ListView list = bills.findViewById(R.id.lv_total_mybill);
        // The list has header views, so rows are counted and built from the wrapped adapter, not
        // from the HeaderViewListAdapter itself.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        PaySession.waitUntil(() -> rows.getCount() > 0);
        list.performItemClick(rows.getView(0, null, list), 0, 0);
        AccountRechDetailActivity detail = MallTesting.follow(bills, AccountRechDetailActivity.class);
        View refund = detail.findViewById(R.id.btn_order_next);
        // The button's label appears only after the detail loads, so both its visibility and its
        // text are polled.
        PaySession.waitUntil(() -> refund.isShown() && "申请退款".equals(((TextView) refund).getText().toString()));
        assertEquals("申请退款", ((TextView) refund).getText().toString());

        refund.performClick();
        PaySession.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals("1006", recharge.state);
        NewMyBillActivity again = MallTesting.follow(detail, NewMyBillActivity.class);
        assertEquals(View.VISIBLE, again.btn_right.getVisibility());
    }
}
