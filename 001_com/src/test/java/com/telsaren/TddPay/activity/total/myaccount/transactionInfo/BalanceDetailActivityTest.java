/*
 * Opens a red-packet bill's detail through the trade page and the balance ledger, then checks the
 * amounts its fragment shows. The @Before step signs in and leaves the member with exactly one
 * bill, a type-1231 red packet. The test taps through to BalanceDetailActivity and reads the
 * fragment's views once they exist.
 */
package com.telsaren.TddPay.activity.total.myaccount.transactionInfo;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.PaySession;
import standin.StandInServer;
import standin.Store;

/** A red-packet bill (1231) opens 红包详情, whose fragment reads the detail through its host screen. */
@RunWith(RobolectricTestRunner.class)
public class BalanceDetailActivityTest {

    @Before
    public void redPacketBill() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        Store.Transaction redPacket = new Store.Transaction();
        redPacket.id = "T1";
        redPacket.orderId = "O1";
        redPacket.type = "1231";
        redPacket.typeName = "购物红包";
        redPacket.amount = "8800";
        redPacket.time = "2024-01-01 10:00:00";
        redPacket.state = "1";
        redPacket.balance = "12000";
        Store.Member member = server.store.member(PaySession.MEMBER);
        // Clearing first makes the red packet the ledger's only row, so tapping position 0 opens
        // it.
        member.transactions.clear();
        member.transactions.add(redPacket);
    }

    @Test
    public void redPacketBillShowsItsDetail() {
        NewOrderDetails trade = Robolectric.buildActivity(NewOrderDetails.class).setup().get();
        // lin_banlance on the trade page opens the balance ledger.
        trade.findViewById(R.id.lin_banlance).performClick();
        NewMyBillActivity bills = MallTesting.follow(trade, NewMyBillActivity.class);
        ListView list = bills.findViewById(R.id.lv_total_mybill);
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        PaySession.waitUntil(() -> rows.getCount() > 0);
        list.performItemClick(rows.getView(0, null, list), 0, 0);

        BalanceDetailActivity detail = MallTesting.follow(bills, BalanceDetailActivity.class);
        // Runs main-looper work posted up to 600 ms ahead, so delayed work the detail screen
        // schedules runs before its views are looked up.
        ShadowLooper.idleMainLooper(600, MILLISECONDS);
        PaySession.waitUntil(() -> detail.findViewById(R.id.tv_red_packet_detail_amount) != null);
        // Amounts are in hundredths: 8800 shows as 88.00元, and the balance 12000 as 120.00,
        // without the 元 suffix.
        assertEquals("88.00元", ((TextView) detail.findViewById(R.id.tv_red_packet_detail_amount)).getText().toString());
        assertEquals("120.00", ((TextView) detail.findViewById(R.id.tv_red_packet_detail_balance)).getText().toString());
    }
}
