package com.telsaren.TddPay.activity.total.pay.balancerecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telsaren.TddPay.R;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PaySession;
import standin.Store;
import standin.WalletApi;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The savings pages ("充值宝", RechargeTreasureActivity, opened from the wallet): a fund-in's detail, the earnings, the products. */
@RunWith(RobolectricTestRunner.class)
public class TreasureTest {

    /**
     * Builds the screen through its full lifecycle with a plain Intent and no extras.
     */
    private static RechargeTreasureActivity openTreasure() {
        return Robolectric.buildActivity(RechargeTreasureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RechargeTreasureActivity.class)).setup().get();
    }

    /** Taps a view of the screen and opens the screen that tap starts. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        // The click may start the next screen only after a server answer, so this polls with peek,
        // which leaves the recorded Intent in place for the get on the next line to consume.
        PaySession.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void savingsShowAndOpenTheirDetail() {
        PaySession.signIn(PaySession.MEMBER, s -> {
            // The amount is in fen: 100000 fen is the "1000.00" asserted once the totals are
            // revealed.
            WalletApi.movedIn(s.store, s.store.member(PaySession.MEMBER), "100000");
            // Moved in three days ago: 1000.00 yuan at 3.50% has earned 9 fen on each day since.
            for (Store.Order o : s.store.orders) {
                // Only orders with the fund-in title get the backdated payTime, written in the
                // same text pattern as the stored times so the earnings count from three days ago.
                if ("转入理财".equals(o.title)) o.payTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 3 * 86400000L));
            }
        });
        RechargeTreasureActivity treasure = openTreasure();
        // Waiting for the one-fund-in summary means the server answer has been drawn before the
        // masked total is read.
        PaySession.waitUntil(() -> PaySession.texts(treasure.getWindow().getDecorView()).contains("共转入1笔资金"));
        // The amounts stay hidden until the eye is tapped.
        TextView total = treasure.findViewById(R.id.money_total_assets);
        assertEquals("****", total.getText().toString());
        treasure.findViewById(R.id.is_show).performClick();
        assertEquals("1000.00", total.getText().toString());
        assertEquals("0.09", ((TextView) treasure.findViewById(R.id.money_earnings_yesterday)).getText().toString());
        // A fund-in row (position 0 is the page's header) opens its detail.
        ListView list = treasure.findViewById(R.id.recharge_treasure_details);
        // A count above one means at least one fund-in row follows the header, so position 1
        // exists for the click.
        PaySession.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        list.performItemClick(null, 1, 1);
        PaySession.waitUntil(() -> shadowOf(treasure).peekNextStartedActivity() != null);
        SingleIncomeDetailsActivity detail = Robolectric.buildActivity(SingleIncomeDetailsActivity.class,
                shadowOf(treasure).getNextStartedActivity()).setup().get();
        // The detail screen loads its own data, so its total is polled for rather than read at
        // once.
        PaySession.waitUntil(() -> "1000.00".equals(((TextView) detail.findViewById(R.id.money_total_assets)).getText().toString()));

        // The earnings page lists the days' income.
        TotalPorfitActivity profit = open(treasure, R.id.img_detail, TotalPorfitActivity.class);
        PaySession.waitUntil(() -> PaySession.texts(profit.getWindow().getDecorView()).contains("+0.09\n三维度宝"));

        // "More products" opens the products list (its own test: FinancialProductsActivityTest).
        treasure.findViewById(R.id.more_products).performClick();
        PaySession.waitUntil(() -> shadowOf(treasure).peekNextStartedActivity() != null);
        // Only the target class is checked; the products screen is not built here.
        assertEquals(FinancialProductsActivity.class.getName(), shadowOf(treasure).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFundInWithNoRecordsDoesNotMoveOut() {
        PaySession.signIn(PaySession.MEMBER);
        // The id "0" matches no fund-in, so the detail screen has no records to show.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SingleIncomeDetailsActivity.class).putExtra("rechargeIntoId", "0");
        SingleIncomeDetailsActivity detail = Robolectric.buildActivity(SingleIncomeDetailsActivity.class, open).setup().get();
        View noData = detail.findViewById(R.id.no_data_layout);
        PaySession.waitUntil(() -> noData.getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.bottom_layout).performClick();
        // Nothing was started, so the tap on the bottom bar did not lead anywhere.
        assertNull(shadowOf(detail).peekNextStartedActivity());
    }
}
