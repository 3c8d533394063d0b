package com.telsaren.TddPay.activity.trader;

import static com.telsaren.TddPay.activity.shop.MallTesting.screen;
import static com.telsaren.TddPay.activity.shop.MallTesting.until;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.telsaren.TddPay.activity.shop.MallTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.MallOrders;
import standin.PaySession;
import standin.StandInServer;
import standin.Store;

/** The older goods detail's reviews tab. */
@RunWith(RobolectricTestRunner.class)
public class AppraisalActivityTest {
    /** A buyer's good review is listed with its good-review label. */
    @Test
    public void aGoodReviewShowsItsLabel() {
        StandInServer server = MallTesting.server();
        MallTesting.signIn();
        PaySession.placeOrder(server, MallTesting.MEMBER, "1002");
        Store.Order order = MallOrders.of(server).get(0);
        order.state = "1004";   // received and reviewed
        order.lines.get(0).evaluation = "音质很好";
        AppraisalActivity reviews = Robolectric.buildActivity(AppraisalActivity.class,
                new Intent().putExtra("goodsId", "1002")).setup().get();
        until(() -> MallTesting.settled() && screen(reviews).contains("音质很好"));
        assertTrue(screen(reviews), screen(reviews).contains("好评"));
    }
}
