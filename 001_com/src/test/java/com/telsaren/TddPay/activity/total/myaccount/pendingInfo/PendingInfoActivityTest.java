/*
 * Plants one order for the member with its state set to "1002" and opens the pending page. The
 * to-ship count must show 1 and the to-receive count 0.
 */
package com.telsaren.TddPay.activity.total.myaccount.pendingInfo;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.telsaren.TddPay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PaySession;

/** The pending page counts the member's paid orders waiting to be shipped. */
@RunWith(RobolectricTestRunner.class)
public class PendingInfoActivityTest {

    @Test
    public void aPaidOrderCountsAsWaitingToShip() {
        PaySession.signIn(PaySession.MEMBER, s -> s.store.order(PaySession.placeOrder(s, PaySession.MEMBER, "1002")).state = "1002");
        PendingInfoActivity pending = Robolectric.buildActivity(PendingInfoActivity.class).setup().get();
        TextView toShip = pending.findViewById(R.id.tv_wait_deliver_goods_count);
        // The count stays empty until the page's request returns, and waiting on non-empty text
        // avoids reading it too early.
        PaySession.waitUntil(() -> toShip.getText().length() > 0);
        assertEquals("1", toShip.getText().toString());
        // The to-receive count must stay 0, so the order is counted only under to-ship.
        assertEquals("0", ((TextView) pending.findViewById(R.id.tv_wait_receipt_of_goods_count)).getText().toString());
    }
}
