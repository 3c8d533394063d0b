/*
 * Drives the bank-card fund-in flow through Robolectric activities against a StandInServer
 * session, then checks what OrderPayActivity does with the answer set on BrinetecPluginPayIn. The
 * shared cashier() helper walks three screens. After each click it waits until the next activity
 * has been started before following it, so each step relies on the previous screen's reply. The
 * plug-in's paid or unpaid answer is set through a static call at the start of every test. The
 * paid test puts it back to unpaid in a finally block. The unpaid tests compare the member's
 * stored treasure and balance strings before and after.
 */
package com.telsaren.TddPay.activity.trader.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brinetec.android.plugin.BrinetecPluginPayIn;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.total.myaccount.recharge.ConfirmRechargeIntoActivity;
import com.telsaren.TddPay.activity.total.myaccount.recharge.RechargeIntoActivty;
import com.telsaren.TddPay.activity.total.myaccount.recharge.RechargeIntoResultActivity;
import com.telsaren.TddPay.activity.total.pay.balancerecharge.NewRechargeMoneyActivity;
import com.telsaren.TddPay.bean.ProduceRechargeOrderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PaySession;
import standin.StandInServer;
import standin.Store;

/** Paying by the bank-card plug-in (OrderPayActivity), which answers unpaid: the app says so and nothing is paid; a test may set it to paid. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayActivityTest {

    /** Fund-in of 100.00 yuan by bank card (NewRechargeMoney -> RechargeInto -> ConfirmRechargeInto) up to the plug-in's cashier. */
    private static OrderPayActivity cashier() {
        // setup() takes the activity through create, start and resume; the screen then loads, and
        // the wait on MallTesting.settled lets that finish before the first click.
        NewRechargeMoneyActivity treasure = Robolectric.buildActivity(NewRechargeMoneyActivity.class).setup().get();
        PaySession.waitUntil(MallTesting::settled);
        PaySession.pause();
        treasure.findViewById(R.id.import_btn).performClick();
        RechargeIntoActivty into = MallTesting.follow(treasure, RechargeIntoActivty.class);
        PaySession.waitUntil(() -> into.findViewById(R.id.et_yuan) != null); // getTreasureIncome answered: the form is laid out
        ((EditText) into.findViewById(R.id.et_yuan)).setText("100");
        // Chooses the umpay_layout way and ticks the agreement before the confirm click, so
        // amount, way and agreement are all set when confirm_recharge_btn is pressed.
        into.findViewById(R.id.umpay_layout).performClick();
        into.findViewById(R.id.agree_protocol_ll).performClick();
        PaySession.pause();
        into.findViewById(R.id.confirm_recharge_btn).performClick();
        // peekNextStartedActivity leaves the started intent queued instead of removing it as
        // getNextStartedActivity would; follow is called only once it is there.
        PaySession.waitUntil(() -> shadowOf(into).peekNextStartedActivity() != null);
        ConfirmRechargeIntoActivity confirm = MallTesting.follow(into, ConfirmRechargeIntoActivity.class);
        PaySession.pause();
        confirm.findViewById(R.id.confirm_pay_btn).performClick();
        PaySession.waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        // Returns the cashier screen the confirm page started; callers still wait for its card
        // list before paying.
        return MallTesting.follow(confirm, OrderPayActivity.class);
    }

    @Test
    public void pluginAnsweringUnpaidIsShown() {
        // Set explicitly, because the answer is static and would otherwise carry over from
        // whatever an earlier test left.
        BrinetecPluginPayIn.setAnswerPaid(false);
        // The lambda given to signIn binds exactly one card for the member, which is why the list
        // below waits for a count of one.
        StandInServer server = PaySession.signIn(PaySession.MEMBER, s -> PaySession.bindCard(s, PaySession.MEMBER, "6222020200001234562"));
        Store.Member member = server.store.member(PaySession.MEMBER);
        // Snapshots of the stored strings; after the unpaid answer both must still be equal to
        // these.
        String balance = member.balance, fund = member.treasure;
        OrderPayActivity pay = cashier();

        // The member's card is offered and checked; paying places the order and hands it to the plug-in.
        ListView cards = pay.findViewById(R.id.lv_bank);
        PaySession.waitUntil(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 1);
        PaySession.pause();
        pay.findViewById(R.id.bt_pay).performClick();
        // The latest toast is null until one is shown, hence the null check before looking for the
        // unpaid text.
        PaySession.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("未支付"));
        // A null next intent means the cashier opened no result screen.
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals(fund, member.treasure);
        assertEquals(balance, member.balance);
    }

    /** The plug-in answering paid: the result screen gets the card the member paid with. */
    @Test
    public void pluginAnsweringPaidShowsTheResultWithTheCard() {
        BrinetecPluginPayIn.setAnswerPaid(true);
        // The finally block restores the unpaid answer even when an assertion fails, since the
        // static setting outlives this test.
        try {
            PaySession.signIn(PaySession.MEMBER, s -> PaySession.bindCard(s, PaySession.MEMBER, "6222020200001234562"));
            OrderPayActivity pay = cashier();
            ListView cards = pay.findViewById(R.id.lv_bank);
            PaySession.waitUntil(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 1);
            PaySession.pause();
            pay.findViewById(R.id.bt_pay).performClick();
            PaySession.waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
            // Takes the intent that was only peeked at above.
            Intent result = shadowOf(pay).getNextStartedActivity();
            assertEquals(RechargeIntoResultActivity.class.getName(), result.getComponent().getClassName());
            // The result info travels as a Serializable extra under mResultInfo; its bank card
            // must be the one bound in signIn.
            assertEquals("6222020200001234562", ((ProduceRechargeOrderInfo) result.getSerializableExtra("mResultInfo")).getBankCard());
        } finally {
            BrinetecPluginPayIn.setAnswerPaid(false);
        }
    }

    /** A card not bound yet: its number is checked (empty, unsupported), then the holder's details, and the plug-in answers unpaid. */
    @Test
    public void newCardIsCheckedAndHandedToThePlugin() {
        BrinetecPluginPayIn.setAnswerPaid(false);
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        // Only treasure is kept here: no card is bound for this member, so paying goes through the
        // add-card screens.
        String fund = server.store.member(PaySession.MEMBER).treasure;
        OrderPayActivity pay = cashier();
        pay.findViewById(R.id.rl_add_bank_card).performClick();
        AddBankCardActivity add = MallTesting.follow(pay, AddBankCardActivity.class);
        add.findViewById(R.id.bt_next_add_card).performClick();
        // Asserted at once with no wait, so the empty-number check happens within the click
        // itself.
        assertEquals("请填写卡号", ShadowToast.getTextOfLatestToast());
        EditText number = add.findViewById(R.id.et_card_mun);
        number.setText("6288880000001234"); // no bank's bin
        PaySession.pause();
        add.findViewById(R.id.bt_next_add_card).performClick();
        // Unlike the empty-number check, the unsupported-card toast is waited for.
        PaySession.waitUntil(() -> "暂不支持此卡哦～".equals(ShadowToast.getTextOfLatestToast()));
        number.setText("6217001234567890123");
        PaySession.pause();
        add.findViewById(R.id.bt_next_add_card).performClick();
        PaySession.waitUntil(() -> shadowOf(add).peekNextStartedActivity() != null);

        InputBankCardInfoActivity input = MallTesting.follow(add, InputBankCardInfoActivity.class);
        // The next screen shows the bank name and card type found for the number typed on the
        // add-card screen.
        assertEquals("中国建设银行", ((TextView) input.findViewById(R.id.tv_bank_name)).getText().toString());
        assertEquals("储蓄卡", ((TextView) input.findViewById(R.id.tv_card_type)).getText().toString());
        // Each row is cardholder, ID number, phone and the expected toast. Each row fills one more
        // field, so the refusals come in order: holder, then ID, then phone. For example, the
        // second row has only the holder set and must get the ID tip.
        String[][] entries = {{"", "", "", input.getString(R.string.txt_cardholder_tip)},
                {"张三", "", "", input.getString(R.string.txt_id_card_tip)},
                {"张三", "440301199001011234", "", input.getString(R.string.txt_telephone_tip)}};
        for (String[] entry : entries) {
            ((EditText) input.findViewById(R.id.et_cardholder)).setText(entry[0]);
            ((EditText) input.findViewById(R.id.et_id_card)).setText(entry[1]);
            ((EditText) input.findViewById(R.id.et_telephone)).setText(entry[2]);
            input.findViewById(R.id.bt_next).performClick();
            assertEquals(entry[3], ShadowToast.getTextOfLatestToast());
        }
        ((EditText) input.findViewById(R.id.et_telephone)).setText(PaySession.MEMBER);
        PaySession.pause();
        input.findViewById(R.id.bt_next).performClick();
        // Exact equality with the unpaid-status toast, not just containment as in the saved-card
        // test.
        PaySession.waitUntil(() -> "交易状态未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(input).getNextStartedActivity());
        // Read again from the store, since this test kept no Member reference.
        assertEquals(fund, server.store.member(PaySession.MEMBER).treasure);
    }
}
