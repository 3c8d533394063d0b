package com.telsaren.TddPay.activity.total.pay.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.PaySession;

/** The pay hub (TotalPayActivity): paying someone needs a bound settlement card and real name. */
@RunWith(RobolectricTestRunner.class)
public class TotalPayActivityTest {

    /**
     * Opens the hub as the wallet leaves it: the card-binding state is the one the account screens
     * (FivethFragment, NewMyAccountActivity) keep in GlobalVariable from myAccountData; the sign-in
     * does not set it.
     */
    private static TotalPayActivity openHub(int rebindState) {
        GlobalVariable.getInstance().SetRebindState(rebindState);
        TotalPayActivity hub = Robolectric.buildActivity(TotalPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TotalPayActivity.class)).setup().get();
        PaySession.waitUntil(() -> GlobalVariable.getInstance().isHasSaveUserDate()); // the hub has read the member's info from the server
        hub.findViewById(R.id.givemoney_layout).performClick();
        return hub;
    }

    /** With a bound card and real name done, "pay" checks the settlement card and opens the payment screen. */
    @Test
    public void payOpensThePaymentScreen() {
        PaySession.signIn(PaySession.MEMBER, server -> PaySession.bindCard(server, PaySession.MEMBER, "6222020200001234562"));
        TotalPayActivity hub = openHub(1003);
        PaySession.waitUntil(() -> shadowOf(hub).peekNextStartedActivity() != null);
        assertEquals(NewCredit_card_paymentStep1_Activity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    /** Without a bound card the hub shows the set-up guide instead. */
    @Test
    public void payWithoutACardShowsTheSetUpGuide() {
        PaySession.signIn(PaySession.MEMBER);
        TotalPayActivity hub = openHub(1001);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("SetupTipDialog", ShadowDialog.getLatestDialog().getClass().getSimpleName());
        assertNull(shadowOf(hub).peekNextStartedActivity());
    }
}
