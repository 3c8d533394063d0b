package com.telsaren.TddPay.activity.total.sellercenter.sellmanage;

import static com.telsaren.TddPay.activity.shop.MallTesting.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.network.errorcode.ErrorCodeManager;
import com.telsaren.TddPay.network.errorcode.constant.ErrorCodeConstant;
import com.telsaren.TddPay.network.errorcode.service.ErrorCodeService;
import com.telsaren.TddPay.view.widget.WheelView;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.PaySession;
import standin.StandInServer;
import standin.Store;

/** After-sale, the buyer's picker: ReturnMoneyListActivity's 退款 lists the member's paid orders to apply a refund on. */
@RunWith(RobolectricTestRunner.class)
public class ApplyReturnGoodsListActivityTest {
    private StandInServer server;
    private Store.Order order;

    @Before
    public void aPaidOrderWaitsForShipment() {
        server = PaySession.signIn(PaySession.MEMBER);
        order = server.store.order(PaySession.placeOrder(server, PaySession.MEMBER, "1002"));
        // Paid from the balance and waiting for the seller, as the payment leaves it.
        order.state = "1002";
        order.payTime = Store.now();
    }

    /** From the mine tab's 售后管理: the order picked for a refund is refunded to the balance and listed as the member's refund. */
    @Test
    public void thePickedOrdersRefundIsListedAfterwards() {
        String balance = server.store.member(PaySession.MEMBER).balance;
        // The shops' 首页 buttons open the mall home with flag 2; its tab bar slides away behind a button.
        ContainerActivity home = Robolectric.buildActivity(ContainerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class).putExtra("flag", 2)).setup().get();
        MallTesting.until(() -> MallTesting.settled() && home.findViewById(R.id.reset_bottom_img).isShown());
        home.findViewById(R.id.sure_img2).performClick();
        MallTesting.nextTap();
        home.findViewById(R.id.reset_bottom_img).performClick();
        MallTesting.until(() -> home.findViewById(R.id.fiveth_tag).isShown());
        MallTesting.nextTap();
        home.findViewById(R.id.fiveth_tag).performClick();
        MallTesting.until(() -> home.findViewById(R.id.layout_aftermarketmanagement) != null
                && home.findViewById(R.id.layout_aftermarketmanagement).isShown());
        home.findViewById(R.id.layout_aftermarketmanagement).performClick();
        ReturnMoneyListActivity afterSales = follow(home, ReturnMoneyListActivity.class);
        MallTesting.until(MallTesting::settled);

        afterSales.findViewById(R.id.return_money).performClick();
        ApplyReturnGoodsListActivity picker = follow(afterSales, ApplyReturnGoodsListActivity.class);
        View row = firstRow(picker.findViewById(R.id.order_list));
        assertEquals("待发货", ((TextView) row.findViewById(R.id.order_status_detail_tv)).getText().toString());
        assertEquals("￥" + Store.total(order).movePointLeft(2).setScale(2),
                ((TextView) row.findViewById(R.id.order_sum_money_tv)).getText().toString());
        TextView apply = row.findViewById(R.id.right_btn_two);
        assertEquals("申请退款", apply.getText().toString());

        apply.performClick();
        ReturnMoneyDetailNewActivity form = follow(picker, ReturnMoneyDetailNewActivity.class);
        MallTesting.until(MallTesting::settled);
        pickReason(form, 1);
        ((EditText) form.findViewById(R.id.detaileReeasion)).setText("拍错了");
        PaySession.pause();   // the form drops a request within a second of its reasons' one
        form.findViewById(R.id.apply).performClick();

        PaySession.waitUntil(() -> "申请退款成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("不想要了,拍错了", order.afterSales.get(0).get("reason"));
        assertEquals(new BigDecimal(balance).add(Store.total(order)), new BigDecimal(server.store.member(PaySession.MEMBER).balance));
        // Back on the picker the refunded order is gone; back on the after-sale list the refund is the member's.
        MallTesting.until(form::isFinishing);
        shadowOf(picker).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        MallTesting.until(() -> picker.findViewById(R.id.no_data_layout).isShown());
        PaySession.pause();
        ReturnMoneyListActivity again = Robolectric.buildActivity(ReturnMoneyListActivity.class).setup().get();
        View refund = firstRow(again.findViewById(R.id.all_return_money));
        assertEquals("退款成功", ((TextView) refund.findViewById(R.id.return_money_status)).getText().toString());
    }

    /** A member with no paid order waiting for shipment is shown the empty list. */
    @Test
    public void noOrderToApplyOnShowsTheEmptyList() {
        order.state = "1001";
        ApplyReturnGoodsListActivity picker = Robolectric.buildActivity(ApplyReturnGoodsListActivity.class,
                new Intent().putExtra("return_type", ApplyReturnGoodsListActivity.TYPE_RETURN_MONEY)).setup().get();
        MallTesting.until(() -> picker.findViewById(R.id.no_data_layout).isShown());
    }

