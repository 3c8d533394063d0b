package com.telsaren.TddPay.activity.total.pay.payment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.telsaren.TddPay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.PaySession;
import standin.StandInServer;

/** The receiving (settlement) cards (ReceiveBankCardListActivity): another bound card is made the one collections are paid to. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveBankCardListActivityTest {

    @Test
    public void anotherCardBecomesTheReceivingCard() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER, s -> {
            PaySession.bindCard(s, PaySession.MEMBER, "6222020200001234562");
            PaySession.bindCard(s, PaySession.MEMBER, "6217001234567890123");
        });
        ReceiveBankCardListActivity activity = Robolectric.buildActivity(ReceiveBankCardListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReceiveBankCardListActivity.class)).setup().get();
        ListView cards = activity.findViewById(R.id.receive_bank_card_list);
        PaySession.waitUntil(() -> cards.getAdapter().getCount() == 2);

        cards.performItemClick(null, 1, 1);
        PaySession.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.sure));
        PaySession.waitUntil(() -> "6217001234567890123".equals(server.store.member(PaySession.MEMBER).cards.get(0).cardNo));
        assertEquals(2, server.store.member(PaySession.MEMBER).cards.size());
    }
}
