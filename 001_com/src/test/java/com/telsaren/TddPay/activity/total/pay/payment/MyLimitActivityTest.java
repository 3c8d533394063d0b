package com.telsaren.TddPay.activity.total.pay.payment;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.telsaren.TddPay.R;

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
        PaySession.waitUntil(() -> pages.getAdapter().getCount() == 1 && pages.getChildCount() > 0);
        // The stand-in's limit for the card: 50,000.00 yuan.
        assertTrue(PaySession.texts(pages).contains("50,000.00"));
    }
}
