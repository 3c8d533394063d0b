/*
 * Tests the older refund path from a paid order's detail screen. Before each test, setup signs the
 * member in, places an order, marks it paid and opens OrderDetailActivity with a one-item packet
 * naming that order. It then waits for the detail's rows, taps btnQuery and keeps the
 * ApplyDrawbackActivity the tap started in the shared fields server, order and form. Each test
 * then drives that same form: a typed reason refunds the order total to the balance, an empty
 * reason is refused, and a reason picked in ComplaintReasonsActivity is joined to the typed words.
 */
package com.telsaren.TddPay.activity.total.personCenter;

import static com.telsaren.TddPay.activity.shop.MallTesting.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.trader.order.OrderDetailActivity;
import com.telsaren.TddPay.bean.OrderDetails;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PaySession;
import standin.StandInServer;
import standin.Store;

/** The older refund: a paid order's detail screen opens the refund form, whose reason reaches the order's after-sale. */
@RunWith(RobolectricTestRunner.class)
public class ApplyDrawbackActivityTest {
    /**
     * Read in the tests for the member's balance before and after the refund.
     */
    private StandInServer server;
    /**
     * The order record is read straight from the server's store, so each test checks afterSales on
     * it without going through a screen.
     */
    private Store.Order order;
    private ApplyDrawbackActivity form;

    @Before
    public void paidOrderOpensTheRefundForm() {
        server = PaySession.signIn(PaySession.MEMBER);
        // placeOrder returns the new order's id, and store.order looks up that order's record.
        order = server.store.order(PaySession.placeOrder(server, PaySession.MEMBER, "1002"));
        // Paid and waiting for the seller, as the balance payment leaves it.
        order.state = "1002";
        order.payTime = Store.now();
        // What the pre-trade order screen (PreTraderMyGoodCashActivity) hands the older order detail.
        OrderDetails details = new OrderDetails();
        details.setOrdersID(order.id);
        details.setTag("1006");
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent()
                .putExtra(BaseActivity.DATA_PACKET_SIZE, 1).putExtra(BaseActivity.DATA_PACKET_NAME + 0, details)).setup().get();
        // The detail screen fills this container from the server's reply, so a child count above
        // zero means the order has been drawn and btnQuery acts on a loaded order.
        PaySession.waitUntil(() -> ((ViewGroup) detail.findViewById(R.id.linearlayout)).getChildCount() > 0);
        detail.findViewById(R.id.btnQuery).performClick();
        // follow takes the ApplyDrawbackActivity that the btnQuery tap started, so every test
        // begins on the form for this order.
        form = follow(detail, ApplyDrawbackActivity.class);
    }

    @Test
    public void theRefundReturnsThePaymentToTheBalance() {
        // The balance string is kept from before the refund so the expected value can be worked
        // out as old balance plus Store.total(order).
        String balance = server.store.member(PaySession.MEMBER).balance;
        assertEquals(order.id, ((android.widget.TextView) form.findViewById(R.id.tv_orderID)).getText().toString());
        // The form's goods container holds exactly one row for the order it was opened on.
        assertEquals(1, ((ViewGroup) form.findViewById(R.id.linearlayout)).getChildCount());
        ((EditText) form.findViewById(R.id.et_drawback_reason)).setText("不想要了");
        form.findViewById(R.id.btn_sure).performClick();

        // The refund goes to the server in the background, so the test waits for the success toast
        // before it reads the store.
        PaySession.waitUntil(() -> "申请退款成功".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing was picked from the reason list, so the stored reason is the typed text alone.
        assertEquals("不想要了", order.afterSales.get(0).get("reason"));
        // Both sides are BigDecimal, so the sum is compared by value: a balance of 1000 plus a
        // total of 500 must read 1500 after the refund.
        assertEquals(new BigDecimal(balance).add(Store.total(order)), new BigDecimal(server.store.member(PaySession.MEMBER).balance));
    }

    @Test
    public void aRefundNeedsAReason() {
        // The reason field is still empty here, so the tap is refused on the form with a toast and
        // no request is sent.
        form.findViewById(R.id.btn_sure).performClick();
        assertEquals("请输入退款原因", ShadowToast.getTextOfLatestToast());
        // An empty afterSales list shows that the server never received an after-sale.
        assertTrue(order.afterSales.isEmpty());
    }

    /** A reason picked from the list is sent with the typed words after it. */
    @Test
    public void aPickedReasonIsSentWithTheTypedWords() {
        form.findViewById(R.id.drawback_reason_layout).performClick();
        ComplaintReasonsActivity reasons = follow(form, ComplaintReasonsActivity.class);
        android.widget.ListView list = reasons.findViewById(R.id.lv_list);
        // Position 4 is clicked with view, position and id all taken from row 4, which is the row
        // the next assertion expects to read "配件不全".
        list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);
        reasons.btn_right.performClick();
        // receiveResult hands the reason screen's result code and intent to the form, the way
        // onActivityResult would when the screen closes.
        org.robolectric.Shadows.shadowOf(form).receiveResult(reasons.getIntent(),
                org.robolectric.Shadows.shadowOf(reasons).getResultCode(), org.robolectric.Shadows.shadowOf(reasons).getResultIntent());
        assertEquals("配件不全", ((android.widget.TextView) form.findViewById(R.id.drawback_reason_tv)).getText().toString());

        ((EditText) form.findViewById(R.id.et_drawback_reason)).setText("少了充电器");
        form.findViewById(R.id.btn_sure).performClick();
        PaySession.waitUntil(() -> !order.afterSales.isEmpty());
        // The picked reason and the typed words are joined with a dot: "配件不全" and "少了充电器" give
        // "配件不全.少了充电器".
        assertEquals("配件不全.少了充电器", order.afterSales.get(0).get("reason"));
    }
}
