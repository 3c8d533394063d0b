/*
 * Follows a shipped order from the older order list to its parcel list and then to the carrier's
 * track. setUp signs in and has PaySession create a shipped order of goods "1002" for the member.
 * The test clicks the list's "查看物流" and moves to OrderQueryListActivity. It checks the shop and
 * goods there, then opens the track from the first parcel row's left button. Before each click,
 * the test waits for the current screen to settle and show the expected text.
 */
package com.telsaren.TddPay.activity.trader.order;

import static com.telsaren.TddPay.activity.shop.MallTesting.follow;
import static com.telsaren.TddPay.activity.shop.MallTesting.screen;
import static com.telsaren.TddPay.activity.shop.MallTesting.until;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.shop.shipment.OrderServiceLogisticsDetailsActivity;
import com.telsaren.TddPay.activity.trader.neworder.NewAllOrderListAcitvity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PaySession;
import standin.StandInServer;

/** The older order list's "查看物流" on a shipped order: its parcels, then the track of the one picked. */
@RunWith(RobolectricTestRunner.class)
public class OrderQueryListActivityTest {
    @Before
    public void setUp() {
        StandInServer server = MallTesting.server();
        MallTesting.signIn();
        PaySession.shippedOrder(server, MallTesting.MEMBER, "1002");
    }

    /** The parcel lists the shop and its goods; its "查看物流" shows the carrier's track of the waybill. */
    @Test
    public void shippedOrderShowsItsParcelAndTrack() {
        NewAllOrderListAcitvity list = Robolectric.buildActivity(NewAllOrderListAcitvity.class).setup().get();
        until(() -> MallTesting.settled() && screen(list).contains("查看物流"));
        MallTesting.nextTap();
        MallTesting.click(list.getWindow().getDecorView(), "查看物流");
        // follow runs only once peekNextStartedActivity is non-null, so the parcel screen has been
        // started before the test moves to it.
        until(() -> MallTesting.settled() && shadowOf(list).peekNextStartedActivity() != null);
        OrderQueryListActivity parcels = follow(list, OrderQueryListActivity.class);
        ListView rows = parcels.findViewById(R.id.order_query_list);
        until(() -> MallTesting.settled() && screen(parcels).contains("三维度自营店") && screen(parcels).contains("蓝牙耳机 B2"));
        MallTesting.nextTap();
        // The first row is laid out by now, because the wait above required its shop and goods
        // text on screen.
        rows.getChildAt(0).findViewById(R.id.btn_orderdetail_left).performClick();
        OrderServiceLogisticsDetailsActivity track = follow(parcels, OrderServiceLogisticsDetailsActivity.class);
        // The track screen is checked only by the shipping entry that names the carrier and the
        // waybill.
        until(() -> MallTesting.settled() && screen(track).contains("卖家已发货，顺丰速运 SF"));
    }
}
