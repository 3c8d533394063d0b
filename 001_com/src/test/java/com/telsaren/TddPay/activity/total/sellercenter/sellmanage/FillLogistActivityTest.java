/*
 * Checks that the logistics form records a buyer's return shipment on the server. The test writes
 * a goods-return after-sale, with id "S1", straight into a placed order. It then opens
 * FillLogistActivity with a ReturnGoodsOrder that carries only that id and types a carrier and a
 * waybill. After submit, it checks that the form finishes with result code 1001 and that the
 * return's map holds both values.
 */
package com.telsaren.TddPay.activity.total.sellercenter.sellmanage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.ReturnGoodsOrder;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PaySession;
import standin.StandInServer;
import standin.Store;

/** The buyer sends returned goods back: the carrier and waybill typed on the logistics form reach the return. */
@RunWith(RobolectricTestRunner.class)
public class FillLogistActivityTest {

    @Test
    public void theWaybillIsRecordedOnTheReturn() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        Store.Order order = server.store.order(PaySession.placeOrder(server, PaySession.MEMBER, "1002"));
        // The map is added to the order by reference, so whatever the server writes into the
        // return shows up in this same map.
        Map<String, String> goodsBack = new LinkedHashMap<>();
        goodsBack.put("id", "S1");
        goodsBack.put("type", "1002");
        goodsBack.put("state", "1001");
        // The return points at the order's first line by detailId and goodsId, as an after-sale
        // made on that line would.
        goodsBack.put("detailId", order.lines.get(0).detailId);
        goodsBack.put("goodsId", order.lines.get(0).goodsId);
        goodsBack.put("money", "100");
        goodsBack.put("count", "1");
        goodsBack.put("reason", "发错货");
        goodsBack.put("time", Store.now());
        order.afterSales.add(goodsBack);
        // What the return's detail screen (SellManageStatusDetailActivity) hands on.
        ReturnGoodsOrder returnOrder = new ReturnGoodsOrder();
        // Only the return id is set, and it must equal the "S1" put in the map above for the
        // form's submit to reach this return.
        returnOrder.setReturnId("S1");

        FillLogistActivity form = Robolectric.buildActivity(FillLogistActivity.class,
                new Intent().putExtra("newReturnGoodsOrder", returnOrder)).setup().get();
        ((EditText) form.findViewById(R.id.logistics_name)).setText("顺丰速运");
        ((EditText) form.findViewById(R.id.logistics_no)).setText("SF1001");
        form.findViewById(R.id.submit).performClick();

        // The submit is answered in the background, so the test waits for the form to finish
        // before it reads the result code.
        PaySession.waitUntil(form::isFinishing);
        assertEquals(1001, shadowOf(form).getResultCode());
        // The waybill number is stored under expCompanyId and the carrier's name under
        // expCompanyName.
        assertEquals("SF1001", goodsBack.get("expCompanyId"));
        assertEquals("顺丰速运", goodsBack.get("expCompanyName"));
    }
}
