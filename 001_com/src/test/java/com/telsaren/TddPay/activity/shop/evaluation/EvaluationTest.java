package com.telsaren.TddPay.activity.shop.evaluation;

import static com.telsaren.TddPay.activity.shop.MallTesting.screen;
import static com.telsaren.TddPay.activity.shop.MallTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.shop.order.MyOrdersListAcitvity;
import com.telsaren.TddPay.activity.shop.product.ProductDetailActivity;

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

@RunWith(RobolectricTestRunner.class)
public class EvaluationTest {
    private Store.OrderLine line;

    @Before
    public void setUp() {
        StandInServer server = MallTesting.server();
        MallTesting.signIn();
        PaySession.placeOrder(server, MallTesting.MEMBER, "1002");
        Store.Order order = MallOrders.of(server).get(0);
        order.state = "1004";
        line = order.lines.get(0);
    }

    private OrderEvaluationActivity evaluationFromTheOrderList() {
        MyOrdersListAcitvity list = Robolectric.buildActivity(MyOrdersListAcitvity.class).setup().get();
        until(() -> screen(list).contains("评价订单") && MallTesting.settled());
        list.findViewById(R.id.bt_my_orders_list_middle_handle_order).performClick();
        OrderEvaluationActivity evaluation = MallTesting.follow(list, OrderEvaluationActivity.class);
        until(() -> screen(evaluation).contains("蓝牙耳机 B2") && evaluation.findViewById(R.id.et_order_evaluation_content) != null);
        return evaluation;
    }

    /** A completed order's review, typed on the review screen, is saved on the order's line and confirmed; the product's full review list shows it. */
    @Test
    public void completedOrderIsReviewed() {
        OrderEvaluationActivity evaluation = evaluationFromTheOrderList();
        ((EditText) evaluation.findViewById(R.id.et_order_evaluation_content)).setText("音质很好");
        evaluation.findViewById(R.id.btn_order_evaluation_submit).performClick();
        until(() -> "音质很好".equals(line.evaluation));
        until(() -> MallTesting.clickInDialog("确定"));
        until(evaluation::isFinishing);

        ProductDetailActivity product = Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("goodsId", "1002")).setup().get();
        until(() -> screen(product).contains("宝贝评价(1)") && MallTesting.settled());
        product.findViewById(R.id.tv_review_more).performClick();
        until(() -> {
            Fragment reviews = product.getSupportFragmentManager().findFragmentById(R.id.fl_product_review);
            return reviews != null && reviews.getView() != null && MallTesting.texts(reviews.getView()).contains("音质很好");
        });
    }

    /** A review without words is not sent: the screen asks for them. */
    @Test
    public void emptyReviewIsRefused() {
        OrderEvaluationActivity evaluation = evaluationFromTheOrderList();
        evaluation.findViewById(R.id.btn_order_evaluation_submit).performClick();
        until(() -> "请填写评价内容".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(line.evaluation);
    }

    /** A reviewed order offers a follow-up review, which shows the first one; the follow-up is sent and the first review is kept. */
    @Test
    public void followUpReviewKeepsTheFirst() {
        line.evaluation = "音质很好";
        OrderAddEvaluationActivity addition = submitFollowUp();
        until(() -> MallTesting.clickInDialog("确定"));
        until(addition::isFinishing);
        assertEquals("音质很好", line.evaluation);
    }

    /** A follow-up to a review whose score did not come back is not sent, and the screen says so. */
    @Test
    public void followUpWithoutTheFirstScoreIsRefused() {
        line.evaluation = "音质很好";
        line.quality = null;
        submitFollowUp();
        until(() -> "评价提交失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(line.addEvaluation);
    }

    /** From the order list, opens the follow-up review of the reviewed order, which shows the first review, and sends a follow-up. */
    private OrderAddEvaluationActivity submitFollowUp() {
        MyOrdersListAcitvity list = Robolectric.buildActivity(MyOrdersListAcitvity.class).setup().get();
        until(() -> screen(list).contains("追加评价") && MallTesting.settled());
        list.findViewById(R.id.bt_my_orders_list_middle_handle_order).performClick();
        OrderAddEvaluationActivity addition = MallTesting.follow(list, OrderAddEvaluationActivity.class);
        until(() -> screen(addition).contains("音质很好") && addition.findViewById(R.id.et_order_add_evaluation_content) != null);
        ((EditText) addition.findViewById(R.id.et_order_add_evaluation_content)).setText("用了一个月依然好");
        addition.findViewById(R.id.btn_order_add_evaluation_submit).performClick();
        return addition;
    }
}
