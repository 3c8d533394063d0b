package com.telsaren.TddPay.activity.total.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.total.myaccount.transactionInfo.NewMyBillActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.FinanceApi;
import standin.PaySession;
import standin.StandInServer;

/** A fixed-term purchase whose term is over is paid back into the balance, once, with its line in the balance ledger. */
@RunWith(RobolectricTestRunner.class)
public class FixedTermPayBackTest {

    @Test
    public void endedTermIsPaidBackToTheBalanceOnce() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER, s -> FinanceApi.bought(s.store, s.store.member(PaySession.MEMBER), "1002", "20000").payTime =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 91 * 86400000L)));

        String shown = ledger();
        // 200.00 yuan for the 90-day term at 4.50%: 2.21 yuan income, back with the amount on the 5000.00 less 200.00 it was bought from.
        assertTrue(shown, shown.contains("三维度定期宝回款|交易成功|￥202.21|"));
        assertEquals("500221", server.store.member(PaySession.MEMBER).balance);

        ledger(); // read again: nothing more is paid back
        assertEquals("500221", server.store.member(PaySession.MEMBER).balance);
    }

    /** The balance ledger's rows as shown, once its list has loaded. */
    private static String ledger() {
        NewMyBillActivity bills = Robolectric.buildActivity(NewMyBillActivity.class, new Intent().putExtra("type", "1005")).setup().get();
        ListView list = bills.findViewById(R.id.lv_total_mybill);
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        PaySession.waitUntil(() -> rows.getCount() > 0);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getCount(); i++) shown.append(texts(rows.getView(i, null, list))).append('/');
        return shown.toString();
    }

    /** A row's texts joined by '|' (the row is not laid out in the list's window). */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }
}
