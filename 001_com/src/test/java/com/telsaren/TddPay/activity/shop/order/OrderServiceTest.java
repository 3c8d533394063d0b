package com.telsaren.TddPay.activity.shop.order;

import static com.telsaren.TddPay.activity.shop.MallTesting.follow;
import static com.telsaren.TddPay.activity.shop.MallTesting.screen;
import static com.telsaren.TddPay.activity.shop.MallTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

/** After-sale service of the mall's orders: refund, return of goods, the service records. */
@RunWith(RobolectricTestRunner.class)
public class OrderServiceTest {
    private StandInServer server;
    private Store.Order order;

    @Before
    public void setUp() {
        server = MallTesting.server();
        MallTesting.signIn();
        PaySession.placeOrder(server, MallTesting.MEMBER, "1002");
        order = MallOrders.of(server).get(0);
        order.state = "1002";   // paid, not shipped yet
    }

    /** A request S1 of the member on the order's line, as the after-sale screens leave it (type 1001 refund / 1002 return). */
    private java.util.Map<String, String> afterSale(String type, String state) {
        java.util.Map<String, String> request = new java.util.LinkedHashMap<>();
        request.put("id", "S1");
        request.put("type", type);
        request.put("state", state);
        request.put("detailId", order.lines.get(0).detailId);
        request.put("goodsId", "1002");
        request.put("reason", "不想要了");
        request.put("money", "19900");
        request.put("count", "1");
        request.put("explain", "");
        request.put("time", "2026-12-01 10:00:00");
        order.afterSales.add(request);
        return request;
    }

    private OrderServiceApplyForActivity refundForm() {
        MyOrdersListAcitvity list = Robolectric.buildActivity(MyOrdersListAcitvity.class).setup().get();
        until(() -> screen(list).contains("蓝牙耳机 B2") && MallTesting.settled());
        list.findViewById(R.id.ll_my_orders_list).performClick();
        OrdersDetailActivity detail = follow(list, OrdersDetailActivity.class);
        until(() -> screen(detail).contains("退款") && MallTesting.settled());
        detail.findViewById(R.id.btn_orders_detail_right_handle_order).performClick();
        OrderServiceApplyForActivity form = follow(detail, OrderServiceApplyForActivity.class);
        until(() -> screen(form).contains("申请退款") && !screen(form).contains("加载中...") && MallTesting.settled());
        return form;
    }

    /**
     * A refund of a paid order not yet shipped, with its reason picked and an explanation typed, returns the money to the balance and
     * shows the refund's details, the explanation as typed.
     */
    @Test
    public void refundBeforeShippingReturnsTheMoney() {
        String before = server.store.member(MallTesting.MEMBER).balance;
        OrderServiceApplyForActivity form = refundForm();
        form.findViewById(R.id.rl_applyfor_order_service_select).performClick();
        until(() -> MallTesting.clickInDialog("确定"));
        MallTesting.nextTap();
        form.findViewById(R.id.ll_applyfor_order_service_explain).performClick();
        keyboard(form, true);
        ((android.widget.EditText) form.findViewById(R.id.ev_applyfor_order_service_explain)).setText("买重复了");
        keyboard(form, false);   // the form takes the typed explanation once the keyboard closes
        MallTesting.nextTap();
        form.findViewById(R.id.btn_applyfor_order_service_sumbit).performClick();
        until(() -> org.robolectric.Shadows.shadowOf(form).peekNextStartedActivity() != null);   // the refund's details, once answered
        assertEquals("1006", order.state);
        assertEquals(1, order.afterSales.size());
        assertEquals(new java.math.BigDecimal(before).add(new java.math.BigDecimal("19900")).toString(),
                server.store.member(MallTesting.MEMBER).balance);
        OrderServiceDetailsActivity details = follow(form, OrderServiceDetailsActivity.class);
        until(() -> screen(details).contains("退款成功") && screen(details).contains("199.00元") && screen(details).contains("买重复了"));
    }

    /** The keyboard's action key on the explanation (no key event) and a submit while the keyboard is still open send the explanation as typed. */
    @Test
    public void refundWithTheKeyboardOpenSendsTheTypedExplanation() {
        OrderServiceApplyForActivity form = refundForm();
        form.findViewById(R.id.rl_applyfor_order_service_select).performClick();
        until(() -> MallTesting.clickInDialog("确定"));
        MallTesting.nextTap();
        form.findViewById(R.id.ll_applyfor_order_service_explain).performClick();
        keyboard(form, true);
        android.widget.EditText explain = form.findViewById(R.id.ev_applyfor_order_service_explain);
        explain.setText("买重复了");
        explain.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        MallTesting.nextTap();
        form.findViewById(R.id.btn_applyfor_order_service_sumbit).performClick();
        until(() -> org.robolectric.Shadows.shadowOf(form).peekNextStartedActivity() != null);
        OrderServiceDetailsActivity details = follow(form, OrderServiceDetailsActivity.class);
        until(() -> screen(details).contains("退款成功") && screen(details).contains("买重复了"));
    }

