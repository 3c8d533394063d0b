/*
 * Drives the older review form from end to end. setUp places one order for the signed-in member,
 * sets its server-side state to "1004" and resets both lists of the GoodsEvalBiz singleton.
 * reviewForm then walks from the order list, through the order details' middle button, to
 * NewGoodsEvaluation. One test fills the text and three ratings and submits, then waits for the
 * server's first order line to hold the text. The other submits with nothing filled, then checks
 * the toast and that no evaluation was stored.
 */
package com.telsaren.TddPay.activity.trader.neworder;

import static com.telsaren.TddPay.activity.shop.MallTesting.follow;
import static com.telsaren.TddPay.activity.shop.MallTesting.screen;
import static com.telsaren.TddPay.activity.shop.MallTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.RatingBar;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.MallOrders;
import standin.PaySession;
import standin.StandInServer;
import standin.Store;

/** The older review form, from the older order details of a received order. */
@RunWith(RobolectricTestRunner.class)
public class NewGoodsEvaluationTest {
    /**
     * The store's own order object, read after a submit to see what the server kept. Both tests
     * look only at its first line.
     */
    private Store.Order order;

    @Before
    public void setUp() {
        StandInServer server = MallTesting.server();
        MallTesting.signIn();
        PaySession.placeOrder(server, MallTesting.MEMBER, "1002");
        order = MallOrders.of(server).get(0);
        // The state is set on the store before any screen is built, so the list and details first
        // load the order as received, which offers the review button.
        order.state = "1004";   // received
        // the form's items live in a singleton that only the form's back or a sent review empties
        GoodsEvalBiz.getInstance().setGoodsEvalCmmitInfoList(new java.util.ArrayList<>());
        // The commit list becomes an empty list while the info list becomes null, so each test
        // starts with no items left by an earlier test in the same process.
        GoodsEvalBiz.getInstance().setGoodsEvalInfoList(null);
    }

    /** The goods get their stars and text, and the server keeps the review. */
    @Test
    public void receivedOrderIsReviewed() {
        NewGoodsEvaluation form = reviewForm();
        ((EditText) form.findViewById(R.id.et_evaluate_content)).setText("音质很好");
        ((RatingBar) form.findViewById(R.id.rb_evaluation)).setRating(5);
        ((RatingBar) form.findViewById(R.id.rb_logistics_service)).setRating(4);
        ((RatingBar) form.findViewById(R.id.rb_seller_service)).setRating(5);
        MallTesting.nextTap();
        form.findViewById(R.id.btn_commit_evaluation).performClick();
        // This checks the server's order line rather than the screen, so it passes only once the
        // submit has reached the store.
        until(() -> "音质很好".equals(order.lines.get(0).evaluation));
    }

    /** Without its text the review is not sent: the form asks for it. */
    @Test
    public void reviewNeedsItsText() {
        NewGoodsEvaluation form = reviewForm();
        // There is no wait after this click: the refusal is shown at once, so the toast can be
        // read on the next line.
        form.findViewById(R.id.btn_commit_evaluation).performClick();
        assertEquals("请填写评价内容", ShadowToast.getTextOfLatestToast());
        // A null evaluation shows the empty form sent nothing to the store.
        assertNull(order.lines.get(0).evaluation);
    }

    private NewGoodsEvaluation reviewForm() {
        NewAllOrderListAcitvity list = Robolectric.buildActivity(NewAllOrderListAcitvity.class).setup().get();
        until(() -> screen(list).contains("蓝牙耳机 B2") && MallTesting.settled());
        // Clicking the order's row opens the older order details, NewOrderDetailsActivity.
        list.findViewById(R.id.rl_normal_order_details_single).performClick();
        NewOrderDetailsActivity detail = follow(list, NewOrderDetailsActivity.class);
        // The middle button is clicked only once it is shown and the screen has settled, so it
        // acts on the loaded order.
        until(() -> MallTesting.settled() && detail.findViewById(R.id.bt_middle_handle_order).isShown());
        MallTesting.nextTap();
        detail.findViewById(R.id.bt_middle_handle_order).performClick();   // "评价订单"
        NewGoodsEvaluation form = follow(detail, NewGoodsEvaluation.class);
        // The form is returned only after it lists the goods, so both tests act on a form that is
        // filled in.
        until(() -> MallTesting.settled() && screen(form).contains("蓝牙耳机 B2"));
        return form;
    }
}
