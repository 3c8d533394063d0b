/*
 * Covers the member's after-sale list, ReturnMoneyListActivity. Its helper refundAsked writes a
 * placed and paid order with one refund after-sale straight into the server's store. The first
 * test adds the refund during sign-in, then checks the row's amount and the detail screen it
 * opens. The second test opens the list while it is still empty, adds the refund while the screen
 * is paused, and checks that resuming reloads it and hides the empty view.
 */
package com.telsaren.TddPay.activity.total.sellercenter.sellmanage;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.PaySession;
import standin.StandInServer;
import standin.Store;

/** The member's after-sale list (售后管理): the member's own refund request is listed and opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class ReturnMoneyListActivityTest {

    @Test
    public void aBuyersRefundRequestIsListedAndOpensItsDetail() {
        // The lambda runs with the server during sign-in, so the refund is already in the store
        // before the list asks for it.
        PaySession.signIn(PaySession.MEMBER, s -> {
            refundAsked(s);
        });

        ReturnMoneyListActivity list = Robolectric.buildActivity(ReturnMoneyListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.all_return_money);
        // A row count above the headers and footers means the server's reply has put at least one
        // refund in the list.
        PaySession.waitUntil(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        // The amount is stored in hundredths, so "19900" is shown as ￥199.00.
        assertEquals("￥199.00", ((TextView) row.findViewById(R.id.return_money)).getText().toString());

        row.findViewById(R.id.layout_rv).performClick();
        SellManageStatusDetailActivity detail = MallTesting.follow(list, SellManageStatusDetailActivity.class);
        // The reason is shown as stored, with its two picked reasons still joined by ",".
        assertEquals("申请原因: 商品质量问题,不想要了", ((TextView) detail.findViewById(R.id.tv_show_apply_result)).getText().toString());
        // The detail screen shows the same 19900 hundredths as "199.00元".
        assertEquals("退款金额: 199.00元", ((TextView) detail.findViewById(R.id.tv_show_return_amount)).getText().toString());
    }

    /** A list shown empty gives way to the refunds asked meanwhile once the member comes back to it. */
    @Test
    public void anEmptyListGivesWayToTheRefundsOnReturn() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        ActivityController<ReturnMoneyListActivity> screen = Robolectric.buildActivity(ReturnMoneyListActivity.class).setup();
        View empty = screen.get().findViewById(R.id.no_data_layout);
        View list = screen.get().findViewById(R.id.layout_listview);
        // When the server has no refunds, the list is made INVISIBLE and the empty layout is
        // shown; MallTesting.settled also makes sure no request is still pending.
        PaySession.waitUntil(() -> list.getVisibility() == View.INVISIBLE && MallTesting.settled());
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The screen is paused before the refund is added, so only a reload on resume can bring
        // the new refund onto the list.
        screen.pause();
        refundAsked(server);
        screen.resume();
        ListView rows = screen.get().findViewById(R.id.all_return_money);
        PaySession.waitUntil(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        // Once rows arrive after the resume, the empty layout is hidden with GONE.
        assertEquals(View.GONE, empty.getVisibility());
    }

    /** The member paid for an order and asked for a refund. */
    private static void refundAsked(StandInServer s) {
        // The order comes from placeOrder and is then set to state "1002", which is paid and
        // waiting for the seller.
        Store.Order order = s.store.order(PaySession.placeOrder(s, PaySession.MEMBER, "1002"));
        order.state = "1002";
        Map<String, String> refund = new LinkedHashMap<>();
        refund.put("id", "S1");
        // Type "1001" marks this after-sale as a refund, unlike the goods returns with type "1002"
        // in the other after-sale tests.
        refund.put("type", "1001");
        refund.put("state", "1001");
        refund.put("detailId", order.lines.get(0).detailId);
        refund.put("goodsId", "1002");
        // The older refund form joins the reasons picked with ",".
        refund.put("reason", "商品质量问题,不想要了");
        // The money is stored in hundredths, and it is the only source of the 199.00 that both
        // screens show.
        refund.put("money", "19900");
        refund.put("count", "1");
        // The explanation is left empty, so the detail shows only the reason and the amount.
        refund.put("explain", "");
        refund.put("time", "2024-01-01 10:00:00");
        order.afterSales.add(refund);
    }
}
