/*
 * Drives a move-out from the treasure fund. NewRechargeMoneyActivity's export button opens the
 * holdings list, and a holding opens RechargeCheckOutActivity. The way is picked on
 * SelectOutMoneyWayActivity and handed back as an activity result, and typing the pay password on
 * the dialog's keyboard submits the move. The server's store is then read to check that the fund
 * dropped by the amount and that a transaction was recorded. GlobalVariable's rebind state and the
 * pay-password record are set before any screen is built.
 */
package com.telsaren.TddPay.activity.total.myaccount.recharge;

import static com.telsaren.TddPay.activity.shop.MallTesting.follow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.total.pay.balancerecharge.NewRechargeMoneyActivity;
import com.telsaren.TddPay.control.RecordPreferences;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PaySession;
import standin.StandInServer;
import standin.Store;

/** Moving a treasure-fund holding out to a bound card: the holding, the way, then the pay password. */
@RunWith(RobolectricTestRunner.class)
public class RechargeCheckOutNewActivityTest {

    /** A member signed in with a bound card may move money out: the sign-in keeps the card-binding state 转出 checks. */
    @Test
    public void aMemberWithABoundCardMayMoveOut() {
        GlobalVariable.getInstance().SetRebindState(0);   // as the program starts
        // The state was reset to 0 just above, so only this sign-in with a bound card can let the
        // export through.
        PaySession.signIn(PaySession.MEMBER, s -> PaySession.bindCard(s, PaySession.MEMBER, "6222020200001234562"));
        NewRechargeMoneyActivity treasure = Robolectric.buildActivity(NewRechargeMoneyActivity.class).setup().get();
        PaySession.waitUntil(MallTesting::settled);
        treasure.findViewById(R.id.export_btn).performClick();
        // No assertion follows, so the test relies on follow reaching RechargeCheckOutNewActivity
        // from the export tap.
        follow(treasure, RechargeCheckOutNewActivity.class);
    }

    @Test
    public void aHoldingMovesOutToTheChosenCard() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER, s -> {
            Store.Member m = s.store.member(PaySession.MEMBER);
            // One holding of 100.00 yuan, as a fund-in leaves it, and a bound card to take it out to.
            s.store.changeBalance(m, new BigDecimal("-10000"), "1149", "转入理财", "V900");
            // The holding is made by hand: 10000 cents leave the balance, and the same amount is
            // added to treasure, which is parsed as a decimal and stored back as a string.
            m.treasure = new BigDecimal(m.treasure).add(new BigDecimal("10000")).toString();
            PaySession.bindCard(s, PaySession.MEMBER, "6222020200001234562");
        });
        Store.Member member = server.store.member(PaySession.MEMBER);
        // The fund before the move is kept to compare against once the move-out finishes.
        String fund = member.treasure;
        GlobalVariable.getInstance().SetRebindState(1003);
        RecordPreferences.getInstance(RuntimeEnvironment.getApplication()).setFirstSetPayPsw(PaySession.MEMBER);
        NewRechargeMoneyActivity treasure = Robolectric.buildActivity(NewRechargeMoneyActivity.class).setup().get();
        PaySession.waitUntil(MallTesting::settled);
        treasure.findViewById(R.id.export_btn).performClick();
        RechargeCheckOutNewActivity holdings = follow(treasure, RechargeCheckOutNewActivity.class);
        ListView list = holdings.findViewById(R.id.total_porfit_list);
        // Waits until the list has more than one row, then takes row 0 as the holding.
        PaySession.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        RechargeCheckOutActivity out = follow(holdings, RechargeCheckOutActivity.class);
        PaySession.waitUntil(MallTesting::settled);
        // The 10000-cent holding shows as 100.00 with no currency sign.
        assertEquals("100.00", ((TextView) out.findViewById(R.id.tv_transfer_amount)).getText().toString());

        out.findViewById(R.id.select_check_out_layout).performClick();
        SelectOutMoneyWayActivity way = follow(out, SelectOutMoneyWayActivity.class);
        ListView cards = way.findViewById(R.id.select_check_out_list);
        PaySession.waitUntil(() -> cards.getAdapter().getCount() > 0);
        cards.performItemClick(cards.getAdapter().getView(0, null, cards), 0, 0);
        PaySession.waitUntil(way::isFinishing);
        // The way screen's result is handed back by hand, because Robolectric does not carry
        // results between activities the test started on its own.
        shadowOf(out).receiveResult(way.getIntent(), shadowOf(way).getResultCode(), shadowOf(way).getResultIntent());
        // Once a card is picked, the tips layout must appear.
        assertEquals(View.VISIBLE, out.findViewById(R.id.tips_layout).getVisibility());
        PaySession.pause();
        out.findViewById(R.id.confirm_btn).performClick();
        PaySession.waitUntil(() -> PaySession.dialogWith(R.id.keyboard_layout) != null);
        Dialog password = PaySession.dialogWith(R.id.keyboard_layout);
        // The keyboard view is the first child of keyboard_layout, and 123456 is typed on it as
        // the pay password.
        PaySession.type((KeyboardView) ((ViewGroup) password.findViewById(R.id.keyboard_layout)).getChildAt(0), "123456");

        PaySession.waitUntil(() -> shadowOf(out).peekNextStartedActivity() != null);
        RechargeCheckOutResultActivity result = follow(out, RechargeCheckOutResultActivity.class);
        assertEquals("转出申请已提交", ((TextView) result.findViewById(R.id.result_tv)).getText().toString());
        // assertEquals uses BigDecimal.equals, which also compares scale. The stored treasure
        // string must therefore keep the same scale as the old fund minus 10000.
        assertEquals(new BigDecimal(fund).subtract(new BigDecimal("10000")), new BigDecimal(member.treasure));
        // The transaction at index 0 must be the card move-out.
        assertEquals("转出到银行卡", member.transactions.get(0).typeName);
    }

    @Test
    public void withNoHoldingThereIsNothingToMoveOut() {
        PaySession.signIn(PaySession.MEMBER);
        // TotalProperty is passed as "0", so the screen opens with no holding at all.
        RechargeCheckOutNewActivity holdings = Robolectric.buildActivity(RechargeCheckOutNewActivity.class,
                new Intent().putExtra("TotalProperty", "0")).setup().get();
        // The wait is for the list to be hidden, and then the no-data layout must be the one
        // showing.
        PaySession.waitUntil(() -> holdings.findViewById(R.id.total_porfit_list).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, holdings.findViewById(R.id.no_data_layout).getVisibility());
    }
}
