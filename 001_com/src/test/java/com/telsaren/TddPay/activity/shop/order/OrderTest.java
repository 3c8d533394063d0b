package com.telsaren.TddPay.activity.shop.order;

import static com.telsaren.TddPay.activity.shop.MallTesting.clickInDialog;
import static com.telsaren.TddPay.activity.shop.MallTesting.inDialog;
import static com.telsaren.TddPay.activity.shop.MallTesting.screen;
import static com.telsaren.TddPay.activity.shop.MallTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.inputmethodservice.KeyboardView;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.control.RecordPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.MallOrders;
import standin.PaySession;
import standin.StandInServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    private StandInServer server;
    private Store.Order order;

    @Before
    public void setUp() {
        server = MallTesting.server();
        MallTesting.signIn();
        PaySession.placeOrder(server, MallTesting.MEMBER, "1002");
        order = MallOrders.of(server).get(0);
    }

    private MyOrdersListAcitvity orders(String button) {
        MyOrdersListAcitvity list = Robolectric.buildActivity(MyOrdersListAcitvity.class).setup().get();
        until(() -> screen(list).contains("蓝牙耳机 B2") && screen(list).contains(button) && MallTesting.settled());
        return list;
    }

    /** The order list shows an unpaid order with its two actions; cancelled with a reason (确定) it closes (offering no review), and a closed order can be deleted. */
    @Test
    public void unpaidOrderIsCancelledThenDeleted() {
        MyOrdersListAcitvity list = orders("取消订单");
        assertEquals("取消订单|去付款|", MallTesting.texts(list.findViewById(R.id.ll_my_orders_list_normal_order_bottom)));
        list.findViewById(R.id.bt_my_orders_list_middle_handle_order).performClick();
        until(() -> inDialog(R.id.lv_cancel_order_reason_describe) != null);
        ListView reasons = inDialog(R.id.lv_cancel_order_reason_describe);
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);
        assertTrue(clickInDialog("确定"));
        until(() -> "1006".equals(order.state));

        until(() -> screen(list).contains("删除订单") && MallTesting.settled());
        assertEquals("删除订单|再次购买|", MallTesting.texts(list.findViewById(R.id.ll_my_orders_list_normal_order_bottom)));
        list.findViewById(R.id.bt_my_orders_list_left_handle_order).performClick();
        until(() -> clickInDialog("是"));
        until(() -> MallOrders.of(server).isEmpty());
    }

    /** On the 待付款 tab (the account's 待付款 entry): an order cancelled there leaves the list, which says it has no orders. */
    @Test
    public void cancelledOrderLeavesTheUnpaidTab() {
        MyOrdersListAcitvity list = Robolectric.buildActivity(MyOrdersListAcitvity.class,
                new android.content.Intent().putExtra("new_all_order_type", 1)).setup().get();
        until(() -> screen(list).contains("取消订单") && MallTesting.settled());
        list.findViewById(R.id.bt_my_orders_list_middle_handle_order).performClick();
        until(() -> inDialog(R.id.lv_cancel_order_reason_describe) != null);
        ListView reasons = inDialog(R.id.lv_cancel_order_reason_describe);
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);
        inDialog(R.id.bt_sure_cancel_order_reason).performClick();
        until(() -> screen(list).contains("暂无订单") && MallTesting.settled());
        assertFalse(screen(list).contains("蓝牙耳机 B2"));
    }

    /** The order list's shop title, and the order detail's shop header, open the order's shop page; the unpaid order's detail offers its two actions. */
    @Test
    public void shopTitleAndHeaderOpenTheShop() {
        MyOrdersListAcitvity list = orders("去付款");
        list.findViewById(R.id.rl_my_orders_list_title).performClick();
        assertEquals("13900000000", MallTesting.follow(list, com.telsaren.TddPay.activity.shop.store.ShopMainActivity.class)
                .getIntent().getStringExtra("memberNo"));

        MallTesting.nextTap();
        list.findViewById(R.id.ll_my_orders_list).performClick();
        OrdersDetailActivity detail = MallTesting.follow(list, OrdersDetailActivity.class);
        until(() -> screen(detail).contains("三维度自营店") && MallTesting.settled());
        assertEquals("取消订单|去付款|", MallTesting.texts(detail.findViewById(R.id.ll_orders_detail)));
        detail.findViewById(R.id.rl_orders_detail_order_goods_shop).performClick();
        com.telsaren.TddPay.activity.shop.store.ShopMainActivity shop =
                MallTesting.follow(detail, com.telsaren.TddPay.activity.shop.store.ShopMainActivity.class);
        assertEquals("13900000000", shop.getIntent().getStringExtra("memberNo"));
    }

    /** Confirming a shipped order's receipt takes the pay password, completes the order and shows the success page. */
    @Test
    public void receiptIsConfirmedWithThePayPassword() {
        order.state = "1003";
        // This phone knows the member has a pay password (the account tab records the server's answer); else the tap
        // also opens the set-password screen.
        RecordPreferences.getInstance(RuntimeEnvironment.getApplication()).setFirstSetPayPsw(MallTesting.MEMBER);
        MyOrdersListAcitvity list = orders("确认收货");
        list.findViewById(R.id.bt_my_orders_list_right_handle_order).performClick();
        until(() -> inDialog(R.id.keyboard_layout) != null);
        PaySession.type((KeyboardView) ((ViewGroup) inDialog(R.id.keyboard_layout)).getChildAt(0), "123456");
        // The server completes the order before the list has its answer, which is what opens the success page.
        until(() -> "1004".equals(order.state) && shadowOf(list).peekNextStartedActivity() != null);
        MallTesting.follow(list, com.telsaren.TddPay.activity.shop.PaySuccessActivity.class);
        assertNull(shadowOf(list).peekNextStartedActivity());
    }

    /** An unpaid order's pay button asks the server for the payment and opens the cashier for that order's amount. */
    @Test
    public void unpaidOrderOpensTheCashier() {
        MyOrdersListAcitvity list = orders("去付款");
        list.findViewById(R.id.bt_my_orders_list_right_handle_order).performClick();
        until(() -> shadowOf(list).peekNextStartedActivity() != null);
        com.telsaren.TddPay.activity.pay.PayMethodActivity cashier = MallTesting.follow(list, com.telsaren.TddPay.activity.pay.PayMethodActivity.class);
        until(() -> screen(cashier).contains("199.00"));
    }

    /** The cashier of an unpaid order offers split pay; its link opens split pay for what is left of that order. */
    @Test
    public void cashierOffersSplitPay() {
        MyOrdersListAcitvity list = orders("去付款");
        list.findViewById(R.id.bt_my_orders_list_right_handle_order).performClick();
        until(() -> shadowOf(list).peekNextStartedActivity() != null);
        com.telsaren.TddPay.activity.pay.PayMethodActivity cashier = MallTesting.follow(list, com.telsaren.TddPay.activity.pay.PayMethodActivity.class);
        until(() -> cashier.findViewById(R.id.tv_pay_method_split_pay).isShown());
        inDialog(R.id.btn_pay_split_guide_know).performClick();   // the first visit's guide to split pay
        MallTesting.nextTap();
        cashier.findViewById(R.id.tv_pay_method_split_pay).performClick();
        com.telsaren.TddPay.activity.pay.SplitPayActivity split = MallTesting.follow(cashier, com.telsaren.TddPay.activity.pay.SplitPayActivity.class);
        until(() -> screen(split).contains("199.00"));
    }

    /** A shipped order's logistics button shows the carrier, the waybill and its tracking lines, beside the goods' picture. */
    @Test
    public void shippedOrderShowsItsLogistics() {
        order.state = "1003";
        order.logisticsCompany = "顺丰速运";
        order.logisticsNo = "SF123";
        MyOrdersListAcitvity list = orders("查看物流");
        list.findViewById(R.id.bt_my_orders_list_middle_handle_order).performClick();
        com.telsaren.TddPay.activity.shop.shipment.OrderServiceLogisticsDetailsActivity logistics =
                MallTesting.follow(list, com.telsaren.TddPay.activity.shop.shipment.OrderServiceLogisticsDetailsActivity.class);
        until(() -> screen(logistics).contains("卖家已发货，顺丰速运 SF123"));
        android.widget.ImageView goods = logistics.findViewById(R.id.iv_logisticsdetails_good);
        until(() -> goods.getDrawable() instanceof com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable);
    }

    /** Buying a completed order again puts its goods back into the cart and opens the cart. */
    @Test
    public void completedOrderIsBoughtAgain() {
        order.state = "1004";
        MyOrdersListAcitvity list = orders("再次购买");
        list.findViewById(R.id.bt_my_orders_list_right_handle_order).performClick();
        until(() -> !server.store.member(MallTesting.MEMBER).cart.isEmpty());
        assertEquals("1002", server.store.member(MallTesting.MEMBER).cart.get(0).goodsId);
        until(() -> shadowOf(list).peekNextStartedActivity() != null);
        MallTesting.follow(list, com.telsaren.TddPay.activity.shop.cart.CartContainer.class);
    }

    /** One unpaid checkout split over two shops is one row in the list; it opens the payment details of both shops' orders together. */
    @Test
    public void aggregatedOrderOpensItsPaymentDetails() {
        MallOrders.secondShopJoins(server, MallTesting.MEMBER, order.id);

        MyOrdersListAcitvity list = Robolectric.buildActivity(MyOrdersListAcitvity.class).setup().get();
        until(() -> screen(list).contains("合并订单") && screen(list).contains("共2件商品 实付款：￥288.90") && MallTesting.settled());
        list.findViewById(R.id.ll_my_orders_list).performClick();
        PayOrderDetailsActivity details = MallTesting.follow(list, PayOrderDetailsActivity.class);
        assertEquals(order.totalId, details.getIntent().getStringExtra("orderArray"));
        until(() -> screen(details).contains("蓝牙耳机 B2") && screen(details).contains("坚果礼盒") && screen(details).contains("288.90"));
    }
}