    /** The soft keyboard opening over a screen, or closing: the window's visible part shrinks by it or grows back, and the screen lays out again. */
    private static void keyboard(android.app.Activity screen, boolean shown) {
        android.view.Display display = org.robolectric.shadows.ShadowDisplay.getDefaultDisplay();
        org.robolectric.Shadows.shadowOf(display).setHeight(display.getHeight() + (shown ? -250 : 250));
        screen.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
    }

    /** Without a reason the refund is not sent: the form asks for one. */
    @Test
    public void refundNeedsAReason() {
        OrderServiceApplyForActivity form = refundForm();
        form.findViewById(R.id.btn_applyfor_order_service_sumbit).performClick();
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        assertTrue(order.afterSales.isEmpty());
    }

    /** The after-sale list shows the member's refund with its state; its details button opens the refund's details. */
    @Test
    public void serviceRecordsListTheRefund() {
        afterSale("1001", "1003");
        OrderServiceListActivity list = Robolectric.buildActivity(OrderServiceListActivity.class).setup().get();
        until(() -> screen(list).contains("退款成功") && MallTesting.settled());
        list.findViewById(R.id.btn_order_service_list_details).performClick();
        OrderServiceDetailsActivity details = follow(list, OrderServiceDetailsActivity.class);
        assertEquals("S1", details.getIntent().getStringExtra("business_id"));
        until(() -> screen(details).contains("退款成功") && screen(details).contains("199.00元"));
    }

    /** A delivered item's after-sale button leads through the service types to a return of the goods, which the server records and whose details show. */
    @Test
    public void deliveredItemIsReturned() {
        order.state = "1004";
        MyOrdersListAcitvity list = Robolectric.buildActivity(MyOrdersListAcitvity.class).setup().get();
        until(() -> screen(list).contains("蓝牙耳机 B2") && MallTesting.settled());
        list.findViewById(R.id.ll_my_orders_list).performClick();
        OrdersDetailActivity detail = follow(list, OrdersDetailActivity.class);
        until(() -> screen(detail).contains("申请售后") && MallTesting.settled());
        detail.findViewById(R.id.bt_good_detail_operation_type).performClick();
        OrderServiceTypeActivity types = follow(detail, OrderServiceTypeActivity.class);
        until(() -> types.findViewById(R.id.ll_order_service_type_return_goods).isShown() && MallTesting.settled());
        types.findViewById(R.id.ll_order_service_type_return_goods).performClick();
        OrderServiceApplyForActivity form = follow(types, OrderServiceApplyForActivity.class);
        until(() -> screen(form).contains("申请退货") && !screen(form).contains("加载中...") && MallTesting.settled());
        form.findViewById(R.id.rl_applyfor_order_service_select).performClick();
        until(() -> MallTesting.clickInDialog("确定"));
        MallTesting.nextTap();
        form.findViewById(R.id.btn_applyfor_order_service_sumbit).performClick();
        until(() -> org.robolectric.Shadows.shadowOf(form).peekNextStartedActivity() != null);   // the return's details, once answered
        assertEquals(1, order.afterSales.size());
        assertEquals("1002", order.afterSales.get(0).get("type"));
        assertEquals("不想要了,", order.afterSales.get(0).get("reason"));   // reason, then the (empty) explanation
        OrderServiceDetailsActivity details = follow(form, OrderServiceDetailsActivity.class);
        until(() -> screen(details).contains("退货处理中"));
    }

