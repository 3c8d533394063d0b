package com.telsaren.TddPay.activity.trader.neworder;

import static com.telsaren.TddPay.activity.shop.MallTesting.inDialog;
import static com.telsaren.TddPay.activity.shop.MallTesting.screen;
import static com.telsaren.TddPay.activity.shop.MallTesting.until;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.view.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.MallOrders;
import standin.PaySession;
import standin.StandInServer;
import standin.Store;

/** The older order list (from the older account screens and the older cashier's result). */
@RunWith(RobolectricTestRunner.class)
public class NewAllOrderListTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = MallTesting.server();
        MallTesting.signIn();
    }

    /** The member's unpaid order is listed with its goods and total; cancelled there with a reason, it closes. */
    @Test
    public void unpaidOrderIsListedAndCancelled() {
        PaySession.placeOrder(server, MallTesting.MEMBER, "1002");
        Store.Order order = MallOrders.of(server).get(0);
        NewAllOrderListAcitvity list = Robolectric.buildActivity(NewAllOrderListAcitvity.class).setup().get();
        until(() -> screen(list).contains("蓝牙耳机 B2") && screen(list).contains("总价：￥199.00") && MallTesting.settled());
        MallTesting.click(list.getWindow().getDecorView(), "取消订单");
        until(() -> inDialog(R.id.lv_cancel_order_reason_describe) != null);
        ListView reasons = inDialog(R.id.lv_cancel_order_reason_describe);
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);
        inDialog(R.id.bt_sure_cancel_order_reason).performClick();
        until(() -> "1006".equals(order.state));
    }

    /** A reason picked and then closed away is not kept: reopened, the dialog shows none chosen, and its confirm cancels nothing. */
    @Test
    public void closedReasonIsNotSentOnReopen() {
        PaySession.placeOrder(server, MallTesting.MEMBER, "1002");
        Store.Order order = MallOrders.of(server).get(0);
        String state = order.state;
        NewAllOrderListAcitvity list = Robolectric.buildActivity(NewAllOrderListAcitvity.class).setup().get();
        until(() -> screen(list).contains("蓝牙耳机 B2") && MallTesting.settled());
        MallTesting.click(list.getWindow().getDecorView(), "取消订单");
        until(() -> inDialog(R.id.lv_cancel_order_reason_describe) != null);
        ListView reasons = inDialog(R.id.lv_cancel_order_reason_describe);
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);
        inDialog(R.id.iv_close_cancel_order_reason).performClick();
        MallTesting.nextTap();
        MallTesting.click(list.getWindow().getDecorView(), "取消订单");
        until(() -> inDialog(R.id.lv_cancel_order_reason_describe) != null);
        inDialog(R.id.bt_sure_cancel_order_reason).performClick();
        inDialog(R.id.bt_cancel_cancel_order_reason).performClick();
        until(MallTesting::settled);
        assertEquals(state, order.state);
    }

    /** One unpaid checkout split over two shops is listed as one order; its goods open the details, which show both shops' parts with their goods and the whole total. */
    @Test
    public void aggregatedOrderOpensItsDetails() {
        MallOrders.secondShopJoins(server, MallTesting.MEMBER, PaySession.placeOrder(server, MallTesting.MEMBER, "1002"));

        NewAllOrderListAcitvity list = Robolectric.buildActivity(NewAllOrderListAcitvity.class).setup().get();
        until(() -> screen(list).contains("共2件商品") && screen(list).contains("总价：￥288.90") && MallTesting.settled());
        list.findViewById(R.id.ll_hs).performClick();
        NewUIOrderDetailsActivity details = MallTesting.follow(list, NewUIOrderDetailsActivity.class);
        until(() -> screen(details).contains("三维度自营店") && screen(details).contains("二号店") && screen(details).contains("288.90"));
        // Under each shop, the row of its goods.
        android.view.View goods = details.findViewById(R.id.rv_new_ui_order_detail_view);
        until(() -> MallTesting.texts(goods).contains("蓝牙耳机 B2") && MallTesting.texts(goods).contains("坚果礼盒"));
    }

    /** The details of an unpaid order cancel it too: its middle button asks the reason, and the order closes. */
    @Test
    public void unpaidOrderIsCancelledFromItsDetails() {
        MallOrders.secondShopJoins(server, MallTesting.MEMBER, PaySession.placeOrder(server, MallTesting.MEMBER, "1002"));
        NewAllOrderListAcitvity list = Robolectric.buildActivity(NewAllOrderListAcitvity.class).setup().get();
        until(() -> screen(list).contains("共2件商品") && MallTesting.settled());
        list.findViewById(R.id.ll_hs).performClick();
        NewUIOrderDetailsActivity details = MallTesting.follow(list, NewUIOrderDetailsActivity.class);
        until(() -> details.findViewById(R.id.bt_middle_handle_order).isShown() && MallTesting.settled());
        details.findViewById(R.id.bt_middle_handle_order).performClick();   // "取消订单"
        until(() -> inDialog(R.id.lv_cancel_order_reason_describe) != null);
        ListView reasons = inDialog(R.id.lv_cancel_order_reason_describe);
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);
        inDialog(R.id.bt_sure_cancel_order_reason).performClick();
        until(() -> MallOrders.of(server).stream().allMatch(o -> "1006".equals(o.state)));
    }

    /** Eleven orders: a full first page of ten, then a pull-up brings the last one and ends the loading. */
    @Test
    public void shortLastPageEndsLoading() {
        for (int i = 0; i < 11; i++) {
            PaySession.placeOrder(server, MallTesting.MEMBER, "1002");
        }
        NewAllOrderListAcitvity list = Robolectric.buildActivity(NewAllOrderListAcitvity.class).setup().get();
        PullToRefreshListView orders = list.findViewById(R.id.order_list);
        until(() -> orders.getCount() - orders.getFooterViewsCount() == 10 && MallTesting.settled());
        orders.footerRefreshing();
        until(() -> orders.getCount() - orders.getFooterViewsCount() == 11 && MallTesting.settled());
        assertEquals("已加载完所有数据", ((TextView) orders.findViewById(R.id.pull_to_load_text)).getText().toString());
    }
}
