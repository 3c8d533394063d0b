package com.telsaren.TddPay.activity.trader.neworder;

import static com.telsaren.TddPay.activity.shop.MallTesting.follow;
import static com.telsaren.TddPay.activity.shop.MallTesting.screen;
import static com.telsaren.TddPay.activity.shop.MallTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.ListView;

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

/** The older follow-up review, from the older order details' "追加评价" on a reviewed order. */
@RunWith(RobolectricTestRunner.class)
public class AdditionalEvaluationTest {
    private Store.Order order;

    @Before
    public void setUp() {
        StandInServer server = MallTesting.server();
        MallTesting.signIn();
        PaySession.placeOrder(server, MallTesting.MEMBER, "1002");
        order = MallOrders.of(server).get(0);
        order.state = "1004";   // received and reviewed
        order.lines.get(0).evaluation = "音质很好";
        // the form's items live in a singleton that only the form's back or a sent follow-up empties
        AddEvalBiz.getInstance().setEvalBeanList(null);
        AddEvalBiz.getInstance().setGoodsEvalCmmitInfoList(null);
    }

    /** The first review shows above the follow-up's box; the follow-up typed there is kept by the server beside it. */
    @Test
    public void reviewedOrderGetsItsFollowUp() {
        AdditionalEvaluationActivity form = followUpForm();
        ListView items = form.findViewById(R.id.lv_add_eval);
        ((EditText) items.getChildAt(0).findViewById(R.id.et_evaluate_content)).setText("用了一个月还不错");
        MallTesting.nextTap();
        form.findViewById(R.id.btn_commit_evaluation).performClick();
        until(() -> "用了一个月还不错".equals(order.lines.get(0).addEvaluation));
        until(() -> MallTesting.clickInDialog("确认"));
        until(form::isFinishing);
        assertEquals("音质很好", order.lines.get(0).evaluation);
    }

    /** With its box left empty the follow-up is not sent: the form asks for words or a picture. */
    @Test
    public void emptyFollowUpIsNotSent() {
        AdditionalEvaluationActivity form = followUpForm();
        form.findViewById(R.id.btn_commit_evaluation).performClick();
        assertEquals(form.getString(R.string.txt_submit_check_tip), ShadowToast.getTextOfLatestToast());
        assertNull(order.lines.get(0).addEvaluation);
    }

    private AdditionalEvaluationActivity followUpForm() {
        NewAllOrderListAcitvity list = Robolectric.buildActivity(NewAllOrderListAcitvity.class).setup().get();
        until(() -> MallTesting.settled() && screen(list).contains("追加评价"));
        list.findViewById(R.id.rl_normal_order_details_single).performClick();
        NewOrderDetailsActivity detail = follow(list, NewOrderDetailsActivity.class);
        until(() -> MallTesting.settled() && "追加评价".contentEquals(((android.widget.TextView) detail.findViewById(R.id.bt_middle_handle_order)).getText()));
        MallTesting.nextTap();
        detail.findViewById(R.id.bt_middle_handle_order).performClick();
        AdditionalEvaluationActivity form = follow(detail, AdditionalEvaluationActivity.class);
        until(() -> MallTesting.settled() && screen(form).contains("音质很好"));
        return form;
    }
}