    /** 退货 lists the orders already shipped; their rows offer no 申请退款 (only those waiting for shipment do). */
    @Test
    public void goodsBackListsTheShippedOrders() {
        order.state = "1003";
        ApplyReturnGoodsListActivity picker = Robolectric.buildActivity(ApplyReturnGoodsListActivity.class,
                new Intent().putExtra("return_type", ApplyReturnGoodsListActivity.TYPE_RETURN_GOODS)).setup().get();
        View row = firstRow(picker.findViewById(R.id.order_list));
        assertEquals("待收货", ((TextView) row.findViewById(R.id.order_status_detail_tv)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.right_btn_two).getVisibility());
    }

    /** The refund form sends nothing until a reason is picked on its wheel. */
    @Test
    public void aRefundNeedsAReasonPicked() {
        ReturnMoneyDetailNewActivity form = formOfTheFirstRow();
        form.findViewById(R.id.apply).performClick();
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        // Cancelling the wheel puts the prompt back, which is refused the same way.
        form.findViewById(R.id.rl_return_goods_result).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.cancel).performClick();
        ShadowToast.reset();
        form.findViewById(R.id.apply).performClick();
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        assertTrue(order.afterSales.isEmpty());
    }

    /** The reason taken is the one on the wheel: after a cancel it opens afresh, and its first reason is taken without a turn. */
    @Test
    public void theReasonTakenIsTheOneOnTheWheel() {
        ReturnMoneyDetailNewActivity form = formOfTheFirstRow();
        reasonOnTheWheelIsTaken(form);
    }

    /** A refund the server refuses (the order was closed meanwhile) is told in a dialog, and the form stays. */
    @Test
    public void aRefusedRefundIsToldInADialog() {
        // The dialog tells the app's own text of the code, from the codes' file the app downloads in the background
        // (ErrorCodeService, started at its start): run here before the form is sent.
        Robolectric.buildService(ErrorCodeService.class, new Intent().putExtra(ErrorCodeConstant.PARAM_UPDATE, true)).create().startCommand(0, 1);
        PaySession.waitUntil(() -> "订单已关闭(交易失败)".equals(ErrorCodeManager.escapeCode("551365")));
        ReturnMoneyDetailNewActivity form = formOfTheFirstRow();
        pickReason(form, 0);
        order.state = "1006";
        PaySession.pause();
        form.findViewById(R.id.apply).performClick();
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains("订单已关闭(交易失败)"));
        assertTrue(order.afterSales.isEmpty());
        assertFalse(form.isFinishing());
    }

    private ReturnMoneyDetailNewActivity formOfTheFirstRow() {
        ApplyReturnGoodsListActivity picker = Robolectric.buildActivity(ApplyReturnGoodsListActivity.class,
                new Intent().putExtra("return_type", ApplyReturnGoodsListActivity.TYPE_RETURN_MONEY)).setup().get();
        firstRow(picker.findViewById(R.id.order_list)).findViewById(R.id.right_btn_two).performClick();
        ReturnMoneyDetailNewActivity form = follow(picker, ReturnMoneyDetailNewActivity.class);
        MallTesting.until(MallTesting::settled);
        return form;
    }

    /** The first row of a pull list (past its header) once the reply has filled it. */
    private static View firstRow(ListView list) {
        MallTesting.until(() -> list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
    }

    /** Opens the wheel and cancels, then picks the second reason; then confirms the first one without turning the wheel. */
    static void reasonOnTheWheelIsTaken(android.app.Activity form) {
        TextView reason = form.findViewById(R.id.result_select);
        form.findViewById(R.id.rl_return_goods_result).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.cancel).performClick();
        pickReason(form, 1);
        assertEquals("不想要了", reason.getText().toString());
        form.findViewById(R.id.rl_return_goods_result).performClick();
        View wheelRoot = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        String first = ((WheelView) wheelRoot.findViewById(R.id.wv_year)).getCurrentText();
        wheelRoot.findViewById(R.id.btn_ok).performClick();
        assertEquals(first, reason.getText().toString());
    }

    /** Opens the reason wheel, turns it to a reason as a finger does (the choice is taken when the wheel comes to rest), confirms. */
    static void pickReason(android.app.Activity form, int index) {
        form.findViewById(R.id.rl_return_goods_result).performClick();
        View wheelRoot = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        WheelView wheel = wheelRoot.findViewById(R.id.wv_year);
        wheel.setCurrentItem(index);
        NumberPicker.OnScrollListener rest = ReflectionHelpers.getField(wheel, "mOnScrollListener");
        rest.onScrollStateChange(wheel, NumberPicker.OnScrollListener.SCROLL_STATE_IDLE);
        wheelRoot.findViewById(R.id.btn_ok).performClick();
    }
}
