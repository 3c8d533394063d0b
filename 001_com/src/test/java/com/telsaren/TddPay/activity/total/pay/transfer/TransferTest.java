package com.telsaren.TddPay.activity.total.pay.transfer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.total.pay.payment.TotalPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PaySession;

/** The older transfer: the pay hub's "转账" opens its screen (empty in this version) once a card is bound and the name real. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    @Test
    public void hubOpensTheTransferScreen() {
        PaySession.signIn(PaySession.MEMBER, server -> PaySession.bindCard(server, PaySession.MEMBER, "6222020200001234562"));
        GlobalVariable.getInstance().SetRebindState(1003); // as the account screens leave it from myAccountData
        TotalPayActivity hub = Robolectric.buildActivity(TotalPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TotalPayActivity.class)).setup().get();
        PaySession.waitUntil(() -> GlobalVariable.getInstance().isHasSaveUserDate()); // the hub has read the member's info from the server
        hub.findViewById(R.id.transfer_layout).performClick();
        PaySession.waitUntil(() -> shadowOf(hub).peekNextStartedActivity() != null);
        assertEquals(TransferMainActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }
}
