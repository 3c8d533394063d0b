/*
 * Covers the messages screen built on a RecyclerView. Both tests clear the cached MessageDBManager
 * helper and start TddPayService inside PaySession.signIn's callback. They read rows only after
 * forcing measure and layout. The first test seeds a shipped order, waits for its notice in the
 * store, and checks that a row click starts a BaseMessageActivity route with the encoded kind as
 * sendAccount. The second test ships an order while the screen is open; the order API's shipping
 * delay is set to zero for it and then restored.
 */
package com.telsaren.TddPay.activity.life.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.jx.db.MessageDBManager;
import com.telsaren.TddPay.activity.life.jx.telsaren.TddPayService;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.framework.CommonLibraryApplication;
import com.telsaren.TddPay.util.string.StringConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.OrderApi;
import standin.PaySession;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    /** The messages screen (opened from a product or the toolbar) lists the member's notices; a row opens that kind's messages, the back button closes it. */
    @Test
    public void noticeKindIsListedAndOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContext.initContext(app);
        CommonLibraryApplication.initialize(app);
        // This phone's Chat.db, not one an earlier test opened.
        ReflectionHelpers.setStaticField(MessageDBManager.class, "openHelper", null);
        // The order is seeded and the service started inside the callback, which is handed the
        // server.
        PaySession.signIn(PaySession.MEMBER, server -> {
            PaySession.shippedOrder(server, PaySession.MEMBER, "1003");
            Robolectric.buildService(TddPayService.class).create().startCommand(0, 1);
        });
        final String logistics = StringConverter.encryptBase64("交易物流");
        PaySession.waitUntil(() -> !MessageDBManager.GetAllMsg(app, logistics, "ALL", PaySession.MEMBER).isEmpty());

        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView rows = (RecyclerView) messages.findViewById(R.id.rv_message_data);
        PaySession.waitUntil(() -> {
            // The RecyclerView creates no row views until it is measured and laid out; a 480 by
            // 2000 box gives it room, otherwise getChildCount stays 0.
            rows.measure(0, 0);
            rows.layout(0, 0, 480, 2000);
            return rows.getChildCount() == 1;
        });
        rows.getChildAt(0).performClick();
        Intent open = shadowOf(messages).getNextStartedActivity();
        // The target travels as the intent's data string, so the check is a substring match; the
        // string is also the failure message.
        assertTrue(open.getDataString(), open.getDataString().contains("activity.common.message.BaseMessageActivity"));
        // The row passes the encoded kind as sendAccount, the same value the store was queried
        // with above.
        assertEquals(logistics, open.getStringExtra("sendAccount"));

        messages.findViewById(R.id.btn_message_back).performClick();
        assertTrue(messages.isFinishing());
    }

    /** With the messages open, the notice of an order the seller ships meanwhile shows up by itself. */
    @Test
    public void aShipmentNoticeArrivesWhileSignedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContext.initContext(app);
        CommonLibraryApplication.initialize(app);
        ReflectionHelpers.setStaticField(MessageDBManager.class, "openHelper", null);
        StandInServer server = PaySession.signIn(PaySession.MEMBER, s -> Robolectric.buildService(TddPayService.class).create().startCommand(0, 1));
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView rows = (RecyclerView) messages.findViewById(R.id.rv_message_data);

        // shipDelayMillis is static and shared by every test; it is set to 0 so the paid order
        // ships at once, and the finally block restores it even when the wait fails.
        long delay = OrderApi.shipDelayMillis;
        OrderApi.shipDelayMillis = 0;
        try {
            PaySession.paidOrder(server, PaySession.MEMBER, "1003");
            PaySession.waitUntil(() -> {
                rows.measure(0, 0);
                rows.layout(0, 0, 480, 2000);
                return rows.getChildCount() == 1;
            });
        } finally {
            OrderApi.shipDelayMillis = delay;
        }
        // The joined row texts serve both as the failure message and as the text searched for the
        // kind name.
        assertTrue(PaySession.texts(rows), PaySession.texts(rows).contains("交易物流"));
    }
}
