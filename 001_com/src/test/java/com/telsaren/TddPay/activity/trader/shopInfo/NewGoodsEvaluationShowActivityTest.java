package com.telsaren.TddPay.activity.trader.shopInfo;

import static com.telsaren.TddPay.activity.shop.MallTesting.follow;
import static com.telsaren.TddPay.activity.shop.MallTesting.screen;
import static com.telsaren.TddPay.activity.shop.MallTesting.until;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.AppraisalActivity;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.bean.GoodsDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.MallOrders;
import standin.PaySession;
import standin.StandInServer;
import standin.Store;

/** The older goods reviews, opened from the older goods detail's "more reviews", and that detail's reviews tab; the oldest reviews screen. */
@RunWith(RobolectricTestRunner.class)
public class NewGoodsEvaluationShowActivityTest {
    @Before
    public void setUp() {
        StandInServer server = MallTesting.server();
        MallTesting.signIn();
        PaySession.placeOrder(server, MallTesting.MEMBER, "1002");
        Store.Order order = MallOrders.of(server).get(0);
        order.state = "1004";   // received and reviewed
        order.lines.get(0).evaluation = "音质很好";
    }

    /** A filter tab with no review of its kind shows the "no reviews" view in place of the list. */
    @Test
    public void badTabWithNoBadReviewShowsNone() {
        Intent intent = new Intent().putExtra("goodsDetails", goodsOf("1002"));
        NewGoodsEvaluationShowActivity reviews = Robolectric.buildActivity(NewGoodsEvaluationShowActivity.class, intent).setup().get();
        until(() -> MallTesting.settled() && screen(reviews).contains("音质很好"));
        MallTesting.nextTap();
        reviews.findViewById(R.id.tv_good_evaluation_bad).performClick();
        until(() -> MallTesting.settled() && reviews.findViewById(R.id.rl_goods_evaluation_no_data).isShown());
        assertFalse(reviews.findViewById(R.id.lv_goods_evaluation_view).isShown());
        assertTrue(screen(reviews).contains("暂无评价"));
    }

    /** The older reviews screen lists a review that has no seller reply. */
    @Test
    public void olderScreenShowsAReviewWithoutReply() {
        Intent intent = new Intent().putExtra("goodsDetails", goodsOf("1002"));
        GoodsEvaluationShowActivity reviews = Robolectric.buildActivity(GoodsEvaluationShowActivity.class, intent).setup().get();
        until(() -> MallTesting.settled() && screen(reviews).contains("音质很好"));
    }

    private static GoodsDetails goodsOf(String goodsId) {
        GoodsDetails goods = new GoodsDetails();
        goods.setGoodsId(goodsId);
        return goods;
    }

    /** The detail's review count leads to the reviews screen, which lists the buyer's review. */
    @Test
    public void detailOpensTheReviews() {
        Intent intent = new Intent().putExtra("goodsId", "1002");
        GoodsdetailtotalActivity detail = Robolectric.buildActivity(GoodsdetailtotalActivity.class, intent).setup().get();
        until(() -> MallTesting.settled() && detail.findViewById(R.id.tv_look_more_evaluation).isShown());
        detail.findViewById(R.id.tv_look_more_evaluation).performClick();
        NewGoodsEvaluationShowActivity reviews = follow(detail, NewGoodsEvaluationShowActivity.class);
        until(() -> MallTesting.settled() && screen(reviews).contains("音质很好") && screen(reviews).contains("好评(1)"));
    }

    /** The reviews tab lists the buyer's good review with its good-review label. */
    @Test
    public void aGoodReviewShowsItsLabel() {
        AppraisalActivity reviews = Robolectric.buildActivity(AppraisalActivity.class,
                new Intent().putExtra("goodsId", "1002")).setup().get();
        until(() -> MallTesting.settled() && screen(reviews).contains("音质很好"));
        assertTrue(screen(reviews), screen(reviews).contains("好评"));
    }
}
