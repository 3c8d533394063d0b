package com.telsaren.TddPay.activity.trader.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.brinetec.android.plugin.BrinetecPluginPayIn;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.total.myaccount.recharge.ConfirmRechargeIntoActivity;
import com.telsaren.TddPay.activity.total.myaccount.recharge.RechargeIntoActivty;
import com.telsaren.TddPay.activity.total.pay.balancerecharge.NewRechargeMoneyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PaySession;
import standin.StandInServer;
import standin.Store;

/** Paying by the bank-card plug-in (OrderPayActivity), which answers unpaid: the app says so and nothing is paid. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayActivityTest {

    @Test
    public void pluginAnsweringUnpaidIsShown() {
        BrinetecPluginPayIn.setAnswerPaid(false);
        StandInServer server = PaySession.signIn(PaySession.MEMBER, s -> PaySession.bindCard(s, PaySession.MEMBER, "6222020200001234562"));
        Store.Member member = server.store.member(PaySession.MEMBER);
        String balance = member.balance, fund = member.treasure;
        NewRechargeMoneyActivity treasure = Robolectric.buildActivity(NewRechargeMoneyActivity.class).setup().get();
        PaySession.waitUntil(MallTesting::settled);
        PaySession.pause();
        treasure.findViewById(R.id.import_btn).performClick();
        RechargeIntoActivty into = MallTesting.follow(treasure, RechargeIntoActivty.class);
        ((EditText) into.findViewById(R.id.et_yuan)).setText("100");
        into.findViewById(R.id.umpay_layout).performClick();
        into.findViewById(R.id.agree_protocol_ll).performClick();
        PaySession.pause();
        into.findViewById(R.id.confirm_recharge_btn).performClick();
        PaySession.waitUntil(() -> shadowOf(into).peekNextStartedActivity() != null);
        ConfirmRechargeIntoActivity confirm = MallTesting.follow(into, ConfirmRechargeIntoActivity.class);
        PaySession.pause();
        confirm.findViewById(R.id.confirm_pay_btn).performClick();
        PaySession.waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);

        // The member's card is offered and checked; paying places the order and hands it to the plug-in.
        OrderPayActivity pay = MallTesting.follow(confirm, OrderPayActivity.class);
        ListView cards = pay.findViewById(R.id.lv_bank);
        PaySession.waitUntil(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 1);
        PaySession.pause();
        pay.findViewById(R.id.bt_pay).performClick();
        PaySession.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("未支付"));
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals(fund, member.treasure);
        assertEquals(balance, member.balance);
    }
}
