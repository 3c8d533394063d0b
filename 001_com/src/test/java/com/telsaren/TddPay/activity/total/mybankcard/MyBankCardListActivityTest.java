package com.telsaren.TddPay.activity.total.mybankcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.telsaren.TddPay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PaySession;

/** The member's bound bank cards (the older MyBankCardListActivity, from the wallet). */
@RunWith(RobolectricTestRunner.class)
public class MyBankCardListActivityTest {

    @Test
    public void listsTheBoundCards() {
        PaySession.signIn(PaySession.MEMBER, server -> PaySession.bindCard(server, PaySession.MEMBER, "6222020200001234562"));
        MyBankCardListActivity activity = Robolectric.buildActivity(MyBankCardListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyBankCardListActivity.class)).setup().get();
        ListView cards = activity.findViewById(R.id.my_bank_card_list);
        PaySession.waitUntil(() -> cards.getChildCount() > 0);
        assertEquals(1, cards.getAdapter().getCount());
        assertTrue(PaySession.texts(cards).contains("4562"));
    }
}
