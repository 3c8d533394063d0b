package com.telsaren.TddPay.activity.total.pay.payment;

import static org.junit.Assert.assertEquals;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.total.myaccount.transactionInfo.NewMyBillActivity;
import com.telsaren.TddPay.activity.total.myaccount.transactionInfo.NewOrderDetails;
import com.telsaren.TddPay.activity.total.myaccount.transactionInfo.PayMentDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PaySession;
import standin.StandInServer;

/** The sales slip of a card collection: the bill's detail (PayMentDetailActivity) opens ReceiptActivity, which shows the slip. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptActivityTest {

    /**
     * Runs after each test, so a reader connected by swipeAndSign is not left connected when the
     * next test starts.
     */
    @After
    public void dropReader() {
        PaySession.disconnectReader();
    }

    @Test
    public void collectionShowsItsSlip() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER, s -> {
            s.store.member(PaySession.MEMBER).terminalId = "001122334455";
            PaySession.bindCard(s, PaySession.MEMBER, "6222020200009876543");
        });
        // The member collects 100.00 yuan with the reader; the collection is then in the member's bills.
        String before = server.store.member(PaySession.MEMBER).balance;
        MoneyReceiptTest.swipeAndSign("100.00");
        // Polls for any change of balance rather than a fixed sum: the test only needs to know the
        // server booked the collection, not by how much the balance moved.
        PaySession.waitUntil(() -> !before.equals(server.store.member(PaySession.MEMBER).balance));

        NewOrderDetails trade = Robolectric.buildActivity(NewOrderDetails.class).setup().get();
        trade.findViewById(R.id.lin_banlance).performClick();
        NewMyBillActivity bills = MallTesting.follow(trade, NewMyBillActivity.class);
        ListView list = bills.findViewById(R.id.lv_total_mybill);
        // The list wraps its adapter in a HeaderViewListAdapter, so positions there count header
        // views; the wrapped adapter counts bill rows alone, so position 0 is the first bill.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        PaySession.waitUntil(() -> rows.getCount() > 0);
        // A row view built by the adapter itself is passed, so a listener that reads the clicked
        // view gets a real one.
        list.performItemClick(rows.getView(0, null, list), 0, 0);
        PayMentDetailActivity detail = MallTesting.follow(bills, PayMentDetailActivity.class);

        // Paid and credited: the detail offers the slip.
        PaySession.waitUntil(() -> detail.findViewById(R.id.btn_order_next).isShown());
        // This button is only tapped after it shows, which happens once the detail has loaded a
        // paid, credited collection.
        detail.findViewById(R.id.btn_order_next).performClick();
        ReceiptActivity receipt = MallTesting.follow(detail, ReceiptActivity.class);
        TextView amount = receipt.findViewById(R.id.amount_no);
        // The amount arrives asynchronously; waiting for the "RMB" prefix keeps the exact
        // assertion from reading placeholder text.
        PaySession.waitUntil(() -> amount.getText().toString().startsWith("RMB"));
        assertEquals("RMB 100.00", amount.getText().toString());
        // The slip: the reader's card masked, the terminal that read it.
        assertEquals("622202*********4562", ((TextView) receipt.findViewById(R.id.card_no)).getText().toString());
        assertEquals("001122334455", ((TextView) receipt.findViewById(R.id.terminal_no)).getText().toString());
    }
}
