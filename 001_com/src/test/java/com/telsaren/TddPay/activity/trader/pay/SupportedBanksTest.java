package com.telsaren.TddPay.activity.trader.pay;

import android.content.Intent;
import android.widget.ListView;

import com.telsaren.TddPay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PaySession;

/** The lists of banks that quick pay (ShortcutPayActivity) and card binding (SendCardBankActivity) support, from the server. */
@RunWith(RobolectricTestRunner.class)
public class SupportedBanksTest {

    @Test
    public void quickPayListsItsBanks() {
        PaySession.signIn(PaySession.MEMBER);
        ShortcutPayActivity screen = Robolectric.buildActivity(ShortcutPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShortcutPayActivity.class)).setup().get();
        ListView banks = screen.findViewById(R.id.listview);
        // The wait is the test's only check: the list must get an adapter holding at least one
        // bank.
        PaySession.waitUntil(() -> banks.getAdapter() != null && banks.getAdapter().getCount() > 0);
    }

    @Test
    public void cardBindingListsItsBanks() {
        PaySession.signIn(PaySession.MEMBER);
        SendCardBankActivity screen = Robolectric.buildActivity(SendCardBankActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SendCardBankActivity.class)).setup().get();
        ListView banks = screen.findViewById(R.id.lv_send_card_bank);
        // The same condition applies to the card-binding list.
        PaySession.waitUntil(() -> banks.getAdapter() != null && banks.getAdapter().getCount() > 0);
    }
}
