package com.telsaren.TddPay.activity.trader.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.total.myaccount.recharge.RechargeIntoActivty;
import com.telsaren.TddPay.activity.total.pay.balancerecharge.NewRechargeMoneyActivity;
import com.telsaren.TddPay.activity.total.pay.payment.SignActivity;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PaySession;
import standin.StandInServer;
import standin.Store;

/** The swipe cashier (NewBrushCardActivity): money moved into the treasure fund is paid by a card on the reader stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewBrushCardActivityTest {

    @Test
    public void swipedCardPaysTheFundIn() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER, s -> s.store.member(PaySession.MEMBER).terminalId = "001122334455");
        Store.Member member = server.store.member(PaySession.MEMBER);
        String balance = member.balance, fund = member.treasure;
        NewRechargeMoneyActivity treasure = Robolectric.buildActivity(NewRechargeMoneyActivity.class).setup().get();
        PaySession.waitUntil(MallTesting::settled);
        PaySession.pause();
        treasure.findViewById(R.id.import_btn).performClick();
        RechargeIntoActivty into = MallTesting.follow(treasure, RechargeIntoActivty.class);
        PaySession.waitUntil(() -> into.findViewById(R.id.et_yuan) != null); // getTreasureIncome answered: the form is laid out
        ((EditText) into.findViewById(R.id.et_yuan)).setText("100");
        into.findViewById(R.id.device_pay_layout).performClick();
        into.findViewById(R.id.agree_protocol_ll).performClick();
        PaySession.pause();
        into.findViewById(R.id.confirm_recharge_btn).performClick();
        PaySession.waitUntil(() -> shadowOf(into).peekNextStartedActivity() != null);

        NewBrushCardActivity cashier = MallTesting.follow(into, NewBrushCardActivity.class);
        PaySession.connectReader(cashier);
        PaySession.pause();
        cashier.findViewById(R.id.btn_brush_card_commit).performClick();
        // The reader reads the card and asks for its PIN on the phone's PIN pad (InputPinEncriptDialog).
        PaySession.waitUntil(() -> PaySession.dialogWith(R.id.pwd_view) != null);
        for (char c : "123456".toCharArray()) PaySession.tap(PaySession.dialogWith(R.id.pwd_view).getWindow().getDecorView(), String.valueOf(c));

        // The card was read: the payer signs the slip, which pays the order; the 100.00 yuan go into the fund, not from the balance.
        PaySession.waitUntil(() -> shadowOf(cashier).peekNextStartedActivity() != null);
        SignActivity sign = MallTesting.follow(cashier, SignActivity.class);
        PaySession.signSlip(sign);
        PaySession.waitUntil(() -> !fund.equals(member.treasure));
        assertEquals(new BigDecimal(fund).add(new BigDecimal("10000")), new BigDecimal(member.treasure));
        assertEquals(balance, member.balance);
    }
}
