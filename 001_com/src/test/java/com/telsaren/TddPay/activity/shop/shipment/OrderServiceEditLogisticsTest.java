package com.telsaren.TddPay.activity.shop.shipment;

import static com.telsaren.TddPay.activity.shop.MallTesting.follow;
import static com.telsaren.TddPay.activity.shop.MallTesting.screen;
import static com.telsaren.TddPay.activity.shop.MallTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.shop.order.OrderServiceDetailsActivity;

import java.util.LinkedHashMap;
import java.util.Map;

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

/** The buyer sends the goods of an agreed return back: the carrier and waybill go to the server, then the service details show. */
@RunWith(RobolectricTestRunner.class)
public class OrderServiceEditLogisticsTest {
    private Map<String, String> returnOfGoods;

    @Before
    public void setUp() {
        StandInServer server = MallTesting.server();
        MallTesting.signIn();
        PaySession.placeOrder(server, MallTesting.MEMBER, "1002");
        Store.Order order = MallOrders.of(server).get(0);
        order.state = "1004";   // delivered
        returnOfGoods = new LinkedHashMap<>();   // a return the merchant agreed to (the merchant's side is not in the app)
        returnOfGoods.put("id", "S1");
        returnOfGoods.put("type", "1002");
        returnOfGoods.put("state", "1002");
        returnOfGoods.put("detailId", order.lines.get(0).detailId);
        returnOfGoods.put("goodsId", "1002");
        returnOfGoods.put("reason", "不想要了");
        returnOfGoods.put("money", "19900");
        returnOfGoods.put("count", "1");
        returnOfGoods.put("explain", "");
        returnOfGoods.put("time", "2026-12-01 10:00:00");
        order.afterSales.add(returnOfGoods);
    }

    @Test
    public void buyerFillsInTheReturnShipment() {
        // the service details of the agreed return offer "fill in the shipment" (option 3001)
        Intent intent = new Intent().putExtra("business_id", "S1").putExtra("postalPayType", "1002");
        OrderServiceDetailsActivity agreed = Robolectric.buildActivity(OrderServiceDetailsActivity.class, intent).setup().get();
        RecyclerView steps = agreed.findViewById(R.id.rv_order_service_list);
        until(() -> {   // the merchant's agreement is the last step, below the application
            steps.scrollToPosition(steps.getAdapter().getItemCount() - 1);
            return screen(agreed).contains("填写物流") && MallTesting.settled();
        });
        assertTrue(MallTesting.click(agreed.getWindow().getDecorView(), "填写物流"));
        OrderServiceEditLogisticsActivity form = follow(agreed, OrderServiceEditLogisticsActivity.class);
        until(MallTesting::settled);
        form.findViewById(R.id.btn_logistics_sumbit).performClick();
        // nothing picked yet: the form asks for the carrier and the waybill
        assertEquals("请选择物流公司并填写物流单号", ShadowToast.getTextOfLatestToast());
        assertNull(returnOfGoods.get("logistics"));

        MallTesting.nextTap();
        // the carrier picker opens once the carriers have come (queryLogisticsCompany); a tap before does nothing
        until(() -> form.findViewById(R.id.rl_logistics_company).performClick() && MallTesting.clickInDialog("确定"));
        String company = ((TextView) form.findViewById(R.id.tv_logistics_company)).getText().toString();
        assertTrue(company, company.equals("顺丰速运") || company.equals("圆通速递"));
        ((EditText) form.findViewById(R.id.et_logistics_num)).setText("SF1234567890");
        ((EditText) form.findViewById(R.id.et_logistics_cause)).setText("外箱有破损"); // typed, keyboard still up
        MallTesting.nextTap();
        form.findViewById(R.id.btn_logistics_sumbit).performClick();
        until(() -> returnOfGoods.get("logistics") != null && form.isFinishing());
        assertTrue(returnOfGoods.get("logistics"), returnOfGoods.get("logistics").endsWith("SF1234567890"));
        assertEquals("外箱有破损", returnOfGoods.get("logisticsExplain"));
        OrderServiceDetailsActivity details = follow(form, OrderServiceDetailsActivity.class);
        assertEquals("S1", details.getIntent().getStringExtra("business_id"));
        assertEquals("1002", details.getIntent().getStringExtra("postalPayType"));
    }
}
