package com.telsaren.TddPay.activity.total.pay.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PaySession;

/** The member's card-payment limits (MyLimitActivity), one page per bound card. */
@RunWith(RobolectricTestRunner.class)
public class MyLimitActivityTest {

    @Test
    public void showsTheLimitsOfEachCard() {
        PaySession.signIn(PaySession.MEMBER, server -> PaySession.bindCard(server, PaySession.MEMBER, "6222020200001234562"));
        MyLimitActivity activity = Robolectric.buildActivity(MyLimitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyLimitActivity.class)).setup().get();
        ViewPager pages = activity.findViewById(R.id.vp_my_limit_view);
        // Waiting for child views as well as the adapter count means a page has been laid out for
        // texts() to read.
        PaySession.waitUntil(() -> pages.getAdapter().getCount() == 1 && pages.getChildCount() > 0);
        // The stand-in's limit for the card: 50,000.00 yuan.
        assertTrue(PaySession.texts(pages).contains("50,000.00"));
    }

    /** "Bank limits" lists the member's cards; choosing one shows that card's limits alone. */
    @Test
    public void bankLimitsOpenOneCard() {
        PaySession.signIn(PaySession.MEMBER, server -> {
            PaySession.bindCard(server, PaySession.MEMBER, "6222020200001234562");
            PaySession.bindCard(server, PaySession.MEMBER, "6217001234567890123");
        });
        MyLimitActivity limits = Robolectric.buildActivity(MyLimitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyLimitActivity.class)).setup().get();
        // The query link opens the card list; follow() returns the activity built from that
        // started intent.
        limits.findViewById(R.id.tv_my_limit_query).performClick();
        MyLimitCardListActivity cards = MallTesting.follow(limits, MyLimitCardListActivity.class);
        ListView list = cards.findViewById(R.id.lv_my_limit_cardlist_view);
        // The list fills only after the server answers, so the test waits until both bound cards
        // are listed.
        PaySession.waitUntil(() -> list.getAdapter().getCount() == 2);
        // Position 1 is the second row; the assertion below ties it to the card bound second.
        list.performItemClick(null, 1, 1);

        MyLimitActivity one = MallTesting.follow(cards, MyLimitActivity.class);
        // The chosen card arrives as the CARD extra, which limits the screen to that one card.
        assertEquals("6217001234567890123", one.getIntent().getStringExtra(MyLimitActivity.CARD));
        ViewPager pages = one.findViewById(R.id.vp_my_limit_view);
        PaySession.waitUntil(() -> pages.getAdapter().getCount() == 1 && pages.getChildCount() > 0);
        // One page for the chosen card of the two, and no link to the list from there.
        assertTrue(PaySession.texts(pages).contains("50,000.00"));
        assertEquals(View.GONE, one.findViewById(R.id.tv_my_limit_query).getVisibility());
    }
}