    /** A return of two items that the server refuses, sent again for one item, asks the money of one item (199.00), not of the first try. */
    @Test
    public void returnSentAgainForFewerItemsAsksTheirMoney() {
        order.state = "1004";
        order.lines.get(0).count = 2;
        MyOrdersListAcitvity list = Robolectric.buildActivity(MyOrdersListAcitvity.class).setup().get();
        until(() -> screen(list).contains("蓝牙耳机 B2") && MallTesting.settled());
        list.findViewById(R.id.ll_my_orders_list).performClick();
        OrdersDetailActivity detail = follow(list, OrdersDetailActivity.class);
        until(() -> screen(detail).contains("申请售后") && MallTesting.settled());
        detail.findViewById(R.id.bt_good_detail_operation_type).performClick();
        OrderServiceTypeActivity types = follow(detail, OrderServiceTypeActivity.class);
        until(() -> types.findViewById(R.id.ll_order_service_type_return_goods).isShown() && MallTesting.settled());
        types.findViewById(R.id.ll_order_service_type_return_goods).performClick();
        OrderServiceApplyForActivity form = follow(types, OrderServiceApplyForActivity.class);
        until(() -> screen(form).contains("申请退货") && !screen(form).contains("加载中...") && MallTesting.settled());
        form.findViewById(R.id.rl_applyfor_order_service_select).performClick();
        until(() -> MallTesting.clickInDialog("确定"));
        form.findViewById(R.id.ib_item_number_editor_increase).performClick();
        until(() -> screen(form).contains("398.00"));

        order.state = "1006";   // closed meanwhile: the server refuses the return
        MallTesting.nextTap();
        form.findViewById(R.id.btn_applyfor_order_service_sumbit).performClick();
        until(() -> "订单已关闭(交易失败)".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(order.afterSales.isEmpty());

        order.state = "1004";
        form.findViewById(R.id.ib_item_number_editor_decrease).performClick();
        MallTesting.nextTap();
        form.findViewById(R.id.btn_applyfor_order_service_sumbit).performClick();
        until(() -> order.afterSales.size() == 1);
        assertEquals("19900", order.afterSales.get(0).get("money"));
        assertEquals("1", order.afterSales.get(0).get("count"));
    }

    /** A pending return is withdrawn from its details: once confirmed, the server marks it cancelled and the details show so. */
    @Test
    public void pendingReturnIsWithdrawn() {
        java.util.Map<String, String> pending = afterSale("1002", "1001");
        android.content.Intent intent = new android.content.Intent().putExtra("business_id", "S1").putExtra("postalPayType", "1002");
        OrderServiceDetailsActivity details = Robolectric.buildActivity(OrderServiceDetailsActivity.class, intent).setup().get();
        android.support.v7.widget.RecyclerView steps = details.findViewById(R.id.rv_order_service_list);
        until(() -> {
            steps.scrollToPosition(steps.getAdapter().getItemCount() - 1);
            return screen(details).contains("撤销申请") && MallTesting.settled();
        });
        MallTesting.click(details.getWindow().getDecorView(), "撤销申请");
        until(() -> MallTesting.clickInDialog("是"));
        until(() -> "1004".equals(pending.get("state")));
        until(() -> screen(details).contains("退货已撤销") && MallTesting.settled());
    }

    /** A line that already has an after-sale request offers its records in place of a new request; they list the request. */
    @Test
    public void lineWithARequestShowsItsRecords() {
        order.state = "1004";
        afterSale("1002", "1001");
        MyOrdersListAcitvity list = Robolectric.buildActivity(MyOrdersListAcitvity.class).setup().get();
        until(() -> screen(list).contains("蓝牙耳机 B2") && MallTesting.settled());
        list.findViewById(R.id.ll_my_orders_list).performClick();
        OrdersDetailActivity detail = follow(list, OrdersDetailActivity.class);
        until(() -> screen(detail).contains("售后详情") && MallTesting.settled());
        detail.findViewById(R.id.bt_good_detail_operation_type).performClick();
        OrderServiceRecordActivity records = follow(detail, OrderServiceRecordActivity.class);
        until(() -> screen(records).contains("蓝牙耳机 B2") && screen(records).contains("退货处理中"));
    }

    /** A line past its after-sale period says so, and its button opens the notice that the period is over. */
    @Test
    public void expiredLineSaysSo() {
        order.state = "1004";
        order.lines.get(0).serviceExpired = true;
        MyOrdersListAcitvity list = Robolectric.buildActivity(MyOrdersListAcitvity.class).setup().get();
        until(() -> screen(list).contains("蓝牙耳机 B2") && MallTesting.settled());
        list.findViewById(R.id.ll_my_orders_list).performClick();
        OrdersDetailActivity detail = follow(list, OrdersDetailActivity.class);
        until(() -> screen(detail).contains("已超过售后期限") && MallTesting.settled());
        detail.findViewById(R.id.bt_good_detail_operation_type).performClick();
        OrderServiceExpiredActivity expired = follow(detail, OrderServiceExpiredActivity.class);
        until(() -> screen(expired).contains("已超过售后期限"));
    }
}
